/*
 * Runs the customer authentication flows against AuthenticationApi: OTP and password login and
 * registration, a two-step email change, passwordless migration, password checks and logout. Each
 * OTP request stores the caller's callback in one shared field and sends the server a deep link
 * built from the configured intent scheme. onNewIntent later reads the code from a matching
 * intent, hands it to that callback once and clears it. Calls that complete a login, registration
 * or email change unwrap a Customer and store it in RefillRepository, and session-bound calls then
 * read their token and id from there. Session-bound calls start with the repository's integrity
 * check, and most pass failures to the repository so it can invalidate the session on unauthorized
 * responses.
 */
package se.obrotra.refillsdk.modules.refill.service

import android.content.Intent
import android.util.Log
import se.obrotra.refillsdk.config.CompanyConfig
import se.obrotra.refillsdk.config.UrlCallbackConfig
import se.obrotra.refillsdk.http.HttpModule
import se.obrotra.refillsdk.http.result.RestObject
import se.obrotra.refillsdk.http.result.Result
import se.obrotra.refillsdk.http.result.getEmptyResult
import se.obrotra.refillsdk.http.result.getResult
import se.obrotra.refillsdk.modules.refill.api.AuthenticationApi
import se.obrotra.refillsdk.modules.refill.entity.schema.ChangeEmailDetails
import se.obrotra.refillsdk.modules.refill.entity.schema.Customer
import se.obrotra.refillsdk.modules.refill.entity.schema.CustomerMutable
import se.obrotra.refillsdk.modules.refill.entity.schema.CustomerResponse
import se.obrotra.refillsdk.modules.refill.entity.schema.OtpDetails
import se.obrotra.refillsdk.modules.refill.repository.RefillRepository

import se.obrotra.refillsdk.modules.refill.service.SuspendAction

/**
 * Every Log call is gated by enableLog, company.value is sent with each request, and the
 * repository both supplies the stored customer and receives new ones.
 */
internal class AuthenticationServiceImpl(
    private val company: CompanyConfig,
    private val urlCallbackConfig: UrlCallbackConfig,
    private val authenticationApi: AuthenticationApi,
    private val repository: RefillRepository,
    private val enableLog: Boolean
) : AuthenticationService {

    companion object {
        /**
         * Used as the log tag and also passed to validateAuthorizationDataIntegrity on each
         * session-bound call.
         */
        private const val TAG: String = "AuthenticationService"
    }

    /**
     * Holds at most one pending OTP callback, shared by all request-OTP methods. Each request
     * overwrites it, including with null, and onNewIntent clears it once an intent with the
     * configured scheme arrives. It is set before the network call, so it stays set even when that
     * request fails.
     */
    private var activeOtpIntentSchemeCallback: SuspendAction? = null

    /**
     * No call uses this; each customer call repeats the same unwrap-store-log steps inline
     * instead.
     */
    @Suppress("LongLine")
    private fun <T> Result<RestObject<T>>.getHandledCustomerResult(
        invalidateSessionOnUnauthorized: Boolean,
        intentLogMessage: String
    ): Result<Customer> {
        @Suppress("IfThenToElvis")
        return when (this) {
            is Result.Success -> {
                val customer: Customer
                // This local body shadows the Success body property. Its type is tested at runtime
                // because the code accepts either a bare Customer or a CustomerResponse wrapper.
                val body = body.data
                if (body is Customer) {
                    customer = body
                } else if (body is CustomerResponse) {
                    customer = body.customer
                } else {
                    // Any other payload type ends in an empty failure, and nothing is stored in
                    // the repository.
                    return Result.createEmptyFailure(
                        "$intentLogMessage. Unsupported customer type"
                    )
                }

                // Storing the customer makes its session token available to later session-bound
                // calls, which read repository.customer.
                repository.setCustomer(customer)
                Result.Success(customer)
            }
            is Result.Failure -> {
                if (enableLog) {
                    Log.e(TAG, "$intentLogMessage: $developerMessage")
                }
                // The flag lets callers without a session skip invalidation; the Failure itself is
                // returned unchanged.
                if (invalidateSessionOnUnauthorized) {
                    repository.invalidateSessionOnUnauthorized(this)
                }
                this
            }
        }
    }

    override suspend fun changeEmailVerifyCurrentRequestOtp(
        email: String,
        currentOtpIntentSchemeCallback: SuspendAction?
    ): Result<OtpDetails> {
        // A non-null result from the integrity check is returned as this call's result, so no
        // request is sent. The `!!` on the session token below is reached only after this check
        // has returned null.
        repository.validateAuthorizationDataIntegrity(TAG)?.let { return it }

        // Without a configured scheme no deep link can be built, so the request is refused before
        // the callback is stored or anything is sent.
        if (urlCallbackConfig.authOtpIntentFilterScheme == null) {
            return Result.createEmptyFailure(
                errorMessage = "Otp intent scheme callback is not configured"
            )
        }
        // Set before the request so that a deep link arriving later finds a callback. A null
        // argument clears any earlier callback, and onNewIntent then returns false for every
        // intent.
        activeOtpIntentSchemeCallback = currentOtpIntentSchemeCallback
        val result = authenticationApi.changeEmailVerifyCurrentRequestOtp(
            sessionToken = repository.customer?.sessionToken!!,
            company = company.value,
            body = HttpModule.createRequestBody(
                Pair("email", email),
                Pair(
                    "otpDeepLink",
                    "${urlCallbackConfig.authOtpIntentFilterScheme}://"
                )
            )
        ).getResult()
        // Passing true means an unauthorized failure is handed to the repository for session
        // invalidation, because this call runs inside a session.
        return result.getHandledOtpDetailsResult(true)
    }

    override suspend fun changeEmailVerifyCurrentWithOtp(
        email: String,
        otp: String
    ): Result<ChangeEmailDetails> {
        repository.validateAuthorizationDataIntegrity(TAG)?.let { return it }

        val result = authenticationApi.changeEmailVerifyCurrentWithOtp(
            sessionToken = repository.customer?.sessionToken!!,
            company = company.value,
            body = HttpModule.createRequestBody(
                Pair("email", email),
                Pair("otp", otp)
            )
        ).getResult()
        // Success returns the change-email details unwrapped from the RestObject. The stored
        // customer is not updated at this step, only in changeEmailVerifyNewWithOtp.
        return when (result) {
            is Result.Success -> {
                Result.Success(result.body.data)
            }
            is Result.Failure -> {
                if (enableLog) {
                    Log.e(TAG, "Could not verify current email: ${result.developerMessage}")
                }
                // Every failure is passed to the repository so it can act on an unauthorized one,
                // and the Failure is still returned.
                repository.invalidateSessionOnUnauthorized(result)
                result
            }
        }
    }

    /**
     * Sends newEmail together with the caller-supplied changeEmailToken and the deep link. The
     * pending OTP callback is replaced just as in changeEmailVerifyCurrentRequestOtp.
     */
    override suspend fun changeEmailVerifyNewRequestOtp(
        newEmail: String,
        changeEmailToken: String,
        newOtpIntentSchemeCallback: SuspendAction?
    ): Result<OtpDetails> {
        repository.validateAuthorizationDataIntegrity(TAG)?.let { return it }

        if (urlCallbackConfig.authOtpIntentFilterScheme == null) {
            return Result.createEmptyFailure(
                errorMessage = "Otp intent scheme callback is not configured"
            )
        }
        activeOtpIntentSchemeCallback = newOtpIntentSchemeCallback
        val result = authenticationApi.changeEmailVerifyNewRequestOtp(
            sessionToken = repository.customer?.sessionToken!!,
            company = company.value,
            body = HttpModule.createRequestBody(
                Pair("newEmail", newEmail),
                Pair(
                    "otpDeepLink",
                    "${urlCallbackConfig.authOtpIntentFilterScheme}://"
                ),
                Pair("changeEmailToken", changeEmailToken)
            )
        ).getResult()
        return result.getHandledOtpDetailsResult(true)
    }

    /**
     * Completing the change returns the updated customer, which replaces the stored one so later
     * calls use its data.
     */
    override suspend fun changeEmailVerifyNewWithOtp(newEmail: String, otp: String): Result<Customer> {
        repository.validateAuthorizationDataIntegrity(TAG)?.let { return it }

        val result = authenticationApi.changeEmailVerifyNewWithOtp(
            sessionToken = repository.customer?.sessionToken!!,
            company = company.value,
            body = HttpModule.createRequestBody(
                Pair("newEmail", newEmail),
                Pair("otp", otp)
            )
        ).getResult()
        return when (result) {
            is Result.Success -> {
                val customer: Customer
                // body is typed Any so both accepted shapes can be tested: a CustomerResponse
                // yields its customer field, and a bare Customer is used as is.
                val body: Any = result.body.data
                if (body is Customer) {
                    customer = body
                } else if (body is CustomerResponse) {
                    customer = body.customer
                } else {
                    return Result.createEmptyFailure(
                        "Could not change email. Unsupported customer type"
                    )
                }

                repository.setCustomer(customer)
                Result.Success(customer)
            }
            is Result.Failure -> {
                if (enableLog) {
                    Log.e(TAG, "Could not change email: ${result.developerMessage}")
                }
                repository.invalidateSessionOnUnauthorized(result)
                result
            }
        }
    }

    /**
     * Login needs no session, so there is no integrity check, and passing false below means a
     * failure never invalidates a session.
     */
    override suspend fun loginRequestOtp(
        email: String,
        newOtpIntentSchemeCallback: SuspendAction?
    ): Result<OtpDetails> {
        if (urlCallbackConfig.authOtpIntentFilterScheme == null) {
            return Result.createEmptyFailure(
                errorMessage = "Otp intent scheme callback is not configured"
            )
        }
        activeOtpIntentSchemeCallback = newOtpIntentSchemeCallback
        val result = authenticationApi.loginRequestOtp(
            company = company.value,
            body = HttpModule.createRequestBody(
                Pair("email", email),
                Pair(
                    "otpDeepLink",
                    "${urlCallbackConfig.authOtpIntentFilterScheme}://"
                )
            )
        ).getResult()
        return result.getHandledOtpDetailsResult(false)
    }

    /**
     * A failed login neither clears the pending OTP callback nor touches the repository; only a
     * successful one stores the customer.
     */
    override suspend fun loginWithOtp(email: String, otp: String): Result<Customer> {
        val result = authenticationApi.loginWithOtp(
            company = company.value,
            body = HttpModule.createRequestBody(
                Pair("email", email),
                Pair("otp", otp)
            )
        ).getResult()
        return when (result) {
            is Result.Success -> {
                val customer: Customer
                val body: Any = result.body.data
                if (body is Customer) {
                    customer = body
                } else if (body is CustomerResponse) {
                    customer = body.customer
                } else {
                    return Result.createEmptyFailure("Could not login. Unsupported customer type")
                }

                repository.setCustomer(customer)
                Result.Success(customer)
            }
            is Result.Failure -> {
                if (enableLog) {
                    Log.e(TAG, "Could not login: ${result.developerMessage}")
                }
                result
            }
        }
    }

    /**
     * The email is sent under the key "username"; the success path matches loginWithOtp.
     */
    override suspend fun loginWithPassword(email: String, password: String): Result<Customer> {
        val result = authenticationApi.loginWithPassword(
            company = company.value,
            body = HttpModule.createRequestBody(
                Pair("username", email),
                Pair("password", password)
            )
        ).getResult()
        return when (result) {
            is Result.Success -> {
                val customer: Customer
                val body: Any = result.body.data
                if (body is Customer) {
                    customer = body
                } else if (body is CustomerResponse) {
                    customer = body.customer
                } else {
                    return Result.createEmptyFailure("Could not login. Unsupported customer type")
                }

                repository.setCustomer(customer)
                Result.Success(customer)
            }
            is Result.Failure -> {
                if (enableLog) {
                    Log.e(TAG, "Could not login: ${result.developerMessage}")
                }
                result
            }
        }
    }

    /**
     * temporarily is only forwarded to the repository; the server call is the same either way.
     */
    override suspend fun logout(temporarily: Boolean): Result<Boolean> {
        repository.validateAuthorizationDataIntegrity(TAG)?.let { return it }

        // getEmptyResult is used because no response body is read, and success maps to true.
        val result = authenticationApi.logout(
            token = repository.customer?.sessionToken!!,
            company = company.value
        ).getEmptyResult()

        // Runs after the server call whatever its outcome, so a failed logout still ends the local
        // session while returning the Failure.
        repository.invalidateSession(temporarily)

        return when (result) {
            is Result.Success -> {
                Result.Success(true)
            }
            is Result.Failure -> {
                if (enableLog) {
                    Log.e(TAG, "Could not logout: ${result.errorMessage}")
                }
                result
            }
        }
    }

    /**
     * Returns true only when the intent carried the configured scheme and a host that was passed
     * to the pending callback. False tells the caller the intent was not consumed.
     */
    override fun onNewIntent(intent: Intent): Boolean {
        @Suppress("ReturnCount")
        if (activeOtpIntentSchemeCallback == null) {
            return false
        }

        if (enableLog) {
            Log.d(TAG, "Handling intent: $intent")
        }
        val scheme = intent.scheme
        // A missing or different scheme leaves the callback pending for a later intent.
        if (scheme == null || scheme != urlCallbackConfig.authOtpIntentFilterScheme) {
            if (enableLog) {
                Log.d(TAG, "Intent not ours to handle")
            }
            return false
        }

        // The OTP arrives as the host part of the deep link URI
        val otp = intent.data?.host
        if (otp != null) {
            activeOtpIntentSchemeCallback?.onOtpReceived(otp)
        } else {
            if (enableLog) {
                Log.d(TAG, "OTP could not be retrieved from the Intent data")
            }
        }
        // Cleared even when no OTP was found, so each scheme-matching intent consumes the callback
        // once. Another OTP request is needed to receive a code again.
        activeOtpIntentSchemeCallback = null
        return otp != null
    }

    /**
     * Works like loginRequestOtp: no session is required and failures do not invalidate one.
     */
    override suspend fun registerRequestOtp(
        email: String,
        newOtpIntentSchemeCallback: SuspendAction?
    ): Result<OtpDetails> {
        if (urlCallbackConfig.authOtpIntentFilterScheme == null) {
            return Result.createEmptyFailure(
                errorMessage = "Otp intent scheme callback is not configured"
            )
        }
        activeOtpIntentSchemeCallback = newOtpIntentSchemeCallback
        val result = authenticationApi.registerRequestOtp(
            company = company.value,
            body = HttpModule.createRequestBody(
                Pair("email", email),
                Pair(
                    "otpDeepLink",
                    "${urlCallbackConfig.authOtpIntentFilterScheme}://"
                )
            )
        ).getResult()
        return result.getHandledOtpDetailsResult(false)
    }

    /**
     * On success the new customer is stored, so its session token is available to session-bound
     * calls right after registration.
     */
    override suspend fun registerWithOtp(email: String, otp: String): Result<Customer> {
        val result = authenticationApi.registerWithOtp(
            company = company.value,
            body = HttpModule.createRequestBody(
                Pair("email", email),
                Pair("otp", otp)
            )
        ).getResult()
        return when (result) {
            is Result.Success -> {
                val customer: Customer
                val body: Any = result.body.data
                if (body is Customer) {
                    customer = body
                } else if (body is CustomerResponse) {
                    customer = body.customer
                } else {
                    return Result.createEmptyFailure(
                        "Could not create customer. Unsupported customer type"
                    )
                }

                repository.setCustomer(customer)
                Result.Success(customer)
            }
            is Result.Failure -> {
                if (enableLog) {
                    Log.e(TAG, "Could not create customer: ${result.developerMessage}")
                }
                result
            }
        }
    }

    /**
     * The CustomerMutable is sent as the request body unchanged, without createRequestBody.
     */
    override suspend fun registerWithPassword(mutable: CustomerMutable): Result<Customer> {
        val result = authenticationApi.registerWithPassword(
            company = company.value,
            body = mutable
        ).getResult()
        return when (result) {
            is Result.Success -> {
                val customer: Customer
                val body: Any = result.body.data
                if (body is Customer) {
                    customer = body
                } else if (body is CustomerResponse) {
                    customer = body.customer
                } else {
                    return Result.createEmptyFailure("Could not register. Unsupported customer type")
                }

                repository.setCustomer(customer)
                Result.Success(customer)
            }
            is Result.Failure -> {
                if (enableLog) {
                    Log.e(TAG, "Could not register: ${result.developerMessage}")
                }
                result
            }
        }
    }

    /**
     * The email argument is not sent; the second argument, the normalized phone number, goes in
     * the path.
     */
    override suspend fun requestPassword(email: String, normalizedPhoneNumber: String): Result<Boolean> {
        // The empty result is returned as is, with no logging and no session handling.
        return authenticationApi.requestPassword(
            company = company.value,
            phoneNumber = normalizedPhoneNumber
        ).getEmptyResult()
    }

    /**
     * This method uses `?: ""` rather than `!!`, so a missing customer sends an empty token and id
     * instead of throwing.
     */
    override suspend fun updatePassword(oldPassword: String, newPassword: String): Result<Customer> {
        repository.validateAuthorizationDataIntegrity(TAG)?.let { return it }

        val result = authenticationApi.updatePassword(
            sessionToken = repository.customer?.sessionToken ?: "",
            company = company.value,
            customerId = repository.customer?.id ?: "",
            body = HttpModule.createRequestBody(
                Pair("currentPassword", oldPassword),
                Pair("password", newPassword)
            )
        ).getResult()
        return when (result) {
            is Result.Success -> {
                // The response data is stored directly as a Customer, without the CustomerResponse
                // unwrapping used in the other calls.
                repository.setCustomer(result.body.data, true)
                Result.Success(result.body.data)
            }
            is Result.Failure -> {
                if (enableLog) {
                    Log.e(TAG, "Could not update password: ${result.developerMessage}")
                }
                repository.invalidateSessionOnUnauthorized(result)
                result
            }
        }
    }

    /**
     * A failure is logged but, unlike most session-bound calls, it is not passed to the
     * repository, so a rejected password leaves the stored session alone.
     */
    override suspend fun validatePassword(password: String): Result<Boolean> {
        repository.validateAuthorizationDataIntegrity(TAG)?.let { return it }

        // The customer id goes in the request body rather than the path, and an absent customer
        // sends "".
        val result = authenticationApi.validatePassword(
            sessionToken = repository.customer?.sessionToken ?: "",
            company = company.value,
            body = HttpModule.createRequestBody(
                Pair("id", repository.customer?.id ?: ""),
                Pair("password", password)
            )
        ).getEmptyResult()
        return when (result) {
            is Result.Success -> {
                Result.Success(true)
            }
            is Result.Failure -> {
                if (enableLog) {
                    Log.e(TAG, "Password validation error: ${result.developerMessage}")
                }
                result
            }
        }
    }

    /**
     * Uses the same Customer-or-CustomerResponse unwrapping as loginWithOtp, and the returned
     * customer replaces the stored one.
     */
    override suspend fun verifyEmailAndEnablePasswordless(email: String, otp: String): Result<Customer> {
        repository.validateAuthorizationDataIntegrity(TAG)?.let { return it }

        val result = authenticationApi.verifyEmailWithOtpAndEnablePasswordless(
            sessionToken = repository.customer?.sessionToken!!,
            company = company.value,
            body = HttpModule.createRequestBody(
                Pair("email", email),
                Pair("otp", otp)
            )
        ).getResult()
        return when (result) {
            is Result.Success -> {
                val customer: Customer
                val body: Any = result.body.data
                if (body is Customer) {
                    customer = body
                } else if (body is CustomerResponse) {
                    customer = body.customer
                } else {
                    return Result.createEmptyFailure(
                        "Could not migrate to passwordless. Unsupported customer type"
                    )
                }

                repository.setCustomer(customer)
                Result.Success(customer)
            }
            is Result.Failure -> {
                if (enableLog) {
                    Log.e(TAG, "Could not migrate to passwordless: ${result.developerMessage}")
                }
                repository.invalidateSessionOnUnauthorized(result)
                result
            }
        }
    }

    override suspend fun verifyEmailRequestOtp(
        email: String,
        newOtpIntentSchemeCallback: SuspendAction?
    ): Result<OtpDetails> {
        // Here the integrity check runs before the scheme check, so an invalid session is reported
        // even when no scheme is configured.
        repository.validateAuthorizationDataIntegrity(TAG)?.let { return it }

        if (urlCallbackConfig.authOtpIntentFilterScheme == null) {
            return Result.createEmptyFailure(
                errorMessage = "Otp intent scheme callback is not configured"
            )
        }

        activeOtpIntentSchemeCallback = newOtpIntentSchemeCallback
        val result = authenticationApi.verifyEmailRequestOtp(
            sessionToken = repository.customer?.sessionToken!!,
            company = company.value,
            body = HttpModule.createRequestBody(
                Pair("email", email),
                Pair(
                    "otpDeepLink",
                    "${urlCallbackConfig.authOtpIntentFilterScheme}://"
                )
            )
        ).getResult()
        return result.getHandledOtpDetailsResult(true)
    }

    /**
     * Shared by all OTP request methods; the flag selects whether an unauthorized failure is
     * passed on for session invalidation.
     */
    @Suppress("UNCHECKED_CAST")
    private fun Result<RestObject<OtpDetails>>.getHandledOtpDetailsResult(
        invalidateSessionOnUnauthorized: Boolean
    ): Result<OtpDetails> {
        return when (this) {
            is Result.Success -> {
                Result.Success(this.body.data)
            }
            is Result.Failure -> {
                if (enableLog) {
                    // This path logs errorMessage, while the customer-returning calls log
                    // developerMessage.
                    Log.e(TAG, "Could not request otp: ${this.errorMessage}")
                }
                if (invalidateSessionOnUnauthorized) {
                    repository.invalidateSessionOnUnauthorized(this)
                }
                // Generic types are erased at runtime, so this cast checks nothing and returns the
                // same Failure object typed for OtpDetails.
                this as Result<OtpDetails>
            }
        }
    }
}
