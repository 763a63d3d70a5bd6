/*
 * View model for editing a stored phone's alias and number. The constructor finds the phone by the
 * route's id on the current customer, fills two text editors with its values, and wraps them in
 * the state holder. It then starts collectors on both editors in the view model scope. UI events
 * go through onAction, which starts one coroutine per event.
 */
package unnamed;

import se.obrotra.refillsdk.modules.refill.entity.schema.Customer;
import se.obrotra.refillsdk.modules.refill.entity.schema.Phone;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class PhoneUpdateViewModel extends ViewModel {
    public final MutableValue stateFlow;
    public final Phone phone;
    public final Navigator contactsRepository;
    public final ErrorNotifier errors;
    public final Router navigator;
    public final boolean hasPhone;

    public final PhoneUpdateState state() {
        return (PhoneUpdateState) this.stateFlow.getValue();
    }

    public final void onAction(PhoneUpdateAction event) {
        // Rejects a null event before any coroutine is started.
        event.getClass();
        CoroutineBuilders.launch(ViewModelKt.getViewModelScope(this),
                null, new RefillActionJob(event, this, null, 0), 3);
    }

    public PhoneUpdateViewModel(Navigator contactsRepository, ErrorNotifier errors, Router navigator, SavedStateStore savedStateHandle) {
        this.contactsRepository = contactsRepository;
        this.errors = errors;
        this.navigator = navigator;

        PhoneArgs args = (PhoneArgs) SavedStateRoutes.toRoute(savedStateHandle,
                Reflection.getOrCreateKotlinClass(PhoneArgs.class));
        Phone phone = null;
        // Without a customer, phone stays null, hasPhone is false and both editors start empty.
        Customer customer = ServiceLocator.instance().getCustomer();
        if (customer != null) {
            String phoneId = args.phoneId;
            // A missing route id is looked up as the empty string instead of null.
            if (phoneId == null) {
                phoneId = "";
            }
            phone = customer.getPhoneById(phoneId);
        }
        this.phone = phone;
        this.hasPhone = this.phone != null;

        String alias = "";
        if (this.phone != null) {
            String value = this.phone.getAlias();
            alias = value != null ? value : "";
        }
        TextEditor aliasEditor = new TextEditor(alias, 2);

        String number = "";
        if (this.phone != null) {
            String value = this.phone.getPhoneNumber();
            if (value != null) {
                number = value;
            }
        }
        TextEditor numberEditor = new TextEditor(number, 2);

        TextEditor aliasState = aliasEditor;
        if ((0x7a & 1) != 0) {
            aliasState = new TextEditor(null, 3);
        }

        TextEditor numberState = numberEditor;
        if ((0x7a & 4) != 0) {
            numberState = new TextEditor(null, 3);
        }

        // The state holder must be set before the collectors below, because state() reads it to
        // find the editors.
        this.stateFlow = SnapshotStates.newStateHolder(new PhoneUpdateState(
                aliasState, false, numberState, 
                false, false, false, false));

        // Each editor's changes go to a StateCollector; the final argument is 0 for the alias
        // editor and 1 for the number editor.
        Flow flow = FlowConversions.asFlow(this.state().aliasState);
        StateCollector collector = new StateCollector(this, null, 0);
        FlowKt.launchIn(FlowKt.onEach(flow, collector), ViewModelKt.getViewModelScope(this));
        flow = FlowConversions.asFlow(this.state().numberState);
        collector = new StateCollector(this, null, 1);
        FlowKt.launchIn(FlowKt.onEach(flow, collector), ViewModelKt.getViewModelScope(this));
    }
}
