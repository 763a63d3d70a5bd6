package unnamed;

import androidx.lifecycle.ViewModel;
import kotlinx.coroutines.CoroutineScope;

/** Stand-in for lifecycle's viewModelScope getter under this lost name: hands on to androidx.lifecycle.ViewModelKt. */
public final class AtomicOperations {
    public static CoroutineScope scopeOf(ViewModel viewModel) {
        return androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel);
    }
}
