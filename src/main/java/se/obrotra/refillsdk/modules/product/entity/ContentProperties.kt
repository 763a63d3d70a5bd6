package se.obrotra.refillsdk.modules.product.entity

/**
 * Display data of a catalog, group or product. The text keys name CMS texts; campaign is the text
 * "true" or "false", and display names a special catalog (for example "eSIM").
 */
data class ContentProperties(
    val autoRefill: Boolean = false,
    val titleTextKey: String? = null,
    val descriptionTextKey: String? = null,
    val dataAmountTextKey: String? = null,
    val originalDataAmountTextKey: String? = null,
    val actualAmount: Float? = null,
    val originalAmount: Double? = null,
    val campaign: String? = null,
    val display: String? = null,
)
