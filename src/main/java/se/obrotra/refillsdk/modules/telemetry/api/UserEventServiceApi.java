package se.obrotra.refillsdk.modules.telemetry.api;

import se.obrotra.refillsdk.modules.telemetry.entity.SendUserEventRequest;

import unnamed.ApiCall;
import unnamed.HttpPost;
import unnamed.RequestBodyParam;

public interface UserEventServiceApi {

    /**
     * Posts one user event to the "v1/user-event" path; the returned call carries no response
     * body.
     */
    @HttpPost("v1/user-event")
    ApiCall<Void> sendUserEvent(@RequestBodyParam SendUserEventRequest request);

}
