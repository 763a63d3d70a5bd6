package se.obrotra.refillsdk.modules.refill.portal;

import se.obrotra.refillsdk.http.result.ErrorType;

/**
 * Exactly one of these callbacks is expected per payment portal outcome.
 */
public interface PaymentPortalResultListener {
    void onSuccess();
    void onFailure(ErrorType errorType, String errorMessage, String errorCode);
}
