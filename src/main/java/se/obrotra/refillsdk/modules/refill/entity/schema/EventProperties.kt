/*
 * Holds serializable event details, and turns the raw expiry string into a Date when it is asked
 * for.
 */
package se.obrotra.refillsdk.modules.refill.entity.schema

import java.util.Date
import kotlinx.serialization.Serializable
import se.obrotra.refillsdk.common.Util

@Serializable
data class EventProperties(
        internal val expires: String?,
        val productReference: String?,
        val topupRewardId: Int?,
        val isUsed: Boolean?,
) {
    /**
     * Parsed again on every read, since the result is never cached.
     */
    val expiresAt: Date?
        get() = if(expires != null) Util.getDateFromBackendString(expires, true) else null
}
