package se.obrotra.refillsdk.modules.simregistration.portal

/**
 * One of these is called per portal launch: onResult when the callback intent arrives,
 * onCancelled when the user comes back without it.
 */
interface SimRegistrationPortalResultListener {
    /**
     * Takes no arguments, so it says only that the user came back, not how registration went.
     */
    fun onResult()
    fun onCancelled()
}
