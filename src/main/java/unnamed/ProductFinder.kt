/*
 * Finds the catalog product for the current phone's first order. It converts the phone source to a
 * Phone, fetches catalogs through the SDK when the store has none, then looks the article up
 * across all stored catalogs and maps the match to an item.
 */
package unnamed

import se.obrotra.refillsdk.RefillSDK
import se.obrotra.refillsdk.http.result.Result
import se.obrotra.refillsdk.modules.product.entity.extension.getProductByReference
import se.obrotra.refillsdk.modules.product.service.ProductService
import se.obrotra.refillsdk.modules.refill.entity.schema.Phone

class ProductFinder(val phoneSource: PhoneSource) {
    suspend fun findProduct(): Any? {
        val phone: Phone = PhoneMapper.toPhone(phoneSource.current()) ?: return null
        val catalogs = CatalogStore.get().getCatalogs(phone.phoneNumber)
        if (catalogs.isEmpty()) {
            val svc: ProductService = RefillSDK.getInstance().productModule.service
            // Only a failed fetch stops here; on success the store is read again below.
            if (svc.getCatalogs(phone.phoneNumber) is Result.Failure) {
                return null
            }
        }
        val article = phone.orders?.firstOrNull()?.articleId ?: ""
        return CatalogStore.get().allCatalogs.getProductByReference(article)?.let { ProductMapper.toItem(it) }
    }
}
