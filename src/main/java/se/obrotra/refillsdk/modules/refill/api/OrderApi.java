/*
 * Retrofit endpoints that create orders, list and look up orders, poll a payment's status and
 * redeem a top-up reward. Every call carries an optional session token header and the company path
 * segment.
 */
package se.obrotra.refillsdk.modules.refill.api;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.obrotra.refillsdk.http.result.RestObject;
import se.obrotra.refillsdk.modules.refill.entity.schema.Order;
import se.obrotra.refillsdk.modules.refill.entity.schema.OrderRequest;
import se.obrotra.refillsdk.modules.refill.entity.schema.OrderStatus;
import se.obrotra.refillsdk.modules.refill.entity.schema.RewardOrderStatus;

import retrofit2.http.Query;
import retrofit2.http.Path;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.GET;
import retrofit2.Call;

public interface OrderApi {

    /**
     * An anonymous order sends no session token.
     */
    @POST("api/{company}/orders")
    Call<RestObject<OrderStatus>> createOrder(
            @Header("x-obrotra-sessiontoken") @Nullable final String sessionToken,
            @Path("company") @NotNull final String companyId,
            @Body @NotNull final OrderRequest order
    );

    /**
     * pageSize and includeFailedOrders are primitives, so both are always sent. A null phoneNumber
     * is left out of the query string by Retrofit. For example, pageSize 20 with failed orders
     * gives "?pageSize=20&includeFailedOrders=true".
     */
    @GET("api/{company}/orders")
    Call<RestObject<List<Order>>> getOrders(
            @Header("x-obrotra-sessiontoken") @Nullable final String sessionToken,
            @Path("company") @NotNull final String companyId,
            @Query("phoneNumber") @Nullable final String phoneNumber,
            @Query("pageSize") final int pageSize,
            @Query("includeFailedOrders") final boolean includeFailedOrders
    );

    /**
     * Looks up one order by its refill order id.
     */
    @GET("api/{company}/orders/{refillOrderId}")
    Call<RestObject<Order>> getOrder(
            @Header("x-obrotra-sessiontoken") @Nullable final String sessionToken,
            @Path("company") @NotNull final String companyId,
            @Path("refillOrderId") @NotNull final String refillOrderId
    );

    /**
     * Keyed by the payment order id, not the refill order id used by getOrder. It returns the same
     * OrderStatus type that createOrder returns.
     */
    @GET("api/{company}/orders/status/{paymentOrderId}")
    Call<RestObject<OrderStatus>> getOrderStatus(
            @Header("x-obrotra-sessiontoken") @Nullable final String sessionToken,
            @Path("company") @NotNull final String companyId,
            @Path("paymentOrderId") @NotNull final String paymentOrderId
    );

    /**
     * The reward id is an int placed in the path. The body is a raw RequestBody, so the caller
     * must serialize it and set its media type.
     */
    @PUT("api/{company}/orders/topuprewards/{topupRewardId}")
    Call<RestObject<RewardOrderStatus>> performRewardOrder(
            @Header("x-obrotra-sessiontoken") @Nullable final String sessionToken,
            @Path("company") @NotNull final String companyId,
            @Path("topupRewardId") final int topupRewardId,
            @Body @NotNull final RequestBody payload
    );

}
