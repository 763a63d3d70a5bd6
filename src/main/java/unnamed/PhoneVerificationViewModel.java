/*
 * Drives a phone-number verification screen with one-time codes. A single MutableStateFlow of
 * PhoneVerificationState holds the screen and is exposed through a StateFlowView. onAction turns
 * each user event into analytics tracking plus a launched coroutine, an atomic state update or
 * navigation. The constructor reads route arguments from saved state, builds the initial state
 * from the phone they describe, and starts collecting the code field in the view-model scope.
 */
package unnamed;

import se.obrotra.refillsdk.modules.refill.entity.schema.Phone;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class PhoneVerificationViewModel extends ViewModel {
    public final Navigator navigator;
    public final ErrorReporter errors;
    public final PhoneVerificationArgs args;
    public final Phone phone;
    public final MutableStateFlow state;
    public final StateFlowView stateHolder;

    public PhoneVerificationViewModel(Navigator navigator, ErrorReporter errors, SavedStateStore storeOwner) {
        this.navigator = navigator;
        this.errors = errors;
        // The mapped phone may be null, and the steps below guard against that.
        this.args = (PhoneVerificationArgs) SavedStateRoutes.toRoute(storeOwner, Reflection.getOrCreateKotlinClass(PhoneVerificationArgs.class));
        this.phone = SubscriptionMapper.toPhone(this.args.phoneArgument);
        String phoneNumber;
        String formattedPhone;
        // The number is formatted with PhoneFormat.formatPhone(3, ...) only when both the phone
        // and its number are non-null; otherwise the field starts as an empty string.
        if (this.phone != null && (phoneNumber = this.phone.getPhoneNumber()) != null) {
            formattedPhone = PhoneFormat.formatPhone(3, phoneNumber);
        } else {
            formattedPhone = "";
        }
        // Starts at the RequestOtp step, with balanceAllowed false when there is no phone and the
        // back behaviour taken from the route arguments.
        this.state = StateFlowKt.MutableStateFlow(new PhoneVerificationState(
                formattedPhone,
                this.phone != null ? this.phone.getBalanceAllowed() : false,
                this.args.navigateHomeOnBack,
                OtpStep.RequestOtp,
                false,
                false,
                new TextEditor(null, 3),
                false,
                false,
                0
        ));
        this.stateHolder = new StateFlowView(this.state);
        // Only the code field of the initial state is observed, and MergedSuspendLambda handles
        // each emission until the view-model scope ends.
        Flow textFieldFlows = FlowConversions.asFlow(((PhoneVerificationState) this.state.getValue()).codeField);
        MergedSuspendLambda action = new MergedSuspendLambda(this, null, 14);
        FlowKt.launchIn(FlowKt.onEach(textFieldFlows, action), ViewModelKt.getViewModelScope(this));
    }

    public final void onAction(PhoneVerificationAction event) {
        if (event.equals(RequestOtpEvent.INSTANCE)) {
            TimeUtils.track(ViewModelKt.getViewModelScope(this), AnalyticsEvent.PressVerifyNumberRequestOtp);
            // The boolean is false for a first request and true for the resend event below.
            CoroutineBuilders.launch(ViewModelKt.getViewModelScope(this), null, new RequestOtpCoroutine(this, false, null), 3);
        } else if (event.equals(VerifyOtpEvent.INSTANCE)) {
            TimeUtils.track(ViewModelKt.getViewModelScope(this), AnalyticsEvent.PressVerifyNumberWithOtp);
            // The code is read from the current state at the moment of the event and passed as a
            // string, so later edits do not reach this attempt.
            String code = TextFields.textOf(((PhoneVerificationState) this.stateHolder.source.getValue()).codeField);
            CoroutineBuilders.launch(ViewModelKt.getViewModelScope(this), null, new VerifyOtpCoroutine(this, code, null), 3);
        } else if (event.equals(ResendOtpEvent.INSTANCE)) {
            TimeUtils.track(ViewModelKt.getViewModelScope(this), AnalyticsEvent.PressVerifyNumberRequestOtpAgain);
            CoroutineBuilders.launch(ViewModelKt.getViewModelScope(this), null, new RequestOtpCoroutine(this, true, null), 3);
        } else if (event.equals(DismissEvent.INSTANCE)) {
            // retry until the state is swapped atomically
            Object value;
            // The copy is recomputed from the latest value whenever compareAndSet loses a race, so
            // a concurrent update is not overwritten.
            while (!this.state.compareAndSet(value = this.state.getValue(), PhoneVerificationState.copy$default((PhoneVerificationState) value, null, false, false, false, false, 0, 767))) {
            }
        } else if (event.equals(BackEvent.INSTANCE)) {
            // Outside the VerifyOtp step, back leaves the screen, going home or back depending on
            // navigateHomeOnBack; during VerifyOtp it only returns the state to RequestOtp.
            if (((PhoneVerificationState) this.stateHolder.source.getValue()).step != OtpStep.VerifyOtp) {
                if (((PhoneVerificationState) this.stateHolder.source.getValue()).navigateHomeOnBack) {
                    this.navigator.navigate(HomeNavigation.INSTANCE);
                } else {
                    this.navigator.navigateBack();
                }
            } else {
                // retry until the state is swapped atomically
                Object value;
                while (!this.state.compareAndSet(value = this.state.getValue(), PhoneVerificationState.copy$default((PhoneVerificationState) value, OtpStep.RequestOtp, false, false, false, false, 0, 1015))) {
                }
            }
        } else if (event.equals(CloseEvent.INSTANCE)) {
            this.navigator.navigate(HomeNavigation.INSTANCE);
        } else {
            // Any other event reaches Errors.noBranch.
            Errors.noBranch();
        }
    }
}
