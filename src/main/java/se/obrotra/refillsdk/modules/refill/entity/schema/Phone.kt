/*
 * A serializable phone record that keeps backend values as they arrive, with integer codes for
 * balance status and mobile type and date strings for expirations. Computed getters turn these
 * into BalanceStatus and MobileType entries and into Date values through
 * Util.getDateFromBackendString.
 */
package se.obrotra.refillsdk.modules.refill.entity.schema

import java.util.Date
import kotlinx.serialization.Serializable
import se.obrotra.refillsdk.common.Util
import se.obrotra.refillsdk.modules.refill.entity.enum_.BalanceStatus
import se.obrotra.refillsdk.modules.refill.entity.enum_.MobileType

@Serializable
data class Phone(
    val id: String,
    val phoneNumber: String,
    val alias: String?,
    val order: Int?,
    val primary: Boolean,

    internal val mobileType: Int?,
    val mobileSubType: String?,
    val orders: List<Order>?,
    val maxSubscriptions: Int?,
    val subscriptionAllowed: Boolean,
    val subscriptions: List<Subscription>?,
    val buckets: List<Bucket>?,

    val balanceAmount: Double?,
    val balanceCurrency: String?,
    val balanceAllowed: Boolean,
    val remainingVoiceCalls: Int?,

    internal val balanceStatus: Int? = null,

    val bonusBalanceAmount: Double?,

    val remainingBonusRefills: Int?,
    val requiredBonusRefills: Int?,
    val pointsBalance: Int?,
    val nextExpiringPointsAmount: Int?,
    internal val nextExpiringPointsTime: String?,
    internal val accountExpirationDate: String?,
    val phoneEsimInfo: PhoneEsimInfo?,
    val isVerifiedOwnership: Boolean?
) {
    /**
     * This is a getter without a backing field, so it is not serialized and reparses the string on
     * every access. It passes true to Util, unlike nextExpiringPointsTimeAt.
     */
    val accountExpirationDateAt: Date?
        get() {
            if (accountExpirationDate != null) return Util.getDateFromBackendString(accountExpirationDate, true)

            return null
        }

    /**
     * Takes the first entry whose value equals the stored code and falls back to UNKNOWN when none
     * matches.
     */
    val balanceStatusValue: BalanceStatus
        get() = BalanceStatus.entries.firstOrNull { it.value == balanceStatus } ?: BalanceStatus.UNKNOWN

    val mobileTypeValue: MobileType
        get() = MobileType.entries.firstOrNull { it.value == mobileType } ?: MobileType.UNKNOWN

    val nextExpiringPointsTimeAt: Date?
        get() {
            if (nextExpiringPointsTime != null) return Util.getDateFromBackendString(nextExpiringPointsTime)

            return null
        }
}
