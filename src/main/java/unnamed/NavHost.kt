package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.reflect.KClass
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import org.koin.core.parameter.parametersOf

/**
 * The navigation host the root content (MainContentLambda) runs: it shows the destination on top of
 * the navigator's back stack, made once with its view model from Koin (given the saved state of its
 * route), and the messages the view models reported; it runs the content again when either changes.
 * The screens' bodies are not in the tree, so a destination is recorded by its route's name.
 */
class NavHost(private val activity: CompatActivity) {
    private var watching: Job? = null

    fun compose(composer: StubComposer) {
        val koin = GlobalDiContext.current
        val navigator = koin.get<AppNavigator>()
        val errors = koin.get<ErrorReporter>()
        if (watching == null) {
            watching = merge(navigator.backStack.drop(1), errors.messages.drop(1))
                .onEach { activity.recompose() }
                .launchIn(MainScope())
        }
        val entry = navigator.current ?: return
        val destination = DESTINATIONS[entry.route::class]
        if (destination != null && entry.viewModel == null) {
            entry.viewModel = koin.get(destination.first, null) { parametersOf(entry.savedState) }
            // The OTP log-in screen's view model says where to go next through its navigation flow.
            (entry.viewModel as? OtpViewModel2)?.let { it.navigation.onEach(navigator::navigate).launchIn(it.viewModelScope) }
        }
        composer.text("screen " + entry.route::class.simpleName)
        if (entry.route == SettingsNavigation) ComposeUtils.SettingsScreen(null, composer, 0)
        // The shop's offer (kind 0) and receipt (kind 1, also the subscription's result) bodies.
        SHOP_BODIES[entry.route::class]?.let { PhoneLambda(navigator, it).invoke(null, entry, composer, 0) }
        errors.messages.value.forEach { composer.text(if (it is Int) activity.getString(it) else it.toString()) }
    }

    companion object {
        private val SHOP_BODIES = mapOf(PhoneProductRoute::class to 0, RefillReceiptRoute::class to 1, SubscriptionResult::class to 1)

        /** Route class to its screen's view model and the opcode of its StateActionHandler (null: no actions in the tree). */
        private val DESTINATIONS: Map<KClass<*>, Pair<KClass<out ViewModel>, Int?>> = mapOf(
            LoginRoute::class to (LoginViewModel::class to 9),
            LoginNavigationTarget::class to (OtpViewModel2::class to 10),
            MigrateOtpArgs::class to (EmailViewModel::class to 11),
            HomeNavigation::class to (HomeViewModel::class to null),
            SettingsNavigation::class to (SettingsViewModel::class to null),
            ProfileNavigation::class to (ProfileViewModel::class to 18),
            CheckoutArgs::class to (CheckoutViewModel::class to 15),
            OrderRoute::class to (ProductViewModel::class to 16),
            SubscriptionRoute::class to (SubscriptionViewModel::class to null),
            PhoneProductRoute::class to (OrderViewModel::class to null),
            CatalogArgs::class to (CatalogProductsViewModel::class to 17),
            PhoneDetailArgs::class to (PhoneDetailViewModel::class to 21),
            PhoneArgs::class to (PhoneUpdateViewModel::class to 1),
            PhoneVerificationArgs::class to (PhoneVerificationViewModel::class to 26),
            SimRegistrationRoute::class to (SimRegistrationViewModel::class to 20),
            EsimArguments::class to (EsimViewModel::class to null),
        )

        /** The action handler of the entry's screen, built as a screen builds it (viewModel::onAction). */
        @JvmStatic
        fun handlerOf(entry: BackStackEntry): StateActionHandler? {
            val (type, opcode) = DESTINATIONS[entry.route::class] ?: return null
            val viewModel = entry.viewModel ?: return null
            return opcode?.let { StateActionHandler(1, viewModel, type.java, "onAction", "onAction(Ljava/lang/Object;)V", 0, 0, it) }
        }
    }
}
