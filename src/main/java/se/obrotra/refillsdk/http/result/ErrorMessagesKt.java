/*
 * Turns HTTP error bodies into user-facing and developer text. getErrorMessage tries a configured
 * message for a recognized errorCode first, then the body's own message field, then a
 * per-ErrorType default from HttpModule. getDeveloperMessage returns developerMessage or a fixed
 * placeholder, and JSON that fails to parse is logged and treated as carrying no message.
 */
package se.obrotra.refillsdk.http.result;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import se.obrotra.refillsdk.http.HttpModule;

public final class ErrorMessagesKt {
  private static final String TAG = "ErrorMessages";

  private static final String JSON_ERROR_MESSAGE = "message";
  private static final String JSON_DEVELOPER_MESSAGE = "developerMessage";
  private static final String JSON_ERROR_CODE = "errorCode";


  /**
   * Looks the type up in HttpModule's map; a type with no entry gets a fixed generic sentence.
   */
  public static final String getDefaultErrorMessage(ErrorType errorType) {
    String message = HttpModule.INSTANCE.getErrorMessagesInternal$refillsdk().get(errorType);
    return message != null ? message : "Something went wrong...";
  }

  public static final String getDeveloperMessage(String errorBody) {
    String maybeDeveloperMessage = null;
    // A null or empty body skips parsing and goes straight to the placeholder.
    if (!(errorBody == null || errorBody.length() == 0)) {
      try {
        JSONObject body = new JSONObject(errorBody);
        if (body.has(JSON_DEVELOPER_MESSAGE)) {
          maybeDeveloperMessage = body.getString(JSON_DEVELOPER_MESSAGE);
        }
      } catch (JSONException e) {
        Log.e(TAG, "Could not find \"developerMessage\" key in error body");
        maybeDeveloperMessage = null;
      }
    }
    return maybeDeveloperMessage == null ? "No developer message provided" : maybeDeveloperMessage;
  }

  private static final String getErrorCodeMessage(ErrorCode errorCode) {
    return HttpModule.INSTANCE.getErrorMessagesBackend$refillsdk().get(errorCode);
  }

  public static final String getErrorMessage(String errorBody, ErrorType errorType) {
    String maybeErrorMessage = null;
    if (!(errorBody == null || errorBody.length() == 0)) {
      try {
        JSONObject body = new JSONObject(errorBody);
        if (body.has(JSON_ERROR_CODE)) {
          ErrorCode maybeErrorCode = ErrorCode.Companion.fromString(body.getString(JSON_ERROR_CODE));
          // A known code with no entry in the backend map leaves the message null, so the body's
          // message field is still tried next.
          if (maybeErrorCode != null) maybeErrorMessage = getErrorCodeMessage(maybeErrorCode);
        }
        if (maybeErrorMessage == null && body.has(JSON_ERROR_MESSAGE)) {
          maybeErrorMessage = body.getString(JSON_ERROR_MESSAGE);
        }
      } catch (JSONException e) {
        Log.e(TAG, "Could not find \"message\" key in error body");
        // On a parse failure the result falls back to the ErrorType default below.
        maybeErrorMessage = null;
      }
    }
    return maybeErrorMessage == null ? getDefaultErrorMessage(errorType) : maybeErrorMessage;
  }
}
