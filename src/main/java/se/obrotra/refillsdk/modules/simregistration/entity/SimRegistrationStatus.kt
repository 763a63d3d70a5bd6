/*
 * Maps a raw state string to a SimStatus, falling back to TECHNICAL_ERROR.
 */
package se.obrotra.refillsdk.modules.simregistration.entity

data class SimRegistrationStatus(internal val state: String) {
    val simStatus: SimStatus
        get() = SimStatus.entries.firstOrNull{it.value == state}?: SimStatus.TECHNICAL_ERROR
}
