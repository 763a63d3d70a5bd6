/*
 * Declares Retrofit endpoints for customer registration, password and one-time-code login, logout,
 * password handling, and email verification or change. Every path is rooted at api/{company}, so
 * each call needs the company value. Calls that act on a signed-in customer carry the session
 * token in the x-obrotra-sessiontoken header. Each method only builds a Call, which the caller
 * must execute or enqueue. The one-time-code flows pair a send step that returns OtpDetails with a
 * follow-up step that submits the code.
 */
package se.obrotra.refillsdk.modules.refill.api

import se.obrotra.refillsdk.http.result.RestObject
import se.obrotra.refillsdk.modules.refill.entity.schema.ChangeEmailDetails
import se.obrotra.refillsdk.modules.refill.entity.schema.Customer
import se.obrotra.refillsdk.modules.refill.entity.schema.CustomerMutable
import se.obrotra.refillsdk.modules.refill.entity.schema.CustomerResponse
import se.obrotra.refillsdk.modules.refill.entity.schema.OtpDetails
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.PUT
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Header
import retrofit2.Call

interface AuthenticationApi {

    /**
     * Registration sends a typed CustomerMutable body for the configured converter to serialize,
     * while the other posting calls take a prebuilt RequestBody.
     */
    @POST("api/{company}/v1/customers")
    fun registerWithPassword(
        @Path("company") company: String,
        @Body body: CustomerMutable
    ): Call<RestObject<Customer>>

    @POST("api/{company}/v1/authentications")
    fun loginWithPassword(
        @Path("company") company: String,
        @Body body: RequestBody?
    ): Call<RestObject<Customer>>

    /**
     * When a Kotlin caller omits sessionToken, its default copies the header token into the path,
     * so the same token appears twice. Because company comes after it, such a caller must pass
     * company by name.
     */
    @DELETE("api/{company}/v1/session/{sessionToken}")
    fun logout(
        @Header("x-obrotra-sessiontoken") token: String,
        @Path("sessionToken") sessionToken: String = token,
        @Path("company") company: String
    ): Call<Void>

    /**
     * The phone number goes into the path as a segment, which Retrofit URL-encodes by default.
     */
    @POST("api/{company}/v1/passwords/{phoneNumber}")
    fun requestPassword(
        @Path("company") company: String,
        @Path("phoneNumber") phoneNumber: String
    ): Call<Void>

    /**
     * Password updates go through the customer resource by customerId using PUT, and they return
     * the updated Customer.
     */
    @PUT("api/{company}/v1/customers/{customerId}")
    fun updatePassword(
        @Header("x-obrotra-sessiontoken") sessionToken: String?,
        @Path("company") company: String,
        @Path("customerId") customerId: String,
        @Body body: RequestBody?
    ): Call<RestObject<Customer>>

    /**
     * A Call<Void> carries no response body, so the result is read only from the HTTP status.
     */
    @POST("api/{company}/v1/validations/password")
    fun validatePassword(
        @Header("x-obrotra-sessiontoken") sessionToken: String?,
        @Path("company") company: String,
        @Body body: RequestBody?
    ): Call<Void>

    @POST("api/{company}/otp/register/send")
    fun registerRequestOtp(
        @Path("company") company: String,
        @Body body: RequestBody?
    ): Call<RestObject<OtpDetails>>

    @POST("api/{company}/otp/register/create")
    fun registerWithOtp(
        @Path("company") company: String,
        @Body body: RequestBody?
    ): Call<RestObject<CustomerResponse>>

    @POST("api/{company}/otp/login/send")
    fun loginRequestOtp(
        @Path("company") company: String,
        @Body body: RequestBody?
    ): Call<RestObject<OtpDetails>>

    @POST("api/{company}/otp/login")
    fun loginWithOtp(
        @Path("company") company: String,
        @Body body: RequestBody?
    ): Call<RestObject<CustomerResponse>>

    @POST("api/{company}/otp/email-verifications/send")
    fun verifyEmailRequestOtp(
        @Header("x-obrotra-sessiontoken") sessionToken: String?,
        @Path("company") company: String,
        @Body body: RequestBody?
    ): Call<RestObject<OtpDetails>>

    /**
     * The two email-change pairs each send a code and then submit it: first for the current
     * address, then for the new one, and only the final change step returns CustomerResponse.
     */
    @POST("api/{company}/otp/email-change/send-verification")
    fun changeEmailVerifyCurrentRequestOtp(
        @Header("x-obrotra-sessiontoken") sessionToken: String?,
        @Path("company") company: String,
        @Body body: RequestBody?
    ): Call<RestObject<OtpDetails>>

    /**
     * Unlike the send steps, the verify steps in the email change flow use PUT.
     */
    @PUT("api/{company}/otp/email-change/verify")
    fun changeEmailVerifyCurrentWithOtp(
        @Header("x-obrotra-sessiontoken") sessionToken: String?,
        @Path("company") company: String,
        @Body body: RequestBody?
    ): Call<RestObject<ChangeEmailDetails>>

    @POST("api/{company}/otp/email-change/send-change")
    fun changeEmailVerifyNewRequestOtp(
        @Header("x-obrotra-sessiontoken") sessionToken: String?,
        @Path("company") company: String,
        @Body body: RequestBody?
    ): Call<RestObject<OtpDetails>>

    @PUT("api/{company}/otp/email-change/change")
    fun changeEmailVerifyNewWithOtp(
        @Header("x-obrotra-sessiontoken") sessionToken: String?,
        @Path("company") company: String,
        @Body body: RequestBody?
    ): Call<RestObject<CustomerResponse>>

    /**
     * Verifies the email with a code and switches the account to passwordless in one PUT,
     * returning the customer response.
     */
    @PUT("api/{company}/otp/email-migrations/verify-and-enable-passwordless")
    fun verifyEmailWithOtpAndEnablePasswordless(
        @Header("x-obrotra-sessiontoken") sessionToken: String?,
        @Path("company") company: String,
        @Body body: RequestBody?
    ): Call<RestObject<CustomerResponse>>
}
