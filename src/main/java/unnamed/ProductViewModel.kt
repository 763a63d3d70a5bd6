/*
 * Holds the product screen's UI state. It reads the order route from saved state, resolves the
 * phone from it, and on creation loads catalogs for the phone's market. The eSIM order flow uses
 * the eSIM catalog and every other flow uses the default one. The chosen catalog's groups are
 * sorted by index and mapped to group items.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import se.obrotra.refillsdk.RefillSDK
import se.obrotra.refillsdk.http.result.Result
import se.obrotra.refillsdk.modules.product.entity.extension.defaultCatalog
import se.talrimex.refill.android.presentation.screen.loggedin.order_flow.model.OrderFlow

class ProductViewModel(
    val host: ProductHost,
    handle: SavedStateStore
): ViewModel() {
    val route = SavedStateRoutes.toRoute(handle, OrderRoute::class) as OrderRoute
    private val phone = PhoneLookup.find(route.phoneValue)?.let {
        PhoneMapper.toPhoneInfo(it)
    }

    // UI state
    val state = MutableStateFlow(
        ProductUiState(
            phone = phone,
            isLoading = true,
            groups = listOf()
        )
    )

    /**
     * Loading is set first and cleared on every outcome. A failure or null result leaves the
     * previous groups untouched.
     */
    private suspend fun loadCatalogs(str: String?) {
        state.value = state.value.copy(isLoading = true)

        when (val result = RefillSDK.getInstance().productModule.service.getCatalogs(str)) {
            is Result.Failure, null -> {
                state.value = state.value.copy(isLoading = false)
            }
            is Result.Success -> {
                state.value = state.value.copy(
                    isLoading = false,
                    groups = result.body!!.let { it ->
                        val catalog = if (route.orderFlow == OrderFlow.ESIM) {
                            // Takes the first catalog whose display property equals "eSIM". If
                            // there is none, the groups become an empty list.
                            it.find { catalog -> catalog?.properties?.display == "eSIM" }
                        } else {
                            it.defaultCatalog
                        }
                        // A null catalog or null groups falls through to the empty list below.
                        catalog?.groups?.sortedBy { it.index }?.map { toGroupItem(it) }
                    } ?: listOf()
                )
            }
        }
    }

    init {
        // Initial loading
        viewModelScope.launch {
            // With no phone found no market is passed, and the catalogs for no number come back.
            loadCatalogs(phone?.market)
        }
    }
}
