/*
 * Retrofit endpoints that start a payment card registration and delete a customer's registered
 * card, each authenticated by the session token header.
 */
package se.obrotra.refillsdk.modules.refill.api;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.obrotra.refillsdk.http.result.RestObject;
import se.obrotra.refillsdk.modules.refill.entity.schema.CardRegistrationResponse;

import retrofit2.Call;
import retrofit2.http.Path;
import retrofit2.http.DELETE;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface CardRegistrationApi {

    /**
     * A POST with no body; the company path segment alone selects where the registration is
     * created.
     */
    @POST("api/{company}/cardregistration")
    Call<RestObject<CardRegistrationResponse>> registerPaymentCard(
            @Header("x-obrotra-sessiontoken") @Nullable final String sessionToken,
            @Path("company") @NotNull final String companyId
    );

    /**
     * Identifies the card by customer id, not by a card id; Call<Void> carries no response body.
     */
    @DELETE("api/{company}/cardregistration/{customerId}")
    Call<Void> deletePaymentCard(
            @Header("x-obrotra-sessiontoken") @Nullable final String sessionToken,
            @Path("company") @NotNull final String companyId,
            @Path("customerId") @NotNull final String customerId
    );

}
