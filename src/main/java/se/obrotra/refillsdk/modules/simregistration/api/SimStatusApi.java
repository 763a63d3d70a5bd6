/*
 * Retrofit declaration of a single GET call that fetches one phone number's SIM registration
 * status, wrapped in a RestObject.
 */
package se.obrotra.refillsdk.modules.simregistration.api;

import se.obrotra.refillsdk.http.result.RestObject;
import se.obrotra.refillsdk.modules.simregistration.entity.SimRegistrationStatus;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface SimStatusApi {
    @GET("status/{phoneNumber}")
    Call<RestObject<SimRegistrationStatus>> getSimRegistrationStatus(@Path("phoneNumber") String phoneNumber);
}
