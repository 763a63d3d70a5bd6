package se.obrotra.refillsdk.modules.refill.service;

import java.util.List;

import se.obrotra.refillsdk.http.result.Result;
import se.obrotra.refillsdk.modules.refill.entity.schema.Agreement;

import unnamed.Continuation;

/**
 * Suspend-style API: each method takes a Continuation and returns its result through it wrapped in
 * Result.
 */
public interface AgreementService {
    Object getAgreements(Continuation<? super Result<? extends List<Agreement>>> continuation);

    Object approveAgreements(List<Agreement> agreements, Continuation<? super Result<String>> continuation);
}
