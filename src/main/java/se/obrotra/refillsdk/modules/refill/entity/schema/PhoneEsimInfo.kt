/*
 * Serializable eSIM details whose raw status string is exposed as an EsimInstallationStatus.
 */
package se.obrotra.refillsdk.modules.refill.entity.schema

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import se.obrotra.refillsdk.modules.refill.entity.enum_.EsimInstallationStatus

@Serializable
data class PhoneEsimInfo (
    val lpaString: String?,

    @SerialName("esimInstallationStatus")
    internal val esimInstallationStatus: String?,
) {
    /**
     * A null raw status gives UNKNOWN; any other string is mapped by fromRaw on each read.
     */
    val esimInstallationStatusValue: EsimInstallationStatus get() = esimInstallationStatus?.let {
        EsimInstallationStatus.fromRaw(it)
    } ?: EsimInstallationStatus.UNKNOWN
}
