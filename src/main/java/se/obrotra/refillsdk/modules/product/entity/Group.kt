package se.obrotra.refillsdk.modules.product.entity

/**
 * A group of products; groups nest to any depth.
 */
data class Group(
    val id: String,
    val order: Int?,
    val groups: List<Group>?,
    val products: List<Product>?,
    val properties: ContentProperties?,
) {
    /**
     * The position among its sibling groups; the same value as order.
     */
    val index: Int?
        get() = order

    /**
     * Every group nested below this one, each before its own nested groups; not this group itself.
     */
    fun getAllGroups(): List<Group> = groups.orEmpty().flatMap { listOf(it) + it.getAllGroups() }

    /**
     * This group's products, then those of its nested groups in group order.
     */
    fun getAllProducts(): List<Product> = products.orEmpty() + groups.orEmpty().flatMap { it.getAllProducts() }
}
