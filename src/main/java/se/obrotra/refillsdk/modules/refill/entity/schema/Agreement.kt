/*
 * Holds an agreement record in which every field may be null.
 */
package se.obrotra.refillsdk.modules.refill.entity.schema

data class Agreement(
    val agreementId: String?,
    val url: String?,
    internal val cmsValue: String?,
    val needsApproval: Boolean?,
    val customerId: String?,
) {
    /**
     * Gives code outside this module read-only access to the internal cmsValue.
     */
    val contentServiceValue: String?
        get() = cmsValue
}
