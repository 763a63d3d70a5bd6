/*
 * Defines the screens' immutable states as data classes, which callers change only by copying.
 * keeps tests one mask bit, and each companion copy numbers its bits by the field's position in
 * the constructor, so reordering fields changes the meaning of every mask a Java caller builds.
 * Fields that a copy takes no argument for, such as text editors and lists, always carry over from
 * the given state. Where a non-null field arrives as a nullable parameter, a clear bit with a null
 * value throws at the !!.
 */
package unnamed

import java.util.Date
import se.talrimex.refill.android.presentation.screen.loggedin.order_flow.model.OrderFlow

// The screens' states, in the shapes their view models build and the screens read. The Java-side
// copy functions take the changed values and a mask in which a set bit keeps the field's old value
// (bit n for field n), as a compiled copy$default does.

internal fun Int.keeps(field: Int) = this and (1 shl field) != 0

/**
 * The two stages of a code screen. OtpUiState starts at RequestOtp, while PhoneVerificationState
 * has no default, so whoever creates it picks the stage.
 */
enum class OtpStep { RequestOtp, VerifyOtp }

/**
 * The state of a screen that sends a code and checks it (OTP log-in, e-mail verification, e-mail
 * change). The contact and the code are text fields; canRequestOtp and canVerify tell whether their
 * texts can be sent.
 */
data class OtpUiState(
    @JvmField val step: OtpStep = OtpStep.RequestOtp,
    @JvmField val contactInput: TextEditor = TextEditor(null, 3),
    @JvmField val canRequestOtp: Boolean = false,
    @JvmField val errorRes: Int = 0,
    @JvmField val isProcessing: Boolean = false,
    @JvmField val isValidating: Boolean = false,
    @JvmField val expectedOtpLength: Int = 0,
    @JvmField val error: String? = null,
    @JvmField val codeInput: TextEditor = TextEditor(null, 3),
    @JvmField val codeInputConditions: Any? = null,
    @JvmField val canVerify: Boolean = false,
    /** Resending the code is offered (the code was sent again, or its timer runs). */
    @JvmField val isReady: Boolean = false,
    @JvmField val showLeaveDialog: Boolean = false,
    @JvmField val showErrorDialog: Boolean = false,
    // Fields 14 and 15: no caller names them.
    @JvmField val flag14: Boolean = false,
    @JvmField val flag15: Boolean = false,
) {
    companion object {
        /**
         * Rebuilds the state instead of calling copy, passing contactInput, codeInput and
         * codeInputConditions (fields 1, 8 and 9) straight through, so their bits have no effect.
         * For example, mask 65519 sets bits 0 to 15 except bit 4, so only isProcessing takes the
         * new value and every other field stays.
         */
        @JvmStatic
        fun copy(
            state: OtpUiState, step: OtpStep?, canRequestOtp: Boolean, errorRes: Int, isProcessing: Boolean,
            isValidating: Boolean, expectedOtpLength: Int, error: String?, canVerify: Boolean, isReady: Boolean,
            showLeaveDialog: Boolean, showErrorDialog: Boolean, flag14: Boolean, flag15: Boolean, mask: Int,
        ) = OtpUiState(
            if (mask.keeps(0)) state.step else step!!, state.contactInput,
            if (mask.keeps(2)) state.canRequestOtp else canRequestOtp, if (mask.keeps(3)) state.errorRes else errorRes,
            if (mask.keeps(4)) state.isProcessing else isProcessing, if (mask.keeps(5)) state.isValidating else isValidating,
            if (mask.keeps(6)) state.expectedOtpLength else expectedOtpLength, if (mask.keeps(7)) state.error else error,
            state.codeInput, state.codeInputConditions, if (mask.keeps(10)) state.canVerify else canVerify,
            if (mask.keeps(11)) state.isReady else isReady, if (mask.keeps(12)) state.showLeaveDialog else showLeaveDialog,
            if (mask.keeps(13)) state.showErrorDialog else showErrorDialog, if (mask.keeps(14)) state.flag14 else flag14,
            if (mask.keeps(15)) state.flag15 else flag15,
        )
    }
}

data class CheckoutState(
    @JvmField val label: String,
    @JvmField val product: ProductInfo?,
    @JvmField val subscriptionEnabled: Boolean,
    @JvmField val orderFlow: OrderFlow,
    @JvmField val date: Date?,
    @JvmField val transitioning: Boolean,
) {
    companion object {
        /**
         * label, product and orderFlow (bits 0, 1 and 3) always carry over. Because date is
         * nullable, a clear bit 4 with a null date removes the chosen date. For example, mask 48
         * keeps date and transitioning and changes only subscriptionEnabled.
         */
        @JvmStatic
        fun copy(state: CheckoutState, subscriptionEnabled: Boolean, date: Date?, transitioning: Boolean, mask: Int) = state.copy(
            subscriptionEnabled = if (mask.keeps(2)) state.subscriptionEnabled else subscriptionEnabled,
            date = if (mask.keeps(4)) state.date else date,
            transitioning = if (mask.keeps(5)) state.transitioning else transitioning,
        )
    }
}

data class PhoneVerificationState(
    @JvmField val formattedPhone: String,
    @JvmField val balanceAllowed: Boolean,
    @JvmField val navigateHomeOnBack: Boolean,
    @JvmField val step: OtpStep,
    @JvmField val isProcessing: Boolean,
    @JvmField val isValidating: Boolean,
    @JvmField val codeField: TextEditor,
    @JvmField val canVerify: Boolean,
    @JvmField val showDialog: Boolean,
    @JvmField val expectedOtpLength: Int,
) {
    companion object {
        /**
         * Named like a compiled copy$default so Java callers reach it under that name.
         * formattedPhone, balanceAllowed, navigateHomeOnBack and codeField (bits 0 to 2 and 6)
         * always carry over, and a clear bit 3 requires a non-null step.
         */
        @JvmStatic
        fun `copy$default`(
            state: PhoneVerificationState, step: OtpStep?, isProcessing: Boolean, isValidating: Boolean,
            canVerify: Boolean, showDialog: Boolean, expectedOtpLength: Int, mask: Int,
        ) = state.copy(
            step = if (mask.keeps(3)) state.step else step!!,
            isProcessing = if (mask.keeps(4)) state.isProcessing else isProcessing,
            isValidating = if (mask.keeps(5)) state.isValidating else isValidating,
            canVerify = if (mask.keeps(7)) state.canVerify else canVerify,
            showDialog = if (mask.keeps(8)) state.showDialog else showDialog,
            expectedOtpLength = if (mask.keeps(9)) state.expectedOtpLength else expectedOtpLength,
        )
    }
}

data class SimEntry(@JvmField val number: String)

data class SimRegistrationUiState(
    @JvmField val selected: SimEntry,
    @JvmField val entries: List<SimEntry>,
    @JvmField val isRegistering: Boolean,
    @JvmField val showInfo: Boolean,
    @JvmField val flag4: Boolean,
) {
    companion object {
        /**
         * entries (bit 1) always carries over, so this copy never changes the list of numbers to
         * choose from. It changes only the choice among them, the registering and info flags, and
         * flag4.
         */
        @JvmStatic
        fun copy(state: SimRegistrationUiState, selected: SimEntry?, isRegistering: Boolean, showInfo: Boolean, flag4: Boolean, mask: Int) =
            state.copy(
                selected = if (mask.keeps(0)) state.selected else selected!!,
                isRegistering = if (mask.keeps(2)) state.isRegistering else isRegistering,
                showInfo = if (mask.keeps(3)) state.showInfo else showInfo,
                flag4 = if (mask.keeps(4)) state.flag4 else flag4,
            )
    }
}

/**
 * Has no mask copy, unlike its neighbours, so Java callers build it whole or go through the
 * generated Kotlin copy.
 */
data class PhoneUpdateState(
    @JvmField val aliasState: TextEditor,
    @JvmField val aliasError: Boolean,
    @JvmField val numberState: TextEditor,
    @JvmField val numberError: Boolean,
    @JvmField val canSave: Boolean,
    @JvmField val flag5: Boolean,
    @JvmField val showProgress: Boolean,
)

/** A subscription of a phone as the phone detail shows it. */
data class SubscriptionInfo(val id: String, val date: Date?)

data class Plan(@JvmField val name: String?)

/** A phone as the screens show it; market is what the catalogs are asked for (the phone's number). */
data class PhoneInfo(
    @JvmField val label: String?,
    @JvmField val number: String?,
    @JvmField val market: String?,
    @JvmField val subscriptionAllowed: Boolean,
    @JvmField val plan: Plan?,
    @JvmField val subscriptions: List<SubscriptionInfo>,
)

data class PhoneDetailState(
    val phoneInfo: PhoneInfo?,
    val maxSubscriptionsReached: Boolean,
    val loading: Boolean,
    val noCardRegistered: Boolean,
    val selectedDate: Date,
    val showDateDialog: Boolean,
    val divisionSelected: Boolean,
    val subscriptionSelected: Boolean,
)

data class ProductInfo(
    @JvmField val reference: String,
    @JvmField val subscribable: Boolean,
    @JvmField val title: String?,
    @JvmField val detail: String?,
    @JvmField val name: String?,
)

/**
 * GroupMapper fills only id, title and description; it passes empty price and detail, null
 * imageUrl and badge, and false for highlighted.
 */
data class GroupUi(
    val id: String, val title: String, val description: String?, val price: String, val detail: String,
    val imageUrl: String?, val badge: String?, val highlighted: Boolean,
)

data class ProductItem(
    val id: String, val price: String?, val originalPrice: String?, val subtitle: String?, val detail: String?,
    val isCampaign: Boolean,
)

data class ProductSection(val header: String?, val description: String?, val items: List<ProductItem>)

/**
 * isLoading starts with "is", so Java reads it as isLoading() rather than getIsLoading(). groups
 * holds GroupUi values like the ones GroupMapper builds.
 */
data class ProductUiState(val phone: PhoneInfo?, val isLoading: Boolean, val groups: List<GroupUi>)
