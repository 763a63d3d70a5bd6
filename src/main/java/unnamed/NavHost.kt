package unnamed

import android.app.DatePickerDialog
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import org.koin.core.parameter.parametersOf
import se.talrimex.refill.android.R
import se.talrimex.refill.android.presentation.screen.loggedin.settings.migrate_otp.MigrateOtpInflow

/**
 * The navigation host the root content (MainContentLambda) runs: it shows the destination on top of
 * the navigator's back stack, made once with its view model from Koin (given the saved state of its
 * route), and the messages the view models reported that it has not shown yet; it runs the content
 * again when either changes, or the state the destination's body shows. Where there is a screen's
 * body, the host runs it with what the screen composable would give it; the other destinations are
 * recorded by their route's name.
 */
class NavHost(private val activity: CompatActivity) {
    /**
     * Made on the first compose and kept. It runs the content again when the back stack changes or
     * a message arrives.
     */
    private var watching: Job? = null
    private var watched: BackStackEntry? = null
    private var watchingState: Job? = null
    private var datePicker: DatePickerDialog? = null

    fun compose(composer: StubComposer) {
        val koin = GlobalDiContext.current
        val navigator = koin.get<AppNavigator>()
        val errors = koin.get<ErrorReporter>()
        if (watching == null) {
            // drop(1) skips each flow's current value, so only later changes run the content
            // again.
            watching = merge(navigator.backStack.drop(1), errors.messages.drop(1))
                .onEach { activity.recompose() }
                .launchIn(MainScope())
        }
        // With an empty back stack nothing is recorded, not even pending messages.
        val entry = navigator.current ?: return
        val destination = DESTINATIONS[entry.route::class]
        // The view model is made once per entry and kept on it, so returning to an entry reuses
        // it.
        if (destination != null && entry.viewModel == null) {
            // The route's saved state is the one parameter. DependencyResolver hands it to
            // definitions that ask for its type.
            entry.viewModel = koin.get(destination.first, null) { parametersOf(entry.savedState) }
            // The OTP log-in screen's view model says where to go next through its navigation flow.
            (entry.viewModel as? OtpViewModel)?.let { it.navigation.onEach(navigator::navigate).launchIn(it.viewModelScope) }
        }
        // The state watcher follows only the top entry. A new top cancels the old entry's watcher.
        if (entry !== watched) {
            watched = entry
            watchingState?.cancel()
            // Main.immediate recomposes at once when already on the main thread. Destinations
            // whose bodies show no state get no watcher.
            watchingState = stateOf(entry.viewModel)?.drop(1)?.onEach { activity.recompose() }?.launchIn(CoroutineScope(Dispatchers.Main.immediate))
        }
        composer.text("screen " + entry.route::class.simpleName)
        if (entry.route == SettingsNavigation) ComposeUtils.SettingsScreen(null, composer, 0)
        // The shop's offer (kind 0) and receipt (kind 1, also the subscription's result) bodies.
        SHOP_BODIES[entry.route::class]?.let { PhoneLambda(navigator, it).invoke(null, entry, composer, 0) }
        // Null for destinations without an opcode, and for an entry that has no view model yet.
        val handler = handlerOf(entry)
        when (val viewModel = entry.viewModel) {
            is ProfileViewModel -> ComposeLambdaImpl(viewModel.currentState(), { handler!!.invoke(SaveProfile) }, { Unit },
                { navigator.navigate(MigrateOtpArgs(MigrateOtpInflow.PROFILE)) }, 2).invoke(ColumnContext.INSTANCE, composer, 0)
            is PhoneDetailViewModel -> ScreenContentLambda(viewModel.getState(), ScrollConnectionHolder(null), handler, 2).invoke(InsetsPadding(0f, 0f), composer, 0)
            is CheckoutViewModel -> {
                val state = viewModel.state.value as CheckoutState
                ScreenContentLambda(state, activity, handler, 5).invoke(ContentScope(), composer, 0)
                // The datePicker check keeps to one dialog while the state stays transitioning
                // across recompositions. Dismissing the dialog clears it.
                if (state.transitioning && datePicker == null) chooseDate(state.date ?: Date(), handler!!)
            }
            is SimRegistrationViewModel -> ScreenContentLambda(formOf(viewModel.getUiState()), activity, handler, 7).invoke(ContentScope(), composer, 0)
            is SubscriptionViewModel -> ButtonKit.primaryButton(activity.getString(R.string.subscription_subscribe), { viewModel.subscribe(activity, null) },
                SizeModifiers.fillWidth, null, viewModel.loading.value, true, composer, 0, 0)
            is EsimViewModel -> viewModel.state.value?.text?.let { composer.text(activity.getString(it.resId)) }
        }
        // Runs last, so messages follow the screen's records. takeUnshown marks each one, so it is
        // shown only once.
        errors.takeUnshown().forEach { composer.text(if (it is Int) activity.getString(it) else it.toString()) }
    }

    /** The platform's date choice for the checkout's date row: a date gives ValueChangedAction, cancelling TransitionEndAction. */
    private fun chooseDate(start: Date, handler: StateActionHandler) {
        // The picker opens on the start date's day. DatePickerDialog counts months 0 to 11 as
        // Calendar does, so no shift is needed.
        val day = Calendar.getInstance().apply { time = start }
        val onDateSet = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            handler.invoke(ValueChangedAction(GregorianCalendar(year, month, dayOfMonth).time))
        }
        datePicker = DatePickerDialog(activity, onDateSet, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)).apply {
            // Cancelling ends the transition without a value. The dismiss that follows frees the
            // way for the next picker.
            setOnCancelListener { handler.invoke(TransitionEndAction) }
            setOnDismissListener { this@NavHost.datePicker = null }
            show()
        }
    }

    companion object {
        /**
         * The product route shows the offer body, 0. Receipts and subscription results share body
         * 1.
         */
        private val SHOP_BODIES = mapOf(PhoneProductRoute::class to 0, RefillReceiptRoute::class to 1, SubscriptionResult::class to 1)

        /** Route class to its screen's view model and the opcode of its StateActionHandler (null: no actions). */
        private val DESTINATIONS: Map<KClass<*>, Pair<KClass<out ViewModel>, Int?>> = mapOf(
            OtpNavigationTarget::class to (LoginViewModel::class to 9),
            LoginNavigationTarget::class to (OtpViewModel::class to 10),
            MigrateOtpArgs::class to (EmailViewModel::class to 11),
            HomeNavigation::class to (HomeViewModel::class to null),
            SettingsNavigation::class to (SettingsViewModel::class to null),
            ProfileNavigation::class to (ProfileViewModel::class to 18),
            CheckoutArgs::class to (CheckoutViewModel::class to 15),
            OrderRoute::class to (ProductViewModel::class to 16),
            SubscriptionRoute::class to (SubscriptionViewModel::class to null),
            PhoneProductRoute::class to (RefillViewModel::class to null),
            CatalogArgs::class to (CatalogProductsViewModel::class to 17),
            PhoneDetailArgs::class to (PhoneDetailViewModel::class to 21),
            PhoneArgs::class to (PhoneUpdateViewModel::class to 1),
            PhoneVerificationArgs::class to (PhoneVerificationViewModel::class to 26),
            SimRegistrationRoute::class to (SimRegistrationViewModel::class to 20),
            EsimArguments::class to (EsimViewModel::class to null),
        )

        /** The state a destination's body shows, to run the content again when it changes. */
        private fun stateOf(viewModel: ViewModel?): Flow<*>? = when (viewModel) {
            is ProfileViewModel -> viewModel.uiState
            is PhoneDetailViewModel -> viewModel.states
            is CheckoutViewModel -> viewModel.stateFlow
            is SimRegistrationViewModel -> viewModel.uiState
            is SubscriptionViewModel -> viewModel.loading
            is EsimViewModel -> viewModel.state
            else -> null
        }

        /** The SIM registration form (body 7) of the view model's state: the chosen number, the numbers to choose from, a registration running. */
        private fun formOf(state: SimRegistrationUiState) =
            FieldFormState(FieldFormState.Option(state.selected.number), state.entries.map { FieldFormState.Option(it.number) }, null, state.isRegistering)

        /** The action handler of the entry's screen, built as a screen builds it (viewModel::onAction). */
        @JvmStatic
        fun handlerOf(entry: BackStackEntry): StateActionHandler? {
            // A route that is not listed, or an entry with no view model yet, gets no handler.
            val (type, opcode) = DESTINATIONS[entry.route::class] ?: return null
            val viewModel = entry.viewModel ?: return null
            // The opcode selects which screen's onAction cases run. A null opcode means no
            // handler.
            return opcode?.let { StateActionHandler(1, viewModel, type.java, "onAction", "onAction(Ljava/lang/Object;)V", 0, 0, it) }
        }
    }
}
