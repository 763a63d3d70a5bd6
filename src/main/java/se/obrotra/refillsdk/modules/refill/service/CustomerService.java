package se.obrotra.refillsdk.modules.refill.service;

import se.obrotra.refillsdk.http.result.Result;
import se.obrotra.refillsdk.modules.refill.entity.schema.Customer;
import se.obrotra.refillsdk.modules.refill.entity.schema.CustomerMutable;

import unnamed.Continuation;

/**
 * Suspend-style customer operations, each delivering a Result through the given Continuation.
 */
public interface CustomerService {
    Object getCustomer(String customerId, Continuation<? super Result<Customer>> continuation);

    Object deleteCustomer(String customerId, Continuation<? super Result<String>> continuation);

    Object updateCustomer(CustomerMutable customerMutable, Continuation<? super Result<Customer>> continuation);

    Object validateStudent(String identifier, Continuation<? super Result<Boolean>> continuation);
}
