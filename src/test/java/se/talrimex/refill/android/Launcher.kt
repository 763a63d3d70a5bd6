/*
 * Runs the app once from start to finish inside a Robolectric test and prints each stage, so a
 * person can watch it happen. The backend is started and the SDK host property is set before any
 * activity is built. MainActivity is then taken through create, start, resume and visible, and the
 * main looper runs until the splash is released. One SDK call is made against the backend, and the
 * headers that call sent are read back. The lifecycle is then reversed. main runs this test
 * through JUnitCore and turns its result into the process exit code.
 */
package se.talrimex.refill.android

import android.os.Looper
import backend.StandInBackend
import java.time.Duration
import kotlin.system.exitProcess
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import se.obrotra.refillsdk.RefillSDK
import se.obrotra.refillsdk.http.result.Result
import se.talrimex.refill.android.presentation.MainActivity
import unnamed.AppNavigator
import unnamed.GlobalDiContext
import unnamed.MainViewModel

/**
 * The program's start (README): starts the stand-in backend, points the SDK at it, lets Robolectric
 * create the Application, takes MainActivity through its lifecycle and prints what happened.
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {

    @Test
    fun start() {
        // Integer.getInteger returns the fallback 0 when backend.port is unset or not a number,
        // and the base class uses 0 to start on a free port.
        val backend = StandInBackend.start(Integer.getInteger("backend.port", 0))
        System.setProperty("refillsdk.host", backend.baseUrl())
        println("stand-in backend at ${backend.baseUrl()}")
        // A non-null GlobalDiContext.current shows that the Application has already started Koin
        // before the test body runs.
        println("application: ${RuntimeEnvironment.getApplication().javaClass.name}, Koin started: ${GlobalDiContext.current != null}")
        // Only create() is called at first, so the composer can be checked before start and
        // resume.
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        println("MainActivity created; content run on the composer: ${controller.get().composer != null}")
        controller.start().resume().visible()
        println("MainActivity resumed: ${controller.get().window.decorView.isShown}")
        val main = controller.get().lazyDelegate.value as MainViewModel
        // This loop advances the main looper's clock in 10 ms steps until the view model reports
        // ready. Unlike AppTestBase.await, it has no time limit.
        while (!main.isReady()) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        println("content texts fetched, splash released")
        println("start destination: ${GlobalDiContext.current.get<AppNavigator>(AppNavigator::class).current?.route?.javaClass?.simpleName}")
        println("what the screen shows: ${controller.get().composer.elements}")
        // runBlocking calls the SDK directly from the test thread, outside any screen.
        val toggles = runBlocking { RefillSDK.getInstance().refillModule.featureTogglesService.getFeaturesToggles() }
        println("SDK call to the backend (feature toggles): ${if (toggles is Result.Success) toggles.body else toggles}")
        // lastHeaders holds the headers of the most recent request the backend received, which is
        // the feature-toggles call just above.
        println("headers the SDK sent: language=${backend.lastHeaders()["x-obrotra-language"]}, company=${backend.lastHeaders()["x-obrotra-company"]}")
        // The activity is taken down before the backend stops.
        controller.pause().stop().destroy()
        println("MainActivity destroyed")
        backend.stop()
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // JUnitCore runs the single test without a build tool. Every failure prints its trace,
            // and the exit code is 0 on success and 1 otherwise.
            val result = JUnitCore.runClasses(Launcher::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
