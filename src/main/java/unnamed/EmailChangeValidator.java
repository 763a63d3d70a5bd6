/*
 * A two-mode suspend block that reacts to text input on an email-change screen by rewriting the
 * view model's OTP UI state. Mode 0 checks an entered email address and sets its validity flag and
 * error message; mode 1 checks an entered code against the current code-input conditions. invoke
 * creates a fresh instance bound to the same owner, with the text stored in input, and runs
 * invokeSuspend on it at once. Each mode writes through a compare-and-set loop, so a concurrent
 * change triggers a retry on the newer value instead of being overwritten.
 */
package unnamed;

import android.util.Patterns;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import se.talrimex.refill.android.R;
import kotlin.ResultKt;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class EmailChangeValidator extends SuspendLambda {
    public final int switchIndex;
    public final EmailChangeViewModel owner;
    public Object input;

    public EmailChangeValidator(EmailChangeViewModel owner, Continuation continuation, int switchIndex) {
        super(2, continuation);
        this.switchIndex = switchIndex;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object text, Object continuation) {
        // Either branch goes through create, which copies switchIndex into the new instance, so
        // the mode carries over to the copy that does the work.
        switch (this.switchIndex) {
            case 0:
                ((EmailChangeValidator) create((Continuation) continuation, (String) text)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                ((EmailChangeValidator) create((Continuation) continuation, (String) text)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object text) {
        switch (this.switchIndex) {
            case 0:
                EmailChangeValidator emailChangeValidator = new EmailChangeValidator(this.owner, continuation, 0);
                emailChangeValidator.input = text;
                return emailChangeValidator;
            default:
                EmailChangeValidator emailChangeValidator2 = new EmailChangeValidator(this.owner, continuation, 1);
                emailChangeValidator2.input = text;
                return emailChangeValidator2;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Unit unit = Unit.INSTANCE;
        EmailChangeViewModel emailChangeViewModel = this.owner;
        Object text = this.input;
        switch (this.switchIndex) {
            case 0:
                ResultKt.throwOnFailure(result);
                String email = (String) text;
                boolean matches = Patterns.EMAIL_ADDRESS.matcher(email).matches();
                // Case is ignored, so a differently capitalised old address still counts as the
                // old one.
                boolean isOldEmail = email.equalsIgnoreCase(emailChangeViewModel.oldEmail);
                boolean verifyingNew = emailChangeViewModel.step.getValue() == EmailChangeStep.CHANGE_EMAIL_VERIFY_NEW;
                MutableStateFlow uiState = emailChangeViewModel.mutableUiState;
                while (true) {
                    Object value = uiState.getValue();
                    OtpUiState otpUiState = (OtpUiState) value;
                    // Example: a well-formed address equal to oldEmail while the step is
                    // CHANGE_EMAIL_VERIFY_NEW gives valid false with the old-email message; the
                    // same address at any other step gives valid true.
                    boolean valid = matches && (!verifyingNew || !isOldEmail);
                    // When verifying the new address, reusing the old one gets its own message
                    if (uiState.compareAndSet(value, OtpUiState.copy(otpUiState, null, valid, (matches && verifyingNew && isOldEmail) ? R.string.rh_this_is_your_old_email : R.string.rh_enter_valid_email, false, false, 0, null, false, false, false, false, false, false, 65523))) {
                        return unit;
                    }
                }
            default:
                ResultKt.throwOnFailure(result);
                String code = (String) text;
                MutableStateFlow codeUiState = emailChangeViewModel.mutableUiState;
                while (true) {
                    Object value2 = codeUiState.getValue();
                    OtpUiState otpUiState2 = (OtpUiState) value2;
                    // The code is checked against conditions read from the exposed uiState source,
                    // not from the value being replaced.
                    if (codeUiState.compareAndSet(value2, OtpUiState.copy(otpUiState2, null, false, 0, false, false, 0, null, CodeInputChecks.matches(((OtpUiState) emailChangeViewModel.uiState.source.getValue()).codeInputConditions, code), false, false, false, false, false, 64511))) {
                        return unit;
                    }
                }
        }
    }
}
