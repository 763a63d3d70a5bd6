/*
 * Retrofit endpoints for a customer's phones: number type lookup, listing, CRUD, ownership
 * verification by one-time code, eSIM info and SIM change. Every call sends the optional session
 * token header and the company path segment. Ownership verification takes two calls in order:
 * send-otp first, then submit with the code.
 */
package se.obrotra.refillsdk.modules.refill.api;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.obrotra.refillsdk.http.result.RestObject;
import se.obrotra.refillsdk.modules.refill.entity.schema.OtpDetails;
import se.obrotra.refillsdk.modules.refill.entity.schema.Phone;
import se.obrotra.refillsdk.modules.refill.entity.schema.PhoneEsimInfo;
import se.obrotra.refillsdk.modules.refill.entity.schema.PhoneNumberType;

import retrofit2.http.Query;
import retrofit2.http.Path;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Header;
import retrofit2.http.GET;
import retrofit2.Call;

public interface PhoneApi {

    /**
     * The phone number goes in the query string and is required. This is the only call keyed by
     * number rather than phone id.
     */
    @GET("api/{company}/v2/mobileinformation")
    Call<RestObject<PhoneNumberType>> getPhoneNumberType(
            @Header("x-obrotra-sessiontoken") @Nullable final String sessionToken,
            @Path("company") @NotNull final String companyId,
            @Query("phoneNumber") @NotNull final String phoneNumber
    );

    /**
     * Fetches a single phone by its id.
     */
    @GET("api/{company}/v1/phones/{phoneId}")
    Call<RestObject<Phone>> getPhone(
            @Header("x-obrotra-sessiontoken") @Nullable final String sessionToken,
            @Path("company") @NotNull final String companyId,
            @Path("phoneId") @NotNull final String phoneId
    );

    /**
     * A null customerId is left out of the query, so the server decides which phones to return.
     */
    @GET("api/{company}/v1/phones")
    Call<RestObject<List<Phone>>> getPhonesForCustomer(
            @Header("x-obrotra-sessiontoken") @Nullable final String sessionToken,
            @Path("company") @NotNull final String companyId,
            @Query("customerId") @Nullable final String customerId
    );

    /**
     * Deletion returns a String payload wrapped in RestObject.
     */
    @DELETE("api/{company}/v1/phones/{phoneId}")
    Call<RestObject<String>> deletePhone(
            @Header("x-obrotra-sessiontoken") @Nullable final String sessionToken,
            @Path("company") @NotNull final String companyId,
            @Path("phoneId") @NotNull final String phoneId
    );

    /**
     * Creates a phone from a caller-built RequestBody; the server answers with the stored Phone.
     */
    @POST("api/{company}/v1/phones")
    Call<RestObject<Phone>> addPhone(
            @Header("x-obrotra-sessiontoken") @Nullable final String sessionToken,
            @Path("company") @NotNull final String companyId,
            @Body @NotNull final RequestBody payload
    );

    /**
     * Replaces the phone's data from a raw RequestBody and returns the updated Phone.
     */
    @PUT("api/{company}/v1/phones/{phoneId}")
    Call<RestObject<Phone>> updatePhone(
            @Header("x-obrotra-sessiontoken") @Nullable final String sessionToken,
            @Path("company") @NotNull final String companyId,
            @Path("phoneId") @NotNull final String phoneId,
            @Body @NotNull final RequestBody payload
    );

    @POST("api/{company}/v1/phones/{phoneID}/verify-ownership/send-otp")
    Call<RestObject<OtpDetails>> verifyOwnershipRequestOtp(
            @Header("x-obrotra-sessiontoken") @Nullable final String sessionToken,
            @Path("company") @NotNull final String companyId,
            @Path("phoneID") @NotNull final String phoneId
    );

    /**
     * Second ownership step: submits the code in the body and returns the phone as updated by the
     * server.
     */
    @POST("api/{company}/v1/phones/{phoneID}/verify-ownership/submit")
    Call<RestObject<Phone>> verifyOwnershipWithOtp(
            @Header("x-obrotra-sessiontoken") @Nullable final String sessionToken,
            @Path("company") @NotNull final String companyId,
            @Path("phoneID") @NotNull final String phoneId,
            @Body @NotNull final RequestBody payload
    );

    /**
     * Reads eSIM details for one phone id.
     */
    @GET("api/{company}/v1/phones/{phoneID}/esim-info")
    Call<RestObject<PhoneEsimInfo>> getPhoneEsimInfo(
            @Header("x-obrotra-sessiontoken") @Nullable final String sessionToken,
            @Path("company") @NotNull final String companyId,
            @Path("phoneID") @NotNull final String phoneId
    );

    /**
     * A POST with no body; the phone id in the path alone triggers the change, and the updated
     * Phone comes back.
     */
    @POST("api/{company}/v1/phones/{phoneID}/sim-change")
    Call<RestObject<Phone>> changeSim(
            @Header("x-obrotra-sessiontoken") @Nullable final String sessionToken,
            @Path("company") @NotNull final String companyId,
            @Path("phoneID") @NotNull final String phoneId
    );
}
