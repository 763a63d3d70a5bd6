/*
 * Wraps the customer API calls for fetching, updating and deleting a customer and for checking a
 * student code, turning each response into a Result. Every call except the student check first
 * runs the repository's authorization integrity check and reads the session token from the
 * customer the repository holds. Failures are logged when enableLog is set, and session-bound
 * failures are then passed to invalidateSessionOnUnauthorized.
 */
package se.obrotra.refillsdk.modules.refill.service

import se.obrotra.refillsdk.config.CompanyConfig
import se.obrotra.refillsdk.http.result.Result
import se.obrotra.refillsdk.http.result.getResult
import se.obrotra.refillsdk.modules.refill.api.CustomerApi
import se.obrotra.refillsdk.modules.refill.entity.schema.Customer
import se.obrotra.refillsdk.modules.refill.entity.schema.CustomerMutable
import se.obrotra.refillsdk.modules.refill.repository.RefillRepository

/**
 * The customer service used in the refill payment flow for fetching customer related entities.
 */
internal class CustomerServiceImpl(
    private val company: CompanyConfig,
    private val customerApi: CustomerApi,
    private val repository: RefillRepository,
    private val enableLog: Boolean
) : CustomerService {

    companion object {
        const val TAG = "CustomerService"
    }

    override suspend fun getCustomer(customerId: String): Result<Customer> {
        // When the integrity check yields a non-null result, that result is returned as is and no
        // request is sent; only a null result lets the call go ahead.
        repository.validateAuthorizationDataIntegrity(TAG)?.let { return it }

        return when (val result = customerApi.getCustomer(
            repository.customer?.sessionToken ?: "",
            company.value,
            customerId
        ).getResult()) {
            is Result.Success -> {
                val customer = result.body.data
                // Replaces the stored customer with the fresh one, so later calls read their
                // session token and id from it.
                repository.setCustomer(customer)
                Result.Success(customer)
            }
            is Result.Failure -> result
                .log(enableLog, "Could not fetch customer", tag = TAG)
                .invalidateSessionOnUnauthorized(repository)
        }
    }

    override suspend fun updateCustomer(customerRequest: CustomerMutable): Result<Customer> {
        repository.validateAuthorizationDataIntegrity(TAG)?.let { return it }

        // The customer id sent is taken from the stored customer, not from the request, so an
        // update always targets the customer the repository holds.
        return when (val result = customerApi.updateCustomer(
            repository.customer?.sessionToken,
            company.value,
            repository.customer?.id,
            customerRequest
        ).getResult()) {
            is Result.Success -> {
                val customer = result.body.data
                repository.setCustomer(customer)
                Result.Success(customer)
            }
            is Result.Failure -> result
                .log(enableLog, "Could not update customer", tag = TAG)
                .invalidateSessionOnUnauthorized(repository)
        }
    }

    override suspend fun deleteCustomer(customerId: String): Result<String> {
        repository.validateAuthorizationDataIntegrity(TAG)?.let { return it }

        return when (val result = customerApi.deleteCustomer(
            repository.customer?.sessionToken!!,
            company.value,
            customerId
        ).getResult()) {
            is Result.Success -> {
                // A successful delete ends the local session, and the returned data is handed back
                // unchanged.
                repository.invalidateSession(true)
                Result.Success(result.body.data)
            }
            is Result.Failure -> result
                .log(enableLog, "Could not delete customer", tag = TAG)
                .invalidateSessionOnUnauthorized(repository)
        }
    }

    override suspend fun validateStudent(code: String): Result<Boolean> {
        // This call uses no session data, so it skips the integrity check, and its failures are
        // only logged, never used to invalidate the session.
        return when (val result = customerApi.validateStudent(company.value, code).getResult()) {
            is Result.Success -> {
                Result.Success(result.body.data.isStudent)
            }
            is Result.Failure -> result.log(enableLog, "Could not validate student", tag = TAG)
        }
    }
}
