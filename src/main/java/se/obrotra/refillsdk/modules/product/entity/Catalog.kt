package se.obrotra.refillsdk.modules.product.entity

/**
 * A product catalog; isDefault marks the catalog shown when no other one is asked for.
 */
data class Catalog(
    val id: String,
    val isDefault: Boolean = false,
    val order: Int?,
    val groups: List<Group>?,
    val properties: ContentProperties?,
) {
    /**
     * The catalog's groups and every group nested in them, each before its own nested groups.
     */
    fun getAllGroups(): List<Group> = groups.orEmpty().flatMap { listOf(it) + it.getAllGroups() }

    /**
     * The products of all the catalog's groups, nested ones included.
     */
    fun getAllProducts(): List<Product> = groups.orEmpty().flatMap { it.getAllProducts() }
}
