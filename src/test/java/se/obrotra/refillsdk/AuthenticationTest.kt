package se.obrotra.refillsdk

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test

class AuthenticationTest : SdkTestBase() {

    @Test
    fun registerWithOtpFromTheOutboxStartsASession() {
        val customer = registerCustomer()

        assertEquals("anna@example.com", customer.email)
        assertNotNull(customer.sessionToken)
        assertEquals(customer.id, sdk.refillModule.repository.getCustomer()?.id)
    }
}
