/*
 * Retrofit interface with one POST call that uploads a user event request body to v1/user-event
 * and expects no response body.
 */
package se.obrotra.refillsdk.modules.telemetry.api;

import se.obrotra.refillsdk.modules.telemetry.entity.SendUserEventRequest;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Body;

public interface UserEventServiceApi {

    @POST("v1/user-event")
    Call<Void> sendUserEvent(@Body SendUserEventRequest request);

}
