/*
 * Fetches the customer's bonus statuses, events, invite and vouchers, each wrapped in Result.
 * Marking an event read or unread does not suspend and returns nothing, so its caller gets no
 * failure back.
 */
package se.obrotra.refillsdk.modules.refill.service

import se.obrotra.refillsdk.http.result.Result
import se.obrotra.refillsdk.modules.refill.entity.schema.Event
import se.obrotra.refillsdk.modules.refill.entity.schema.Invite
import se.obrotra.refillsdk.modules.refill.entity.schema.Voucher

interface RewardsService {
    suspend fun getBonusStatuses(): Result<List<String>>

    suspend fun getEvents(): Result<List<Event>>

    suspend fun getInvite(): Result<Invite>

    suspend fun getVouchers(): Result<List<Voucher>>

    fun setEventRead(eventId: String, read: Boolean)
}
