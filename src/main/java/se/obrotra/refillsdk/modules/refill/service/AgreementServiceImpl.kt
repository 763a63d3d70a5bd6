package se.obrotra.refillsdk.modules.refill.service

import android.util.Log
import se.obrotra.refillsdk.config.CompanyConfig
import se.obrotra.refillsdk.http.result.Result
import se.obrotra.refillsdk.http.result.getEmptyResult
import se.obrotra.refillsdk.http.result.getResult
import se.obrotra.refillsdk.modules.refill.api.AgreementApi
import se.obrotra.refillsdk.modules.refill.entity.schema.Agreement
import se.obrotra.refillsdk.modules.refill.repository.RefillRepository

/**
 * Service for managing and approving agreements.
 *
 * Handles fetching available agreements and accepting them via the API.
 */
class AgreementServiceImpl(
    private val company: CompanyConfig,
    private val repository: RefillRepository,
    private val agreementApi: AgreementApi,
    private val enableLog: Boolean,
) : AgreementService {

    /**
     * Approves a list of agreements.
     *
     * Iterates through the provided agreements and attempts to accept each one via the backend.
     * If any acceptance fails, the process stops and returns the failure.
     *
     * @param agreements The list of agreements to approve.
     * @return [Result.Success] if all are accepted, [Result.Failure] otherwise.
     */
    override suspend fun approveAgreements(agreements: List<Agreement>): Result<String> {
        // Returns the integrity check's own failure before any network call when authorization
        // data is not usable, so no agreement is sent without a session.
        repository.validateAuthorizationDataIntegrity(TAG)?.let { return it }

        for (agreement in agreements) {
            // Agreements are accepted one at a time in list order; an empty list sends no request
            // and still reports success.
            when (val acceptResult = agreementApi.acceptAgreement(
                repository.customer?.sessionToken,
                company.value,
                agreement.agreementId.orEmpty()).getEmptyResult()) {
                is Result.Success -> {
                    // The repository is updated only after the backend accepts, so local state
                    // never marks an agreement the server rejected.
                    repository.approveAgreement(agreement)
                }
                is Result.Failure -> {
                    if (enableLog) Log.e(
                        TAG, "Unable to accept agreement with id: ${agreement.agreementId}: ${acceptResult.errorMessage}")
                    // Lets the repository drop the session when the failure is an unauthorized
                    // response before the failure is returned.
                    repository.invalidateSessionOnUnauthorized(acceptResult)
                    // Stops at the first failure: agreements earlier in the list stay accepted and
                    // later ones are never sent.
                    return acceptResult
                }
            }
        }
        return Result.Success("All agreements approved")
    }

    /**
     * Fetches the list of available agreements from the backend.
     *
     * Updates the repository with the fetched agreements upon success.
     *
     * @return [Result.Success] containing the list of [Agreement], or [Result.Failure] if fetching fails.
     */
    override suspend fun getAgreements(): Result<List<Agreement>> {
        return when (val result = agreementApi.getAgreements(repository.customer?.sessionToken, company.value).getResult()) {
            is Result.Success -> {
                // The fetched list replaces what the repository holds, so callers reading it see
                // the latest backend state.
                val agreements = result.body.data
                repository.agreements = agreements
                Result.Success(agreements)
            }
            is Result.Failure -> {
                if (enableLog) Log.e(TAG, "Unable to fetch agreements: ${result.errorMessage}")
                repository.invalidateSessionOnUnauthorized(result)
                result
            }
        }
    }

    companion object {
        private const val TAG = "AgreementService"
    }
}
