/*
 * Covers the customer service for a registered customer: fetching, updating and deleting the
 * account, with the stored customer kept in step after each call. It also covers a student check
 * that needs no session, and a call that is refused before any request because no one is logged
 * in.
 */
package se.obrotra.refillsdk

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import se.obrotra.refillsdk.http.result.ErrorType
import se.obrotra.refillsdk.http.result.Result

class CustomerTest : SdkTestBase() {
    private val customers get() = sdk.refillModule.customerService
    private val repo get() = sdk.refillModule.repository

    @Test
    fun fetchUpdateAndDeleteTheAccount() {
        val registered = registerCustomer()
        // A new password sent by e-mail changes the customer on the backend; fetching brings that into the store.
        call { sdk.refillModule.authenticationService.requestPassword("anna@example.com", "anna@example.com") }.body()
        // Fetching brings the backend's passwordUpdateRequired into both the returned and the
        // stored customer.
        assertTrue(call { customers.getCustomer(registered.id) }.body().passwordUpdateRequired)
        assertTrue(repo.getCustomer()!!.passwordUpdateRequired)

        // The stored customer's customerMutable is edited in place and then sent as the update.
        val change = repo.getCustomer()!!.customerMutable.apply { name = "Anna A"; birthDay = 3; birthMonth = 4 }
        assertEquals("Anna A", call { customers.updateCustomer(change) }.body().name)
        with(repo.getCustomer()!!) {
            assertEquals(listOf("Anna A", 3, 4), listOf(name, birthDay, birthMonth))
            // Fields that the update did not touch keep their values in the store.
            assertTrue(isLoggedInLocally && hasMigratedToOtpAuth)
            assertFalse(hasCard || hasSubscriptions)
        }

        assertEquals("Customer deleted", call { customers.deleteCustomer(registered.id) }.body())
        assertNull(repo.getCustomer())
        // After deletion the backend no longer knows the address, so even a login code request
        // fails.
        assertTrue(call { sdk.refillModule.authenticationService.loginRequestOtp("anna@example.com") }.isFailure)
    }

    @Test
    fun studentStatusIsCheckedWithoutASession() {
        // The backend's answer comes back as a true or false body, not as a failure, for both
        // numbers.
        assertTrue(call { customers.validateStudent("20000101-1234") }.body())
        assertFalse(call { customers.validateStudent("199001011234") }.body())
    }

    @Test
    fun aCallNeedingASessionFailsWithoutOneBeforeAnyRequest() {
        val failure = call { customers.getCustomer("C1") } as Result.Failure
        assertEquals(ErrorType.UNAUTHORIZED, failure.errorType)
        // No recorded headers means the call failed as UNAUTHORIZED before sending any request.
        assertTrue(backend.lastHeaders().isEmpty())
    }
}
