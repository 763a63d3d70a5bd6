package se.obrotra.refillsdk.modules.refill.service;

import se.obrotra.refillsdk.http.result.Result;

import unnamed.Continuation;

/**
 * Sends the receipt for orderId to the given email, delivering a Result string.
 */
public interface ReceiptService {
    Object sendReceipt(String orderId, String email, Continuation<? super Result<String>> continuation);
}
