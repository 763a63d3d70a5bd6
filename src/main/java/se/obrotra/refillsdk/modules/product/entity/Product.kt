package se.obrotra.refillsdk.modules.product.entity

/**
 * A product that can be ordered; reference is what order and subscription requests name.
 */
data class Product(
    val id: String,
    val reference: String?,
    val name: String?,
    val order: Int?,
    val properties: ContentProperties?,
)
