/*
 * Exercises the phone service for a customer registered before each test: adding, listing,
 * fetching, updating and deleting phones, the number type, ownership proved by a one-time code, a
 * SIM change giving an eSIM, and an unknown id. Each test body runs inside one call block, so its
 * suspending calls follow each other in order. The stored customer is read after each step to
 * check that it follows the backend.
 */
package se.obrotra.refillsdk

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import se.obrotra.refillsdk.http.result.ErrorType
import se.obrotra.refillsdk.http.result.Result
import se.obrotra.refillsdk.modules.refill.entity.enum_.EsimInstallationStatus
import se.obrotra.refillsdk.modules.refill.entity.enum_.MobileType

class PhoneTest : SdkTestBase() {
    private val phones get() = sdk.refillModule.phoneService
    private val stored get() = sdk.refillModule.repository.getCustomer()!!

    @Before
    fun logIn() {
        registerCustomer()
    }

    @Test
    fun addListFetchUpdateAndDelete() = call {
        val added = phones.addPhone("0701234567", "Mine").body()
        phones.addPhone("+46731112233", "Router").body()
        assertEquals("+46701234567", added.phoneNumber)
        // The number given as "0701234567" is stored normalized, and the added phone comes first
        // among the stored phones.
        assertEquals(listOf(added.id), stored.phones!!.take(1).map { it.id })

        val listed = phones.getPhonesForCustomer(true).body()
        // The list keeps the order in which the phones were added.
        assertEquals(listOf("Mine", "Router"), listed.map { it.alias })
        // The balance, points, expiry and broadband type are values the backend reports for these
        // numbers.
        assertEquals(42.5, listed[0].balanceAmount)
        assertEquals(MobileType.BROADBAND, listed[1].mobileTypeValue)

        val fetched = phones.getPhone(added.id).body()
        assertEquals(120, fetched.pointsBalance)
        assertNotNull(fetched.accountExpirationDateAt)

        // The implementation takes (phoneId, phoneNumber, alias).
        val updated = phones.updatePhone(added.id, "+46701234567", "Work").body()
        assertEquals("Work", updated.alias)
        // The update also writes the new alias into the stored phone.
        assertEquals("Work", stored.getPhoneById(added.id)!!.alias)

        phones.deletePhone(added.id).body()
        // Deletion removes the phone both from the store and from the backend's list.
        assertEquals(listOf("Router"), stored.phones!!.map { it.alias })
        assertEquals(listOf("Router"), phones.getPhonesForCustomer().body().map { it.alias })
    }

    @Test
    fun theKindOfANumber() = call {
        val mobile = phones.getPhoneNumberType("0701234567").body()
        val broadband = phones.getPhoneNumberType("0731112233").body()

        // The backend reports the 070 number as a prepaid phone and the 073 number as broadband,
        // not prepaid.
        assertEquals(MobileType.PHONE, mobile.mobileTypeValue)
        assertTrue(mobile.isPrepaid)
        assertEquals(MobileType.BROADBAND, broadband.mobileTypeValue)
        assertFalse(broadband.isPrepaid)
    }

    @Test
    fun ownershipByOtpThenSimChangeGivesAnEsim() = call {
        val phone = phones.addPhone("+46701234567", "Mine").body()
        // Requesting the code reports its expected length of 6; the code is sent to the phone
        // number.
        assertEquals(6, phones.verifyOwnershipRequestOtp(phone.id).body().expectedOtpLength)

        val verified = phones.verifyOwnershipWithOtp(phone.id, backend.lastCode("+46701234567")).body()
        assertEquals(true, verified.isVerifiedOwnership)
        // Verified ownership is written to the stored phone as well.
        assertEquals(true, stored.getPhoneById(phone.id)!!.isVerifiedOwnership)

        phones.changeSim(phone.id).body()
        val esim = phones.getPhoneEsimInfo(phone.id).body()
        // The eSIM is only available after changeSim, and its activation string starts with
        // "LPA:1$".
        assertTrue(esim.lpaString!!.startsWith("LPA:1$"))
        assertEquals(EsimInstallationStatus.READY_TO_INSTALL, esim.esimInstallationStatusValue)
        // The fetched eSIM info is stored on the phone.
        assertEquals(esim, stored.getPhoneById(phone.id)!!.phoneEsimInfo)
    }

    @Test
    fun anUnknownPhoneIdIsRefused() = call {
        val result = phones.getPhone("P999") as Result.Failure

        // An unknown id fails as OTHER with the backend's message, and the session token stays
        // stored.
        assertEquals(ErrorType.OTHER, result.errorType)
        assertEquals("Unknown phone P999", result.errorMessage)
        assertNotNull(sdk.refillModule.repository.getCustomer()?.sessionToken)
    }
}
