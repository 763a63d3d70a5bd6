/*
 * Serializable phone number type whose integer mobileType is exposed as a MobileType.
 */
package se.obrotra.refillsdk.modules.refill.entity.schema

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import se.obrotra.refillsdk.modules.refill.entity.enum_.MobileType

@Serializable
data class PhoneNumberType (
    @SerialName("mobileType") internal val mobileType: Int,
    @SerialName("isPrepaid")  val isPrepaid: Boolean,
) {
    /**
     * First MobileType with a matching value, else UNKNOWN; recomputed on every read.
     */
    val mobileTypeValue: MobileType get() = MobileType.values().find { it.value ==  mobileType } ?: MobileType.UNKNOWN
}
