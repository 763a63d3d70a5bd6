package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import se.talrimex.refill.android.presentation.MainActivity;

/** The activity's view-model initializer (kind 0, the only kind used): gets the view model from Koin. */
public final class ActivityLazyInit implements Function0<Object> {

    /**
     * Both arguments are ignored; only kind 0 exists.
     */
    public ActivityLazyInit(int kind, MainActivity activity) {
    }

    @Override
    public Object invoke() {
        // Resolved anew from the current Koin context on each invoke, with no qualifier or
        // parameters.
        return GlobalDiContext.current.get(Reflection.getOrCreateKotlinClass(MainViewModel.class), null, null);
    }
}
