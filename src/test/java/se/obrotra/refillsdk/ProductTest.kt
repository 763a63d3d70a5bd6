package se.obrotra.refillsdk

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import se.obrotra.refillsdk.modules.product.entity.extension.GroupListKt
import se.obrotra.refillsdk.modules.product.entity.extension.ProductListKt
import se.obrotra.refillsdk.modules.product.entity.extension.allGroups
import se.obrotra.refillsdk.modules.product.entity.extension.allProducts
import se.obrotra.refillsdk.modules.product.entity.extension.defaultCatalog
import se.obrotra.refillsdk.modules.product.entity.extension.getCatalogById
import se.obrotra.refillsdk.modules.product.entity.extension.getGroupById
import se.obrotra.refillsdk.modules.product.entity.extension.getProductById
import se.obrotra.refillsdk.modules.product.entity.extension.getProductByReference
import se.obrotra.refillsdk.modules.product.entity.extension.ordered

class ProductTest : SdkTestBase() {

    @Test
    fun fetchesCatalogsPerNumberAndMarketAndSearchesThem() {
        val products = sdk.productModule
        val forNumber = call { products.service.getCatalogs("+46701234567") }!!.body()
        assertEquals(listOf("c-refill", "c-esim"), forNumber.map { it?.id })
        // A market's country filter adds the catalogs limited to that country.
        assertEquals(listOf("c-refill", "c-esim", "c-norway"), call { products.service.getCatalogs("NO", "NO") }!!.body().map { it?.id })

        val repository = products.repository
        assertEquals(forNumber, repository.getCatalogs("+46701234567"))
        assertEquals(setOf("+46701234567", "NO"), repository.getCatalogs().keys)
        assertEquals(5, repository.allCatalogs!!.size)

        val catalogs = repository.getCatalogs("+46701234567")
        assertEquals("c-refill", catalogs.defaultCatalog?.id)
        assertEquals(listOf("g-surf", "g-surf-week", "g-cash", "g-esim"), catalogs.allGroups.map { it.id })
        assertEquals(listOf("SURF5", "SURF10", "WEEK1", "CASH100", "ESIM_START"), catalogs.allProducts.map { it.reference })
        assertEquals("eSIM", catalogs.getCatalogById("c-esim")?.properties?.display)
        assertEquals("p-week", catalogs.getProductById("p-week")?.id)
        assertEquals("Surf 10 GB", catalogs.getProductByReference("SURF10")?.name)
        assertEquals(listOf("c-refill", "c-esim"), catalogs!!.reversed().ordered().map { it.id })
        val surf = catalogs.getGroupById("g-surf")!!
        assertEquals(listOf("SURF10", "SURF5"), ProductListKt.ordered(surf.products).map { it.reference })
        assertEquals("p-week", GroupListKt.getProductByReference(surf.groups, "WEEK1")?.id)
        // An unknown id finds nothing.
        assertNull(catalogs.getGroupById("g-unknown") ?: catalogs.getCatalogById("c-unknown"))

        repository.clear()
        assertTrue(repository.allCatalogs!!.isEmpty())
    }
}
