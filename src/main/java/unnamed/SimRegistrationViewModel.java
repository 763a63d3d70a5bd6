/*
 * Drives a SIM registration screen. The constructor lists every number whose status needs
 * registration and selects the first, or an empty placeholder entry when there are none. onAction
 * maps each UI event to a copied state stored in a snapshot state holder; registering also
 * launches a coroutine with the context and the selected number, and closing navigates back.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Map;

import se.obrotra.refillsdk.RefillSDK;
import se.obrotra.refillsdk.modules.simregistration.entity.SimRegistrationStatus;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import kotlin.collections.CollectionsKt;

public final class SimRegistrationViewModel extends ViewModel {
    public final Navigator navigator;
    public final ErrorReporter errors;
    public final MutableValue uiState;

    public SimRegistrationViewModel(Navigator navigator, ErrorReporter errors) {
        this.navigator = navigator;
        this.errors = errors;
        // The repository supplies statuses keyed by number, and only the keys are kept as entries.
        Map<String, SimRegistrationStatus> statusesNeedRegistration = RefillSDK.Companion.getInstance()
                .getSimRegistrationModule().getRepository().getStatusesNeedRegistration();
        ArrayList list = new ArrayList<>(statusesNeedRegistration.size());
        for (Map.Entry<String, SimRegistrationStatus> entry : statusesNeedRegistration.entrySet()) {
            list.add(new SimEntry(entry.getKey()));
        }
        SimEntry first;
        uiState = SnapshotStates.newStateHolder(new SimRegistrationUiState(
                (first = (SimEntry) CollectionsKt.firstOrNull(list)) == null ? new SimEntry("") : first, list, false, false,
                false));
    }

    public final SimRegistrationUiState getUiState() {
        return (SimRegistrationUiState) uiState.getValue();
    }

    public final void onAction(SimRegistrationAction event) {
        if (event.equals(ShowInfoEvent.INSTANCE)) {
            // Showing and hiding info differ only in the third copy argument.
            setUiState(SimRegistrationUiState.copy(getUiState(), null, false, true, false, 23));
            return;
        }
        if (event.equals(HideInfoEvent.INSTANCE)) {
            setUiState(SimRegistrationUiState.copy(getUiState(), null, false, false, false, 23));
            return;
        }
        if (event instanceof SelectEvent) {
            setUiState(SimRegistrationUiState.copy(getUiState(), ((SelectEvent) event).entry, false, false, false, 22));
            return;
        }
        if (event instanceof RegisterEvent) {
            // The state is updated before the coroutine launches, and the number is read from the
            // state after that update.
            setUiState(SimRegistrationUiState.copy(getUiState(), null, true, false, false, 27));
            Context context = ((RegisterEvent) event).context;
            String number = getUiState().selected.number;
            CoroutineBuilders.launch(ViewModelKt.getViewModelScope(this), null, new RegistrationTask(context, number, this, null), 3);
            return;
        }
        if (event.equals(CloseEvent.INSTANCE)) {
            // Close resets the state before navigating back.
            setUiState(SimRegistrationUiState.copy(getUiState(), null, false, false, false, 15));
            navigator.back();
            return;
        }
        Errors.noBranch();
    }

    public final void setUiState(SimRegistrationUiState state) {
        uiState.setValue(state);
    }
}
