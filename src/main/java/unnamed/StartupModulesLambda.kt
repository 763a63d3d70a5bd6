package unnamed

import android.app.Application
import android.content.Context
import org.koin.core.KoinApplication
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * The app's Koin declaration (kind 29, the only kind used), run by the start on the new
 * container: declares the Android context (as koin-android's androidContext would; that library is
 * not used) and the app's module: the navigator and the message service, ModuleFactory's
 * definitions (kinds 16 to 28, and its default kind, the AuthRepository), and the view models
 * ModuleFactory lacks. A view model of a destination takes the saved state of its route as a
 * definition parameter.
 */
class StartupModulesLambda(kind: Int, private val app: Application) : (KoinApplication) -> Unit {

    override fun invoke(koinApplication: KoinApplication) {
        // The first module declares the context and the second declares the app's dependencies.
        koinApplication.modules(
            module {
                // The Application is also bound to Context, so get<Context>() returns the app.
                single<Application> { app } bind Context::class
            },
            module {
                // A single navigator answers requests for AppNavigator, Navigator and Router, all
                // as the same instance.
                single { AppNavigator() } binds arrayOf(Navigator::class, Router::class)
                single { ErrorReporter() } bind ErrorNotifier::class
                single { ApiClient() }
                single { ConfigSource() }
                single { AnalyticsTracker() }
                // Each kind picks a ModuleFactory branch, and it must build the type named here or
                // the cast in fromModuleFactory fails.
                fromModuleFactory<PhoneListViewModel>(16)
                fromModuleFactory<ProductViewModel>(17)
                fromModuleFactory<CatalogProductsViewModel>(18)
                fromModuleFactory<SubscriptionViewModel>(19)
                fromModuleFactory<RefillViewModel>(20)
                fromModuleFactory<WalletViewModel>(21)
                fromModuleFactory<PhoneDetailViewModel>(22)
                fromModuleFactory<ProfileViewModel>(23)
                fromModuleFactory<LoginViewModel>(24)
                fromModuleFactory<EmailViewModel>(25)
                fromModuleFactory<ConfigRepository>(26)
                fromModuleFactory<SettingsViewModel>(27)
                fromModuleFactory<HomeViewModel>(28)
                fromModuleFactory<AuthRepository>(29)
                // factory makes a new view model on each request. The caller must pass the route's
                // SavedStateStore as a parameter, or p.get throws.
                factory { p -> CheckoutViewModel(get(), get(), get(), p.get<SavedStateStore>()) }
                factory { SimRegistrationViewModel(get(), get()) }
                factory { p -> EsimViewModel(get(), p.get<SavedStateStore>()) }
                factory { p -> PhoneVerificationViewModel(get(), get(), p.get<SavedStateStore>()) }
                factory { p -> PhoneUpdateViewModel(get(), get(), get(), p.get<SavedStateStore>()) }
                factory { OtpViewModel(get(), get()) }
                factory { EmailChangeViewModel(get(), get()) }
                factory { MainViewModel(get(), get()) }
            },
        )
    }

    /**
     * T is reified, so the cast checks the real type. A kind that builds another type throws
     * ClassCastException when it is requested.
     */
    private inline fun <reified T : Any> Module.fromModuleFactory(kind: Int) =
        factory { parameters -> ModuleFactory(kind).invoke(DependencyScope(this, parameters), parameters) as T }
}
