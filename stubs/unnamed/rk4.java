package unnamed;

import androidx.lifecycle.ViewModel;
import kotlinx.coroutines.CoroutineScope;

/** Stand-in for lifecycle's viewModelScope getter under an obfuscated name: hands on to androidx.lifecycle.ViewModelKt. */
public final class rk4 {
    public static CoroutineScope G(ViewModel viewModel) {
        return androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel);
    }
}
