package unnamed;

import androidx.lifecycle.ViewModel;
import kotlinx.coroutines.CoroutineScope;

/** Stand-in for lifecycle's viewModelScope getter under this lost name: hands on to androidx.lifecycle.ViewModelKt. */
public final class ViewModelKt {
    /** The same lost name holds a button's composable content (ComposeLambdaImpl case 2); the stand-in button draws no content. */
    public static final Object actionContent = null;

    public static CoroutineScope viewModelScope(ViewModel viewModel) {
        return androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel);
    }
}
