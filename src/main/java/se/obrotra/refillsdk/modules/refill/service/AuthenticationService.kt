package se.obrotra.refillsdk.modules.refill.service

import android.content.Intent
import se.obrotra.refillsdk.http.result.Result
import se.obrotra.refillsdk.modules.refill.entity.schema.ChangeEmailDetails
import se.obrotra.refillsdk.modules.refill.entity.schema.Customer
import se.obrotra.refillsdk.modules.refill.entity.schema.CustomerMutable
import se.obrotra.refillsdk.modules.refill.entity.schema.OtpDetails

/**
 * Handles authentication and session management.
 */
interface AuthenticationService {
    /**
     * Handles incoming intents for authentication.
     *
     * @param intent The intent to process.
     * @return `true` if the intent was processed/accepted, `false` otherwise.
     */
    fun onNewIntent(intent: Intent): Boolean

    /**
     * Authenticates a user with email/phone and password.
     *
     * @param identifier Email or phone number.
     * @param password User's password.
     * @return [Result.Success] with [Customer], or [Result.Failure] on error.
     */
    suspend fun loginWithPassword(identifier: String, password: String): Result<Customer>

    /**
     * Initiates OTP login by sending a code to the provided identifier.
     *
     * Used for passwordless authentication.
     *
     * @param identifier Email or phone number.
     * @param newAction Optional callback to trigger a delay/loading action in the UI.
     * @return [Result.Success] with [OtpDetails], or [Result.Failure] if sending fails.
     */
    suspend fun loginRequestOtp(
        identifier: String,
        newAction: SuspendAction? = null
    ): Result<OtpDetails>

    /**
     * Completes OTP login by verifying the code.
     *
     * @param identifier Email or phone number.
     * @param otpCode The OTP code received by the user.
     * @return [Result.Success] with [Customer], or [Result.Failure] if the code is invalid.
     */
    suspend fun loginWithOtp(identifier: String, otpCode: String): Result<Customer>

    /**
     * Logs out the current user from the device.
     *
     * @param clearSession If true, clears the session locally (invalidates tokens)
     * @return [Result.Success] with true, or [Result.Failure] on error.
     */
    suspend fun logout(clearSession: Boolean = false): Result<Boolean>

    /**
     * Initiates a request to verify the current email before allowing a change.
     *
     * Sends an OTP to the *current* email address.
     *
     * @param newEmail The new email the user wants to switch to.
     * @param newAction Optional callback for UI delays.
     * @return [Result.Success] with [OtpDetails], or [Result.Failure] on error.
     */
    suspend fun changeEmailVerifyCurrentRequestOtp(
        newEmail: String,
        newAction: SuspendAction? = null
    ): Result<OtpDetails>

    /**
     * Verifies the OTP sent to the CURRENT email address.
     *
     * @param newEmail The new email intention (needed to match the verification context).
     * @param otpCode The OTP code sent to the current email.
     * @return [Result.Success] with [ChangeEmailDetails], or [Result.Failure] on error.
     */
    suspend fun changeEmailVerifyCurrentWithOtp(newEmail: String, otpCode: String): Result<ChangeEmailDetails>

    /**
     * Requests an OTP verification for the new email address.
     *
     * @param newEmail The new email to verify.
     * @param changeEmailToken The token from [changeEmailVerifyCurrentWithOtp].
     * @param newAction Optional callback for UI delays.
     * @return [Result.Success] with [OtpDetails], or [Result.Failure] on error.
     */
    suspend fun changeEmailVerifyNewRequestOtp(
        newEmail: String,
        changeEmailToken: String,
        newAction: SuspendAction? = null
    ): Result<OtpDetails>

    /**
     * Verifies the OTP sent to the NEW email address, finalizing the email change.
     *
     * @param newEmail The new email address being verified.
     * @param otpCode The OTP code sent to the new email.
     * @return [Result.Success] with the updated [Customer], or [Result.Failure] on error.
     */
    suspend fun changeEmailVerifyNewWithOtp(newEmail: String, otpCode: String): Result<Customer>

    /**
     * Changes the user's password.
     *
     * @param oldPassword The current password.
     * @param newPassword The new password.
     * @return [Result.Success] with updated [Customer], or [Result.Failure] on error.
     */
    suspend fun updatePassword(oldPassword: String, newPassword: String): Result<Customer>

    /**
     * Checks if a password meets the validation requirements.
     *
     * @param password The password string to check.
     * @return [Result.Success] with true if valid, or [Result.Failure] with error messages.
     */
    suspend fun validatePassword(password: String): Result<Boolean>

    /**
     * Requests a password reset or setup.
     *
     * @param email The user's email.
     * @param normalizedPhoneNumber The user's phone number.
     * @return [Result.Success] with true, or [Result.Failure] if the request fails.
     */
    suspend fun requestPassword(email: String, normalizedPhoneNumber: String): Result<Boolean>

    /**
     * Verify the user's email and enable passwordless access.
     *
     * @param email The user's newly set email address.
     * @param otpCode The one-time code to verify the email.
     * @return [Result.Success] with the updated [Customer], or [Result.Failure] if verification fails.
     */
    suspend fun verifyEmailAndEnablePasswordless(email: String, otpCode: String): Result<Customer>

    /**
     * Requests an OTP to verify the user's email address.
     *
     * @param email The email address to verify.
     * @param newAction Optional callback for UI delays.
     * @return [Result.Success] with [OtpDetails], or [Result.Failure] on error.
     */
    suspend fun verifyEmailRequestOtp(
        email: String,
        newAction: SuspendAction? = null
    ): Result<OtpDetails>

    /**
     * Registers a new user account with the provided details.
     *
     * Use [registerRequestOtp] and [registerWithOtp] for passwordless registration instead.
     *
     * @param customerMutable The details of the customer to register.
     * @return [Result.Success] with the created [Customer], or [Result.Failure] on error.
     */
    suspend fun registerWithPassword(customerMutable: CustomerMutable): Result<Customer>

    /**
     * Initiates a passwordless registration flow.
     *
     * Use [registerWithOtp] to complete the registration.
     *
     * @param email The email address to register.
     * @param newAction Optional callback for UI delays.
     * @return [Result.Success] with [OtpDetails] on success, or [Result.Failure] on error.
     */
    suspend fun registerRequestOtp(email: String, newAction: SuspendAction? = null): Result<OtpDetails>

    /**
     * Completes passwordless registration by verifying the OTP sent during [registerRequestOtp].
     *
     * @param email The email address used in [registerRequestOtp].
     * @param otpCode The one-time code received via email.
     * @return [Result.Success] with the full [Customer] if verified, or [Result.Failure] if the OTP code is invalid.
     */
    suspend fun registerWithOtp(email: String, otpCode: String): Result<Customer>
}
