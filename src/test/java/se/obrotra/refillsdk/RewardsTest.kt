/*
 * Exercises the SDK's refill module against the test backend: agreements, feature toggles,
 * e-mailed receipts, rewards (bonus statuses, events, invites, vouchers) and the backend date
 * helpers. Most tests first register a customer so the SDK holds a session. They then block on
 * each suspend service call through call and check both the returned body and what the module's
 * repository kept. body() turns any Failure into an assertion error, so a plain fetch also acts as
 * a success check.
 */
package se.obrotra.refillsdk

import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import se.obrotra.refillsdk.common.Util
import se.obrotra.refillsdk.http.result.ErrorType
import se.obrotra.refillsdk.http.result.Result

class RewardsTest : SdkTestBase() {

    /**
     * A getter, so every use reads the SDK instance that the base class set up for the current
     * test.
     */
    private val refill get() = sdk.refillModule

    @Test
    fun agreementsAreFetchedAndAccepted() {
        registerCustomer()
        val agreements = call { refill.agreementService.getAgreements() }.body()
        // The backend returns two agreements in a fixed order, and only the first still needs
        // approval.
        assertEquals(listOf(true, false), agreements.map { it.needsApproval })
        assertEquals("terms_text", agreements[0].contentServiceValue)

        assertEquals("All agreements approved", call { refill.agreementService.approveAgreements(agreements) }.body())
        // Approving also updates the agreements cached in the repository, not just the backend.
        assertEquals(listOf(false, false), refill.repository.agreements.map { it.needsApproval })
        // A fresh fetch shows the backend recorded both approvals.
        assertEquals(listOf(false, false), call { refill.agreementService.getAgreements() }.body().map { it.needsApproval })
    }

    @Test
    fun acceptingStopsAtTheFirstAgreementTheBackendRefuses() {
        registerCustomer()
        // Destructures in backend order, so terms is the agreement still needing approval and
        // privacy the one that does not.
        val (terms, privacy) = call { refill.agreementService.getAgreements() }.body()

        // copy keeps every field but the id, so only the unknown id makes the backend refuse that
        // entry, and the real terms comes after it.
        val result = call { refill.agreementService.approveAgreements(listOf(privacy, terms.copy(agreementId = "unknown"), terms)) }
        assertEquals(ErrorType.OTHER, (result as Result.Failure).errorType)
        // Those before the refusal stay accepted; those after it are never sent.
        assertEquals(true, refill.repository.agreements.first { it.agreementId == "terms" }.needsApproval)
        // The backend agrees: terms still pending, privacy approved.
        assertEquals(listOf(true, false), call { refill.agreementService.getAgreements() }.body().map { it.needsApproval })
    }

    @Test
    fun featureTogglesAreFetchedWithoutASession() {
        // No customer is registered here, so this call must succeed with no session.
        val toggles = call { refill.featureTogglesService.getFeaturesToggles() }.body()
        assertEquals(true, toggles.getState("esim"))
        assertEquals(false, toggles.getState("vipps"))
        // A name the backend never sent gives null, not false.
        assertNull(toggles.getState("unknown"))
        // The fetched toggles object is the one the repository keeps.
        assertEquals(toggles, refill.repository.featureToggles)
    }

    @Test
    fun aReceiptOfAnOrderIsEmailed() {
        registerCustomer()
        // The reward order supplies the refillOrderId that the receipt call needs.
        val order = call { refill.orderService.performRewardOrder("+46701234567", 7) }.body()

        assertEquals("Receipt sent to anna@example.com", call { refill.receiptService.sendReceipt(order.refillOrderId, "anna@example.com") }.body())
        // outbox() holds what the backend mailed, and the receipt is its latest entry.
        assertTrue(backend.outbox().last().text.startsWith("Receipt"))
    }

    @Test
    fun rewardsAreFetchedAndEventsKeepTheirReadFlags() {
        registerCustomer()
        val rewards = refill.rewardsService
        // Bonus statuses arrive as plain strings and are copied into the repository.
        assertEquals(listOf("REFILL_BONUS", "POINTS"), call { rewards.getBonusStatuses() }.body())
        assertEquals(listOf("REFILL_BONUS", "POINTS"), refill.repository.bonusStatuses)

        val events = call { rewards.getEvents() }.body()
        assertEquals(listOf("e1" to false, "e2" to false), events.map { it.id to it.isRead })
        // expiresAt is a Date, compared as an Instant so it must mark that exact UTC moment.
        assertEquals(Instant.parse("2030-12-31T00:00:00Z"), events[0].properties?.expiresAt?.toInstant())
        // setEventRead is called outside call, so it is not a suspend function. Marking e2 read
        // and then unread checks that the last call wins, and the refetch below shows the flags
        // survive a fresh getEvents.
        rewards.setEventRead("e1", true)
        rewards.setEventRead("e2", true)
        rewards.setEventRead("e2", false)
        assertEquals(listOf("e1" to true, "e2" to false), call { rewards.getEvents() }.body().map { it.id to it.isRead })

        val invite = call { rewards.getInvite() }.body()
        // Only the invite code's length of 8 is fixed; its characters are not checked.
        assertEquals(8, invite.inviteCode.length)
        assertEquals(invite, refill.repository.invite)

        val voucher = call { rewards.getVouchers() }.body().single()
        assertEquals("TEN-OFF", voucher.properties?.code)
        assertEquals(Instant.parse("2024-01-01T00:00:00Z"), voucher.createdAt?.toInstant())
        assertEquals(listOf(voucher), refill.repository.vouchers)
    }

    @Test
    fun backendDatesConvertBothWays() {
        // A date-only string parses as midnight UTC.
        assertEquals(Instant.parse("2030-06-30T00:00:00Z"), Util.getDateFromBackendString("2030-06-30")?.toInstant())
        // With the second argument true, the string carries a time and an offset: 12:30 at +0100
        // is 11:30 UTC.
        assertEquals(Instant.parse("2030-06-30T11:30:00Z"), Util.getDateFromBackendString("2030-06-30T12:30:00.000+0100", true)?.toInstant())
        // Formatting back keeps only the date part.
        assertEquals("2030-06-30", Util.getBackendDateString(Util.getDateFromBackendString("2030-06-30T12:00:00.000Z", true)!!))
        // A string in another layout gives null instead of throwing.
        assertNull(Util.getDateFromBackendString("30/06/2030"))
    }
}
