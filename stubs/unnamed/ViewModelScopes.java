package unnamed;

import androidx.lifecycle.ViewModel;
import kotlinx.coroutines.CoroutineScope;

/** Stand-in for lifecycle's viewModelScope getter: hands on to androidx.lifecycle.ViewModelKt. */
public final class ViewModelScopes {
    public static CoroutineScope of(ViewModel viewModel) {
        return androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel);
    }
}
