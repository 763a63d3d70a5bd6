package se.obrotra.refillsdk.modules.product.repository

import se.obrotra.refillsdk.modules.product.entity.Catalog

class ProductRepository {

    /**
     * Catalogs stored with a null key go under this key, so a real key equal to it shares the same
     * entry.
     */
    private val defaultKey = "__default__"

    /**
     * Volatile makes the map reference visible across threads; it does not make concurrent writes
     * to the map itself safe.
     */
    @Volatile
    private var catalogMap: MutableMap<String, List<Catalog?>> = mutableMapOf()

    fun clear() {
        catalogMap.clear()
    }

    /**
     * @return all [Catalog]s currently held by this repository, across every key.
     */
    val allCatalogs: List<Catalog?>?
        get() {
            val result = mutableListOf<Catalog?>()
            // Lists are concatenated in map iteration order, so duplicates across keys are kept,
            // not merged.
            catalogMap.values.forEach { catalogs -> result.addAll(catalogs) }

            return result
        }

    /**
     * @param phoneNumberUtil the key the catalogs were stored under; `null` means the default key.
     * @return the [Catalog]s stored for the given key, or an empty list if none are stored.
     */
    fun getCatalogs(phoneNumberUtil: String? = null): List<Catalog?>? {
        // A key that was never stored yields an empty list, never null, even though the return
        // type allows null.
        return catalogMap[phoneNumberUtil ?: defaultKey] ?: listOf()
    }

    /**
     * Stores the given catalogs under [phoneNumberUtil] (or the default key when `null`),
     * replacing anything stored there before.
     *
     * @param phoneNumberUtil
     * @param catalogs
     */
    internal fun setCatalogs(phoneNumberUtil: String?, catalogs: List<Catalog?>) {
        // The list is stored as given, so later changes to it by the caller show up here.
        catalogMap[phoneNumberUtil ?: defaultKey] = catalogs
    }

    /**
     * Returns the live backing map, so clear or setCatalogs calls are visible through it
     * afterwards.
     */
    fun getCatalogs(): Map<String, List<Catalog?>?> {
        return this.catalogMap
    }
}
