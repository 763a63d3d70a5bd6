/*
 * Receives three global HTTP error kinds, each with its message.
 */
package se.obrotra.refillsdk.http;

public interface GlobalErrorListener {
  void onAuthorizationError(String message);

  void onDownForMaintenanceError(String message);

  void onEndOfLifeError(String message);
}
