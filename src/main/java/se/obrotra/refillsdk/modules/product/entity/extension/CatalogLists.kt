@file:JvmName("CatalogListExtensions")

package se.obrotra.refillsdk.modules.product.entity.extension

import se.obrotra.refillsdk.modules.product.entity.Catalog
import se.obrotra.refillsdk.modules.product.entity.Product

/*
 * The extension form of CatalogListKt, as the app's Kotlin files call it (`catalogs.defaultCatalog`,
 * `catalogs.getProductByReference(ref)`), on the catalog lists the product module hands out: a null
 * list or null entry is skipped. Each one hands on to the Java static of the same name.
 */

val List<Catalog?>?.defaultCatalog: Catalog? get() = CatalogListKt.getDefaultCatalog(catalogs())

/**
 * The lookup runs over every non-null catalog of the list. An empty or null list is passed on as
 * an empty list.
 */
fun List<Catalog?>?.getProductByReference(reference: String): Product? = CatalogListKt.getProductByReference(catalogs(), reference)

/**
 * A null list becomes empty and null entries are dropped, so the Java statics never receive null.
 */
private fun List<Catalog?>?.catalogs(): List<Catalog> = orEmpty().filterNotNull()
