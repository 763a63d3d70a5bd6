/*
 * Validates a user event and, only if it passes, sends it through the Retrofit api with the
 * company value and the repository's persistent client trace. sendEvent is a Kotlin suspend
 * function written in Java form: it takes a Continuation and returns either the suspension marker
 * or Unit. Invalid events are dropped with a console message rather than an exception, so the
 * caller gets Unit whether the event was rejected or sent.
 */
package se.obrotra.refillsdk.modules.telemetry.service;

import java.util.Map;
import java.util.regex.Pattern;

import se.obrotra.refillsdk.config.CompanyConfig;
import se.obrotra.refillsdk.http.result.ResultPredicateKt;
import se.obrotra.refillsdk.modules.telemetry.api.UserEventServiceApi;
import se.obrotra.refillsdk.modules.telemetry.entity.SendUserEventRequest;
import se.obrotra.refillsdk.modules.telemetry.repository.TelemetryRepository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;

public final class UserEventServiceImpl implements UserEventService {

    public static final int $stable = 8;
    private final CompanyConfig company;
    private final UserEventServiceApi api;
    private final TelemetryRepository repository;

    public UserEventServiceImpl(CompanyConfig company, UserEventServiceApi api, TelemetryRepository repository) {
        this.company = company;
        this.api = api;
        this.repository = repository;
    }

    @Override
    public Object sendEvent(String name, Map<String, String> attributes, Continuation<? super Unit> completion) {
        Unit unit = Unit.INSTANCE;

        // Names must be 1 to 128 characters drawn from letters, digits, colon, dot, pipe,
        // underscore and hyphen; "screen:home.open" passes, while "open home" fails on the space.
        // The pattern is compiled again on every call.
        Pattern eventNamePattern = Pattern.compile("^[a-zA-Z0-9:.|_\\-]{1,128}$");
        if (!eventNamePattern.matcher(name).matches()) {
            System.out.println("Event not sent due to invalid event name: '" + name + "' does not match required pattern.");
            return unit;
        }

        if (attributes != null) {
            for (Map.Entry<String, String> entry : attributes.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Each key and each value must be 1 to 64 characters, and the first entry that
                // fails rejects the whole event. A null key or value throws NullPointerException
                // at length().
                if (key.length() == 0 || key.length() > 64 || value.length() == 0 || value.length() > 64) {
                    System.out.println("Event not sent due to attribute: '" + key + "' or '" + value + "' is empty or exceeds 64 characters.");
                    return unit;
                }
            }
        }

        // A null attribute map is sent as an empty map. getEmptyResult runs the call with the
        // caller's continuation and discards any response body.
        Object emptyResult = ResultPredicateKt.getEmptyResult(this.api.sendUserEvent(new SendUserEventRequest(this.company.getValue(), name, this.repository.getClientTrace(), attributes != null ? attributes : MapsKt.emptyMap())), false, (Continuation) completion);
        // The suspension marker is passed up so the coroutine resumes later; otherwise the call
        // finished without suspending and Unit is returned.
        return emptyResult == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? emptyResult : unit;
    }
}
