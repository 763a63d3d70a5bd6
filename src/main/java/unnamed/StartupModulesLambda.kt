package unnamed

import android.app.Application
import android.content.Context
import org.koin.core.KoinApplication
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The app's Koin declaration (kind 29, the only kind the tree uses), run by the start on the new
 * container: declares the Android context (as koin-android's androidContext would; that library is
 * not used) and the app's module. The module holds the activity's view model; the screens' view
 * models and services (ModuleFactory's kinds 16 and up) join it with the screen issues, when
 * ModuleFactory and the classes it builds are in the build.
 */
class StartupModulesLambda(kind: Int, private val app: Application) : (KoinApplication) -> Unit {

    override fun invoke(koinApplication: KoinApplication) {
        koinApplication.modules(
            module {
                single<Application> { app } bind Context::class
            },
            module {
                factory { MainViewModel() }
            },
        )
    }
}
