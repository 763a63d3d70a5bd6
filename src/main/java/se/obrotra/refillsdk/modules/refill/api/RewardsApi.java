/*
 * Retrofit endpoints that read rewards data for the session's customer: bonus statuses, events,
 * vouchers and the invite. All four are GETs with an optional session token header and the company
 * path segment.
 */
package se.obrotra.refillsdk.modules.refill.api;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.obrotra.refillsdk.http.result.RestObject;
import se.obrotra.refillsdk.modules.refill.entity.schema.Event;
import se.obrotra.refillsdk.modules.refill.entity.schema.Invite;
import se.obrotra.refillsdk.modules.refill.entity.schema.Voucher;

import retrofit2.http.Path;
import retrofit2.http.Header;
import retrofit2.http.GET;
import retrofit2.Call;

public interface RewardsApi {

    /**
     * Bonus statuses arrive as plain strings, not typed entities.
     */
    @GET("api/{company}/v1/bonusstatuses")
    Call<RestObject<List<String>>> getBonusStatus(
            @Header("x-obrotra-sessiontoken") @Nullable final String sessionToken,
            @Path("company") @NotNull final String companyId
    );

    /**
     * Returns the event list wrapped in RestObject.
     */
    @GET("api/{company}/v1/events")
    Call<RestObject<List<Event>>> getEvents(
            @Header("x-obrotra-sessiontoken") @Nullable final String sessionToken,
            @Path("company") @NotNull final String companyId
    );

    /**
     * Returns the customer's vouchers as a list.
     */
    @GET("api/{company}/v1/vouchers")
    Call<RestObject<List<Voucher>>> getVouchers(
            @Header("x-obrotra-sessiontoken") @Nullable final String sessionToken,
            @Path("company") @NotNull final String companyId
    );

    /**
     * Unlike the other three calls, this returns a single Invite rather than a list.
     */
    @GET("api/{company}/v1/invite")
    Call<RestObject<Invite>> getInvite(
            @Header("x-obrotra-sessiontoken") @Nullable final String sessionToken,
            @Path("company") @NotNull final String companyId
    );

}
