/*
 * Drives the SDK's authentication service from start to finish against the backend: registration
 * by one-time code or by password, logout, login by password or by code, password checks, changes
 * and resets, e-mail verification, an e-mail change, and refused credentials. Each test makes its
 * calls through call { }, inherited with sdk and backend from SdkTestBase. It then compares the
 * returned customer with the one the repository stores. Codes come from backend.lastCode, or from
 * the last e-mail in the outbox, whose refillotp link is opened through sdk.onNewIntent; the
 * assertions show the callback given to the OTP request then receives the same code the backend
 * issued.
 */
package se.obrotra.refillsdk

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import se.obrotra.refillsdk.http.result.ErrorType
import se.obrotra.refillsdk.http.result.Result
import se.obrotra.refillsdk.modules.refill.entity.schema.CustomerMutable

class AuthenticationTest : SdkTestBase() {

    @Test
    fun registerWithOtpFromTheOutboxStartsASession() {
        val customer = registerCustomer()

        assertEquals("anna@example.com", customer.email)
        assertNotNull(customer.sessionToken)
        // The stored customer has the id of the registered one, so registration persists the
        // customer locally as well as returning it.
        assertEquals(customer.id, sdk.refillModule.repository.getCustomer()?.id)
    }

    private val auth get() = sdk.refillModule.authenticationService
    private val repo get() = sdk.refillModule.repository

    /**
     * Registers a password customer; the phone written "070-123 45 67" comes back as
     * "+46701234567", and both the e-mail and "0701234567" later work as login names.
     */
    private fun registerWithPassword() = call {
        auth.registerWithPassword(CustomerMutable("bo@example.com", "Secret-1", "070-123 45 67", "Bo", "bo@example.com", null, null, 24, 12)).body()
    }

    /** Opens the link in the last e-mail to [email] the way the app hands it to the SDK. */
    private fun openLinkIn(email: String): Boolean {
        val link = Regex("refillotp://\\d+").find(backend.outbox().last { it.to() == email }.text())!!.value
        // The returned flag says whether the SDK accepted the intent, and the tests assert it is
        // true.
        return sdk.onNewIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }

    @Test
    fun registerWithPasswordLogOutAndLogInAgain() {
        val registered = registerWithPassword()
        assertEquals("+46701234567", registered.phoneNumber)
        assertTrue(repo.getCustomer()!!.isLoggedInLocally)

        // A plain logout keeps the stored customer and its id but drops the session token.
        assertTrue(call { auth.logout() }.body())
        assertEquals(registered.id, repo.getCustomer()!!.id)
        assertNull(repo.getCustomer()!!.sessionToken)

        val again = call { auth.loginWithPassword("0701234567", "Secret-1") }.body()
        assertNotEquals(registered.sessionToken, again.sessionToken)
        assertTrue(repo.getCustomer()!!.isLoggedInLocally)
        // With clearSession = true the stored customer is removed entirely, not just its token.
        assertTrue(call { auth.logout(clearSession = true) }.body())
        assertNull(repo.getCustomer())
    }

    @Test
    fun logInWithTheCodeFromTheEmailLink() {
        registerCustomer()
        call { auth.logout() }.body()
        var received: String? = null
        // The callback stays empty until the link is opened; the request itself only reports that
        // a 6-digit code is expected.
        assertEquals(6, call { auth.loginRequestOtp("anna@example.com") { received = it } }.body().expectedOtpLength)

        assertTrue(openLinkIn("anna@example.com"))
        assertEquals(backend.lastCode("anna@example.com"), received)
        val customer = call { auth.loginWithOtp("anna@example.com", received!!) }.body()
        assertEquals(customer.sessionToken, repo.getCustomer()!!.sessionToken)
    }

    @Test
    fun checkChangeAndResetThePassword() {
        registerWithPassword()
        assertTrue(call { auth.validatePassword("Secret-2") }.body())
        // A password the backend does not accept yields a failure result, not a false body.
        assertTrue(call { auth.validatePassword("secret") }.isFailure)
        call { auth.updatePassword("Secret-1", "Secret-2") }.body()
        call { auth.loginWithPassword("bo@example.com", "Secret-2") }.body()

        // The reset code goes to the phone number, and using it as the password logs in but flags
        // passwordUpdateRequired.
        assertTrue(call { auth.requestPassword("bo@example.com", "+46701234567") }.body())
        val customer = call { auth.loginWithPassword("bo@example.com", backend.lastCode("+46701234567")) }.body()
        assertTrue(customer.passwordUpdateRequired)
    }

    @Test
    fun verifyTheEmailAndGoPasswordless() {
        registerWithPassword()
        call { auth.verifyEmailRequestOtp("bo@example.com") }.body()
        val customer = call { auth.verifyEmailAndEnablePasswordless("bo@example.com", backend.lastCode("bo@example.com")) }.body()
        assertTrue(customer.isEmailAuthentication)
        assertTrue(repo.getCustomer()!!.hasMigratedToOtpAuth)
    }

    @Test
    fun changeTheEmailInFourStepsWithCodesFromTheLinks() {
        registerCustomer()
        val codes = mutableListOf<String>()
        call { auth.changeEmailVerifyCurrentRequestOtp("anna@example.com") { codes += it } }.body()
        assertTrue(openLinkIn("anna@example.com"))
        // The first code proves the current address and yields changeEmailToken, which the request
        // to the new address needs; codes fills in the order the links are opened.
        val token = call { auth.changeEmailVerifyCurrentWithOtp("anna@example.com", codes[0]) }.body().changeEmailToken

        call { auth.changeEmailVerifyNewRequestOtp(newEmail = "anna@example.org", changeEmailToken = token) { codes += it } }.body()
        assertTrue(openLinkIn("anna@example.org"))
        assertEquals("anna@example.org", call { auth.changeEmailVerifyNewWithOtp("anna@example.org", codes[1]) }.body().email)
        assertEquals("anna@example.org", repo.getCustomer()!!.email)
    }

    @Test
    fun aWrongPasswordIsRefused() {
        registerWithPassword()
        call { auth.logout() }.body()
        val failure = call { auth.loginWithPassword("bo@example.com", "Secret-9") } as Result.Failure
        // A wrong password maps to ErrorType.OTHER, and no session token is stored.
        assertEquals(ErrorType.OTHER, failure.errorType)
        assertNull(repo.getCustomer()!!.sessionToken)
    }

    @Test
    fun aWrongCodeIsRefusedWithTheTextForItsErrorCode() {
        call { auth.registerRequestOtp("anna@example.com") }.body()
        // Adds one modulo a million and pads to six digits, so the code always differs from the
        // real one: "123456" gives "123457", "999999" gives "000000".
        val wrong = "%06d".format((backend.lastCode("anna@example.com").toInt() + 1) % 1_000_000)
        val failure = call { auth.registerWithOtp("anna@example.com", wrong) } as Result.Failure
        // The failure text is the app's localized otp_invalid string, looked up from the backend's
        // error code.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.otp_invalid), failure.errorMessage)
        assertNull(repo.getCustomer())
    }
}
