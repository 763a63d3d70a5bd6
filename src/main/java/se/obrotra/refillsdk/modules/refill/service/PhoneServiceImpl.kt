/*
 * Manages a customer's phones by calling the remote phone endpoints and mirroring successful
 * results into the local refill repository. Every public method follows the same sequence: check
 * the stored authorization data, read the session token from the stored customer, call the
 * endpoint with the company value, and unwrap the response with getResult. On success the returned
 * data is usually written to the repository before being returned. On failure the error is logged
 * only when logging is enabled, the repository is given the chance to invalidate the session, and
 * the failure is returned unchanged. getPhone and getPhonesForCustomer can also run the order and
 * subscription services and then read the phones back from the repository.
 */
package se.obrotra.refillsdk.modules.refill.service

import se.obrotra.refillsdk.config.CompanyConfig
import se.obrotra.refillsdk.http.HttpModule
import se.obrotra.refillsdk.http.result.Result
import se.obrotra.refillsdk.http.result.getResult
import se.obrotra.refillsdk.modules.refill.api.PhoneApi
import se.obrotra.refillsdk.modules.refill.entity.schema.OtpDetails
import se.obrotra.refillsdk.modules.refill.entity.schema.Phone
import se.obrotra.refillsdk.modules.refill.entity.schema.PhoneEsimInfo
import se.obrotra.refillsdk.modules.refill.entity.schema.PhoneNumberType
import se.obrotra.refillsdk.modules.refill.repository.RefillRepository
import se.obrotra.refillsdk.common.Logger

/**
 * The service holds no mutable state of its own; the repository is the shared store every method
 * reads the session from and writes results into, and enableLog only controls whether failures are
 * logged.
 */
class PhoneServiceImpl(
    private val company: CompanyConfig,
    private val phoneApi: PhoneApi,
    private val repository: RefillRepository,
    private val orderService: OrderService,
    private val subscriptionService: SubscriptionService,
    private val enableLog: Boolean,
) : PhoneService {

    companion object {
        /**
         * The tag labels log lines and is also passed to the authorization check, so that check
         * can identify which service called it.
         */
        const val TAG = "PhoneService"
    }

    override suspend fun addPhone(
        phoneNumber: String,
        alias: String,
        getPlans: Boolean
    ): Result<Phone> {
        // A non-null value from the check is returned at once as this method's result, so no
        // request is sent when the stored authorization data fails the check.
        repository.validateAuthorizationDataIntegrity(TAG)?.let { errorResult -> return errorResult }

        // The token is null when no customer is stored, and it is passed to the endpoint as is.
        val sessionToken = repository.getCustomer()?.sessionToken

        return when (val result = getResult(phoneApi.addPhone(sessionToken, company.value, HttpModule.createRequestBody(
            Pair("phoneNumber", phoneNumber),
            Pair("alias", alias)
        )))) {
            is Result.Success -> {
                val phone = result.body.data
                // With plans requested, the added phone is not stored here; getPhone fetches it
                // again by id with orders, stores it and returns its own result. A failure in that
                // second fetch is therefore returned even though the phone was already added on
                // the server.
                if (getPlans) {
                    getPhone(phoneId = phone.id, getOrders = true)
                }
                else {
                    repository.addOrUpdatePhone(phone)
                    Result.Success(phone)
                }
            }

            is Result.Failure -> {
                if (enableLog) {
                    Logger.log("Could not add phone: ", result.errorMessage, TAG)
                }
                // This runs for every failure; the repository decides from the result whether the
                // session should be invalidated.
                repository.invalidateSessionOnUnauthorized(result)
                result
            }
        }
    }

    override suspend fun changeSim(phoneId: String): Result<Phone> {
        repository.validateAuthorizationDataIntegrity(TAG)?.let { errorResult -> return errorResult }

        val sessionToken = repository.getCustomer()?.sessionToken

        return when (val result = getResult(phoneApi.changeSim(sessionToken, company.value, phoneId))) {
            is Result.Success -> {
                val phone = result.body.data
                repository.addOrUpdatePhone(phone)
                Result.Success(phone)
            }

            is Result.Failure -> {
                if (enableLog) {
                    Logger.log("Could not change SIM: ", result.errorMessage, TAG)
                }
                repository.invalidateSessionOnUnauthorized(result)
                result
            }
        }
    }

    override suspend fun deletePhone(phoneId: String): Result<String> {
        repository.validateAuthorizationDataIntegrity(TAG)?.let { errorResult -> return errorResult }

        val sessionToken = repository.getCustomer()?.sessionToken

        return when (val result = getResult(phoneApi.deletePhone(sessionToken, company.value, phoneId))) {
            is Result.Success -> {
                val message = result.body.data
                // The success data is only a message string, so the stored phone is removed by the
                // id that was passed in, and only after the server confirms the delete.
                repository.deletePhone(phoneId)
                Result.Success(message)
            }

            is Result.Failure -> {
                if (enableLog) {
                    Logger.log("Could not delete phone: ", result.errorMessage, TAG)
                }
                repository.invalidateSessionOnUnauthorized(result)
                result
            }
        }
    }

    override suspend fun getPhone(
        phoneId: String,
        getOrders: Boolean,
        includeCanceledOrderPlans: Boolean
    ): Result<Phone> {
        repository.validateAuthorizationDataIntegrity(TAG)?.let { errorResult -> return errorResult }

        val sessionToken = repository.getCustomer()?.sessionToken

        return when (val result = getResult(phoneApi.getPhone(sessionToken, company.value, phoneId))) {
            is Result.Success -> {
                val phone = result.body.data
                // The phone must be stored before the order lookup, because the refreshed copy is
                // later read back from the repository by the same id.
                repository.addOrUpdatePhone(phone)
                if (getOrders) {
                    // The variable is typed Result<*> so it can also hold the subscription result.
                    // The casts in the early returns are not checked at runtime because generic
                    // types are erased.
                    var plansResult = orderService.getOrders(phone, includeCanceledOrderPlans) as Result<*>
                    if (plansResult.isFailure) {
                        return plansResult as Result<Phone>
                    }

                    // Subscriptions are fetched for the whole customer, not just this phone, and a
                    // failure here stops the method even though orders already loaded.
                    plansResult = subscriptionService.getSubscriptions()
                    if (plansResult.isFailure) {
                        return plansResult as Result<Phone>
                    }

                    // The refreshed phone, with orders and subscriptions, is read back from the repository
                    repository.getCustomer()?.getPhoneById(phone.id)?.let { phone ->
                        Result.Success(phone)
                    } ?: run {
                        // This is reached when the stored customer or the phone is missing after
                        // both lookups succeeded, so the caller gets a failure despite successful
                        // requests.
                        Result.createEmptyFailure("Phone repository error")
                    }
                }
                else {
                    Result.Success(phone)
                }
            }

            is Result.Failure -> {
                if (enableLog) {
                    Logger.log("Could not fetch phone: ", result.errorMessage, TAG)
                }
                repository.invalidateSessionOnUnauthorized(result)
                result
            }
        }
    }

    override suspend fun getPhoneEsimInfo(phoneId: String): Result<PhoneEsimInfo> {
        repository.validateAuthorizationDataIntegrity(TAG)?.let { errorResult -> return errorResult }

        val sessionToken = repository.getCustomer()?.sessionToken

        return when (val result = getResult(phoneApi.getPhoneEsimInfo(sessionToken, company.value, phoneId))) {
            is Result.Success -> {
                val esimInfo = result.body.data
                // The eSIM info is attached to the stored phone with the given id rather than to a
                // phone object returned here.
                repository.updatePhoneEsimInfo(phoneId, esimInfo)
                Result.Success(esimInfo)
            }

            is Result.Failure -> {
                if (enableLog) {
                    Logger.log("Could not fetch phone eSIM info: ", result.errorMessage, TAG)
                }
                repository.invalidateSessionOnUnauthorized(result)
                result
            }
        }
    }

    override suspend fun getPhoneNumberType(phoneNumber: String): Result<PhoneNumberType> {
        repository.validateAuthorizationDataIntegrity(TAG)?.let { errorResult -> return errorResult }

        val sessionToken = repository.getCustomer()?.sessionToken
        // The number type is only returned; nothing is written to the repository.
        val endpoint = phoneApi.getPhoneNumberType(sessionToken, company.value, phoneNumber)
        return when (val result = getResult(endpoint)) {
            is Result.Success -> Result.Success(result.body.data)
            is Result.Failure -> {
                if (enableLog) {
                    Logger.log("Could not fetch phone number type: ", result.errorMessage, TAG)
                }
                repository.invalidateSessionOnUnauthorized(result)
                result
            }
        }
    }

    override suspend fun getPhonesForCustomer(
        getOrders: Boolean,
        includeCanceledOrderPlans: Boolean
    ): Result<List<Phone>> {
        repository.validateAuthorizationDataIntegrity(TAG)?.let { errorResult -> return errorResult }

        val sessionToken = repository.getCustomer()?.sessionToken
        // Without a stored customer the id falls back to an empty string, which is still sent to
        // the endpoint.
        val customerId = repository.getCustomer()?.id ?: ""
        return when (val result = getResult(phoneApi.getPhonesForCustomer(sessionToken, company.value, customerId))) {
            is Result.Success -> {
                val phones = result.body.data
                // The whole list is stored first so each phone can be read back by id inside the
                // loop.
                repository.addOrUpdatePhones(phones)
                if (getOrders) {
                    val resultPhones = mutableListOf<Phone>()
                    // Orders and then subscriptions run once per phone; with three phones
                    // getSubscriptions is called three times. The first failure ends the method
                    // and discards the phones collected so far.
                    for (phone in phones) {
                        var plansResult = orderService.getOrders(phone, includeCanceledOrderPlans) as Result<*>
                        if (plansResult.isFailure) {
                            return plansResult as Result<List<Phone>>
                        }

                        plansResult = subscriptionService.getSubscriptions()
                        if (plansResult.isFailure) {
                            return plansResult as Result<List<Phone>>
                        }

                        // A phone that cannot be found in the repository is skipped without an
                        // error, so the returned list can be shorter than the list the server
                        // sent.
                        repository.getCustomer()?.getPhoneById(phone.id)?.let { phone ->
                            resultPhones.add(phone)
                        }
                    }

                    Result.Success(resultPhones)
                }
                else {
                    // Without orders the list is returned as the server sent it, not as read back
                    // from the repository.
                    Result.Success(phones)
                }
            }

            is Result.Failure -> {
                if (enableLog) {
                    Logger.log("Could not fetch phones for customer: ", result.errorMessage, TAG)
                }
                repository.invalidateSessionOnUnauthorized(result)
                result
            }
        }
    }

    override suspend fun updatePhone(
        phoneId: String,
        phoneNumber: String,
        alias: String
    ): Result<Phone> {
        repository.validateAuthorizationDataIntegrity(TAG)?.let { errorResult -> return errorResult }

        val sessionToken = repository.getCustomer()?.sessionToken

        // The phone id is passed to the endpoint call and also sent in the body under the key
        // phoneID.
        return when (val result = getResult(phoneApi.updatePhone(sessionToken, company.value, phoneId, HttpModule.createRequestBody(
            Pair("phoneID", phoneId),
            Pair("phoneNumber", phoneNumber),
            Pair("alias", alias)
        )))) {
            is Result.Success -> {
                val phone = result.body.data
                repository.addOrUpdatePhone(phone)
                Result.Success(phone)
            }

            is Result.Failure -> {
                if (enableLog) {
                    Logger.log("Could not update phone: ", result.errorMessage, TAG)
                }
                repository.invalidateSessionOnUnauthorized(result)
                result
            }
        }
    }

    override suspend fun verifyOwnershipRequestOtp(phoneId: String): Result<OtpDetails> {
        repository.validateAuthorizationDataIntegrity(TAG)?.let { errorResult -> return errorResult }

        val sessionToken = repository.getCustomer()?.sessionToken

        // The OTP details are returned without being stored; the code the user receives is then
        // passed to verifyOwnershipWithOtp.
        return when (val result = getResult(phoneApi.verifyOwnershipRequestOtp(sessionToken, company.value, phoneId))) {
            is Result.Success -> Result.Success(result.body.data)

            is Result.Failure -> {
                if (enableLog) {
                    Logger.log("Could not request OTP for phone ownership: ", result.errorMessage, TAG)
                }
                repository.invalidateSessionOnUnauthorized(result)
                result
            }
        }
    }

    override suspend fun verifyOwnershipWithOtp(phoneId: String, otpCode: String): Result<Phone> {
        repository.validateAuthorizationDataIntegrity(TAG)?.let { errorResult -> return errorResult }

        val sessionToken = repository.getCustomer()?.sessionToken

        // The code is sent in the body under the key otp, and on success the returned phone
        // replaces the stored copy.
        return when (val result = getResult(phoneApi.verifyOwnershipWithOtp(sessionToken, company.value, phoneId, HttpModule.createRequestBody(Pair("otp", otpCode))))) {
            is Result.Success -> {
                val phone = result.body.data
                repository.addOrUpdatePhone(phone)
                Result.Success(phone)
            }

            is Result.Failure -> {
                if (enableLog) {
                    Logger.log("Could not verify phone ownership: ", result.errorMessage, TAG)
                }
                repository.invalidateSessionOnUnauthorized(result)
                result
            }
        }
    }
}
