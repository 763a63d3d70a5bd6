/*
 * Declares one blocking call that sends JSON data and returns a response, or throws on
 * interruption, failed execution or bad JSON.
 */
package unnamed;

import java.util.concurrent.ExecutionException;

import org.json.JSONException;

public interface AsyncJsonRequest {
    JsonResponse execute(final Object jsonData)
            throws InterruptedException, ExecutionException, JSONException;
}
