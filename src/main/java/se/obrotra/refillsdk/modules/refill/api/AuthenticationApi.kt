package se.obrotra.refillsdk.modules.refill.api

import se.obrotra.refillsdk.http.result.RestObject
import se.obrotra.refillsdk.modules.refill.entity.schema.ChangeEmailDetails
import se.obrotra.refillsdk.modules.refill.entity.schema.Customer
import se.obrotra.refillsdk.modules.refill.entity.schema.CustomerMutable
import se.obrotra.refillsdk.modules.refill.entity.schema.CustomerResponse
import se.obrotra.refillsdk.modules.refill.entity.schema.OtpDetails
import retrofit2.http.Path as e13
import retrofit2.http.POST as fy2
import retrofit2.http.PUT as gy2
import okhttp3.RequestBody as hf3
import retrofit2.http.Body as mw
import retrofit2.http.DELETE as nk0
import retrofit2.http.Header as qk1
import retrofit2.Call as z00

/**
 * Every path has a company placeholder, so each call must supply the company value for that
 * segment.
 */
interface AuthenticationApi {

    /**
     * Registration and the password and OTP login calls send no session token header, since the
     * caller has no session yet.
     */
    @fy2("api/{company}/v1/customers")
    fun registerWithPassword(
        @e13("company") company: String,
        @mw body: CustomerMutable
    ): z00<RestObject<Customer>>

    @fy2("api/{company}/v1/authentications")
    fun loginWithPassword(
        @e13("company") company: String,
        @mw body: hf3?
    ): z00<RestObject<Customer>>

    /**
     * By default the session token sent in the header is also the path segment, so the session
     * being ended is the caller's own.
     */
    @nk0("api/{company}/v1/session/{sessionToken}")
    fun logout(
        @qk1("x-obrotra-sessiontoken") token: String,
        @e13("sessionToken") sessionToken: String = token,
        @e13("company") company: String
    ): z00<Void>

    /**
     * The phone number is placed in the path, so it must be a value valid as a single path
     * segment.
     */
    @fy2("api/{company}/v1/passwords/{phoneNumber}")
    fun requestPassword(
        @e13("company") company: String,
        @e13("phoneNumber") phoneNumber: String
    ): z00<Void>

    /**
     * The customer id in the path picks which account's password is changed; the session token
     * goes in a header.
     */
    @gy2("api/{company}/v1/customers/{customerId}")
    fun updatePassword(
        @qk1("x-obrotra-sessiontoken") sessionToken: String?,
        @e13("company") company: String,
        @e13("customerId") customerId: String,
        @mw body: hf3?
    ): z00<RestObject<Customer>>

    @fy2("api/{company}/v1/validations/password")
    fun validatePassword(
        @qk1("x-obrotra-sessiontoken") sessionToken: String?,
        @e13("company") company: String,
        @mw body: hf3?
    ): z00<Void>

    /**
     * Each OTP flow is two calls: a send call that returns OtpDetails, then a matching call that
     * completes the step.
     */
    @fy2("api/{company}/otp/register/send")
    fun registerRequestOtp(
        @e13("company") company: String,
        @mw body: hf3?
    ): z00<RestObject<OtpDetails>>

    @fy2("api/{company}/otp/register/create")
    fun registerWithOtp(
        @e13("company") company: String,
        @mw body: hf3?
    ): z00<RestObject<CustomerResponse>>

    @fy2("api/{company}/otp/login/send")
    fun loginRequestOtp(
        @e13("company") company: String,
        @mw body: hf3?
    ): z00<RestObject<OtpDetails>>

    @fy2("api/{company}/otp/login")
    fun loginWithOtp(
        @e13("company") company: String,
        @mw body: hf3?
    ): z00<RestObject<CustomerResponse>>

    @fy2("api/{company}/otp/email-verifications/send")
    fun verifyEmailRequestOtp(
        @qk1("x-obrotra-sessiontoken") sessionToken: String?,
        @e13("company") company: String,
        @mw body: hf3?
    ): z00<RestObject<OtpDetails>>

    /**
     * Changing email runs in four steps: send and verify an OTP for the current address, then send
     * and verify one for the new address.
     */
    @fy2("api/{company}/otp/email-change/send-verification")
    fun changeEmailVerifyCurrentRequestOtp(
        @qk1("x-obrotra-sessiontoken") sessionToken: String?,
        @e13("company") company: String,
        @mw body: hf3?
    ): z00<RestObject<OtpDetails>>

    /**
     * Unlike the send steps, the verify steps in the email change flow use the method given by
     * gy2.
     */
    @gy2("api/{company}/otp/email-change/verify")
    fun changeEmailVerifyCurrentWithOtp(
        @qk1("x-obrotra-sessiontoken") sessionToken: String?,
        @e13("company") company: String,
        @mw body: hf3?
    ): z00<RestObject<ChangeEmailDetails>>

    @fy2("api/{company}/otp/email-change/send-change")
    fun changeEmailVerifyNewRequestOtp(
        @qk1("x-obrotra-sessiontoken") sessionToken: String?,
        @e13("company") company: String,
        @mw body: hf3?
    ): z00<RestObject<OtpDetails>>

    @gy2("api/{company}/otp/email-change/change")
    fun changeEmailVerifyNewWithOtp(
        @qk1("x-obrotra-sessiontoken") sessionToken: String?,
        @e13("company") company: String,
        @mw body: hf3?
    ): z00<RestObject<CustomerResponse>>

    /**
     * One call both verifies the email OTP and switches the account to passwordless sign-in.
     */
    @gy2("api/{company}/otp/email-migrations/verify-and-enable-passwordless")
    fun verifyEmailWithOtpAndEnablePasswordless(
        @qk1("x-obrotra-sessiontoken") sessionToken: String?,
        @e13("company") company: String,
        @mw body: hf3?
    ): z00<RestObject<CustomerResponse>>
}
