package se.obrotra.refillsdk.modules.refill.service

import se.obrotra.refillsdk.http.result.Result
import se.obrotra.refillsdk.modules.refill.entity.schema.Agreement

/**
 * Suspend-style API: each method returns its result wrapped in Result.
 */
interface AgreementService {
    suspend fun getAgreements(): Result<List<Agreement>>

    /**
     * The Success carries a String rather than the agreements.
     */
    suspend fun approveAgreements(agreements: List<Agreement>): Result<String>
}
