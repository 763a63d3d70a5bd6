package se.obrotra.refillsdk.modules.refill.service;

import android.content.Context;

import se.obrotra.refillsdk.http.result.Result;
import se.obrotra.refillsdk.modules.refill.entity.schema.Customer;

import unnamed.Continuation;

/**
 * Registration needs a Context; removal does not, and both yield the updated Customer.
 */
public interface CardRegistrationService {
    Object registerCard(Context context, Continuation<? super Result<Customer>> continuation);

    Object removeCard(Continuation<? super Result<Customer>> continuation);
}
