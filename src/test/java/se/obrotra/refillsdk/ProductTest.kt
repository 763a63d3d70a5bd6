/*
 * Fetches product catalogs for a phone number and for a market with a country filter, and checks
 * that the repository keeps each fetch under its own key. It also checks the list helpers that
 * look up, search and sort catalogs, groups and products by id or reference.
 */
package se.obrotra.refillsdk

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import se.obrotra.refillsdk.modules.product.entity.extension.CatalogListKt
import se.obrotra.refillsdk.modules.product.entity.extension.GroupListKt
import se.obrotra.refillsdk.modules.product.entity.extension.ProductListKt
import se.obrotra.refillsdk.modules.product.entity.extension.defaultCatalog
import se.obrotra.refillsdk.modules.product.entity.extension.getProductByReference

class ProductTest : SdkTestBase() {

    @Test
    fun fetchesCatalogsPerNumberAndMarketAndSearchesThem() {
        val products = sdk.productModule
        val forNumber = call { products.service.getCatalogs("+46701234567") }!!.body()
        assertEquals(listOf("c-refill", "c-esim"), forNumber.map { it?.id })
        // A market's country filter adds the catalogs limited to that country.
        assertEquals(listOf("c-refill", "c-esim", "c-norway"), call { products.service.getCatalogs("NO", "NO") }!!.body().map { it?.id })

        val repository = products.repository
        // The repository returns the same list that the fetch for that number returned.
        assertEquals(forNumber, repository.getCatalogs("+46701234567"))
        // One key per fetch: the number, and "NO" for the market fetch.
        assertEquals(setOf("+46701234567", "NO"), repository.getCatalogs().keys)
        // allCatalogs holds every fetched entry, including repeats: 2 for the number plus 3 for
        // the market gives 5.
        assertEquals(5, repository.allCatalogs!!.size)

        val catalogs = repository.getCatalogs("+46701234567")
        // defaultCatalog picks c-refill from the list.
        assertEquals("c-refill", catalogs.defaultCatalog?.id)
        assertEquals(listOf("g-surf", "g-surf-week", "g-cash", "g-esim"), CatalogListKt.getAllGroups(catalogs).map { it.id })
        // Products are listed group by group, in the catalogs' order.
        assertEquals(listOf("SURF5", "SURF10", "WEEK1", "CASH100", "ESIM_START"), CatalogListKt.getAllProducts(catalogs).map { it.reference })
        assertEquals("eSIM", CatalogListKt.getCatalogById(catalogs, "c-esim")?.properties?.display)
        assertEquals("p-week", CatalogListKt.getProductById(catalogs, "p-week")?.id)
        assertEquals("Surf 10 GB", catalogs.getProductByReference("SURF10")?.name)
        // ordered restores c-refill before c-esim after the list was reversed, so the order comes
        // from the data, not from list position.
        assertEquals(listOf("c-refill", "c-esim"), CatalogListKt.ordered(catalogs!!.reversed()).map { it.id })
        val surf = CatalogListKt.getGroupById(catalogs, "g-surf")!!
        // ordered puts SURF10 before SURF5 within the group.
        assertEquals(listOf("SURF10", "SURF5"), ProductListKt.ordered(surf.products).map { it.reference })
        // WEEK1 is found in the groups nested under g-surf.
        assertEquals("p-week", GroupListKt.getProductByReference(surf.groups, "WEEK1")?.id)
        // An unknown id finds nothing.
        assertNull(CatalogListKt.getGroupById(catalogs, "g-unknown") ?: CatalogListKt.getCatalogById(catalogs, "c-unknown"))

        // clear leaves allCatalogs as an empty list, not null.
        repository.clear()
        assertTrue(repository.allCatalogs!!.isEmpty())
    }
}
