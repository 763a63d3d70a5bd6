package unnamed;

import android.util.Patterns;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import se.talrimex.refill.android.R;

/**
 * One of two validators picked by switchIndex: 0 checks a new email address, any other value
 * checks a typed code against the current code conditions.
 */
public final class EmailChangeValidator extends SuspendLambda implements SuspendFunction2 {
    public final int switchIndex;
    public final EmailChangeViewModel owner;
    public Object input;

    public EmailChangeValidator(EmailChangeViewModel owner, Continuation continuation, int i) {
        super(2, continuation);
        this.switchIndex = i;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.switchIndex) {
            case 0:
                ((EmailChangeValidator) create((Continuation) obj2, (String) obj)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                ((EmailChangeValidator) create((Continuation) obj2, (String) obj)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        EmailChangeViewModel emailChangeViewModel = this.owner;
        switch (this.switchIndex) {
            case 0:
                // The copy keeps the same switchIndex and owner so it runs the same branch.
                EmailChangeValidator emailChangeValidator = new EmailChangeValidator(emailChangeViewModel, continuation, 0);
                emailChangeValidator.input = obj;
                return emailChangeValidator;
            default:
                EmailChangeValidator emailChangeValidator2 = new EmailChangeValidator(emailChangeViewModel, continuation, 1);
                emailChangeValidator2.input = obj;
                return emailChangeValidator2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        EmailChangeViewModel emailChangeViewModel = this.owner;
        Object obj3 = this.input;
        switch (this.switchIndex) {
            case 0:
                ResultKt.throwOnFailure(obj);
                String str = (String) obj3;
                // Both checks run on the raw string, so no trimming happens before matching.
                boolean matches = Patterns.EMAIL_ADDRESS.matcher(str).matches();
                boolean equalsIgnoreCase = str.equalsIgnoreCase(emailChangeViewModel.oldEmail);
                // The old address only counts against the input while the step is verifying the
                // new one.
                boolean z = emailChangeViewModel.step.getValue() == EmailChangeStep.CHANGE_EMAIL_VERIFY_NEW;
                MutableStateFlow2 mutableStateFlow2 = emailChangeViewModel.mutableUiState;
                // Retry until compareAndSet wins, so a concurrent state update is never
                // overwritten.
                while (true) {
                    Object value = mutableStateFlow2.getValue();
                    OtpUiState otpUiState = (OtpUiState) value;
                    // Valid means well formed and, during new-address verification, not equal to
                    // the old one ignoring case.
                    boolean z2 = matches && (!z || !equalsIgnoreCase);
                    // When verifying the new address, reusing the old one gets its own message
                    if (mutableStateFlow2.compareAndSet(value, OtpUiState.copy(otpUiState, null, z2, (matches && z && equalsIgnoreCase) ? R.string.rh_this_is_your_old_email : R.string.rh_enter_valid_email, false, false, 0, null, false, false, false, false, false, false, 65523))) {
                        return unit;
                    }
                }
            default:
                ResultKt.throwOnFailure(obj);
                String str2 = (String) obj3;
                MutableStateFlow2 mutableStateFlow22 = emailChangeViewModel.mutableUiState;
                while (true) {
                    Object value2 = mutableStateFlow22.getValue();
                    OtpUiState otpUiState2 = (OtpUiState) value2;
                    // The code is matched against the conditions in the state visible to the UI,
                    // not the copy taken on this pass.
                    if (mutableStateFlow22.compareAndSet(value2, OtpUiState.copy(otpUiState2, null, false, 0, false, false, 0, null, CodeInputChecks.matches(((OtpUiState) emailChangeViewModel.uiState.source.getValue()).codeInputConditions, str2), false, false, false, false, false, 64511))) {
                        return unit;
                    }
                }
        }
    }
}
