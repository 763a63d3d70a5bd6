/*
 * Holds one serializable bucket record of usage limits and counts. Two raw fields stay internal
 * and are exposed through derived accessors: an enum type and a parsed expiration date.
 */
package se.obrotra.refillsdk.modules.refill.entity.schema

import java.util.Date
import kotlinx.serialization.Serializable
import se.obrotra.refillsdk.common.Util
import se.obrotra.refillsdk.modules.refill.entity.enum_.BucketType

/**
 * @suppress
 */
@Serializable
data class Bucket (
    val id: String,
    internal val expirationDate: String?,
    val maxNumberOfKB: Long?,
    val maxNumberOfMinutes: Int?,
    val maxNumberOfMMS: Int?,
    val maxNumberOfSMS: Int?,
    val name: String?,
    val noOfCalls: Long?,
    val noOfKb: Long?,
    val noOfMinutes: Int?,
    val noOfMms: Int?,
    val noOfSms: Int?,
    val order: Long?,
    internal val type: Int?
) {
    /**
     * Recomputed on each read by comparing type with every BucketType entry's value. The first
     * match wins, and no match falls back to UNKNOWN.
     */
    val bucketType: BucketType
        get() = BucketType.entries.firstOrNull { it.value == type } ?: BucketType.UNKNOWN

    /**
     * Parses the raw expirationDate string again on every call instead of caching it.
     */
    fun getExpirationDateAt(): Date? {
        return Util.parseBackendDateString(expirationDate, true)
    }
}
