package se.talrimex.refill.android

import android.os.Looper
import backend.StandInBackend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import se.obrotra.refillsdk.RefillSDK
import se.obrotra.refillsdk.http.result.Result
import se.obrotra.refillsdk.modules.refill.entity.schema.CustomerMutable
import se.talrimex.refill.android.presentation.MainActivity
import unnamed.AppNavigator
import unnamed.ErrorReporter
import unnamed.GlobalDiContext
import unnamed.HomeViewModel
import unnamed.MainViewModel
import unnamed.NavHost
import unnamed.TextEditor

/**
 * The app as its users run it: the stand-in backend on a free port with the SDK pointed at it, the
 * Application (Koin, the SDK) that Robolectric creates, and MainActivity with its navigation host.
 * A screen is driven as its body would: its fields typed into, its actions given to the handler the
 * screen builds (NavHost.handlerOf).
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    protected lateinit var backend: StandInBackend
    protected val auth get() = RefillSDK.getInstance().refillModule.authenticationService
    protected val customer get() = RefillSDK.getInstance().refillModule.repository.getCustomer()
    protected val navigator get() = GlobalDiContext.current.get<AppNavigator>(AppNavigator::class)
    protected val messages get() = GlobalDiContext.current.get<ErrorReporter>(ErrorReporter::class).messages.value
    /**
     * Throws while no screen is on the navigator's stack, so read it only after launching.
     */
    protected val top get() = navigator.current!!

    @Before
    fun startBackend() {
        // Port 0 lets the system pick a free port, so runs do not collide. The SDK's host is set
        // to this backend before any test step calls the SDK.
        backend = StandInBackend.start(0)
        System.setProperty("refillsdk.host", backend.baseUrl())
    }

    @After
    fun stop() {
        // Each test gets its own Koin context, backend and host property. Clearing the property
        // keeps a later test from reaching this stopped backend.
        GlobalDiContext.stop()
        backend.stop()
        System.clearProperty("refillsdk.host")
    }

    /** MainActivity started, once its splash is released (the texts fetched) and home, if shown, has loaded its phones. */
    protected fun launchController(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup().also {
        // When the top screen is not home, the safe cast gives null and `!= true` holds, so only
        // the splash's readiness is waited for.
        await { (it.get().lazyDelegate.value as MainViewModel).isReady() && (top.viewModel as? HomeViewModel)?.refreshing?.value != true }
    }

    protected fun launch(): MainActivity = launchController().get()

    /** A customer with a password on the backend; the SDK holds its session unless [loggedOut]. */
    protected fun registerWithPassword(email: String, password: String, loggedOut: Boolean = false) = runBlocking {
        val result = auth.registerWithPassword(CustomerMutable(email, password, "070-123 45 67", "Bo", email, null, null, 24, 12))
        check(result is Result.Success) { "registration failed: $result" }
        // The customer stays on the backend; only the SDK's session is dropped.
        if (loggedOut) auth.logout()
    }

    /** The body of a success; a failure fails the test. */
    protected fun <T : Any> body(result: Result<T>): T = (result as? Result.Success)?.body ?: throw AssertionError("failed: $result")

    /** Navigates to [route] and gives the view model the host made for it. */
    protected fun <T> open(route: Any): T {
        navigator.navigate(route)
        await { top.route == route && top.viewModel != null }
        // The cast is unchecked, so a wrong T fails only where the caller uses the value.
        @Suppress("UNCHECKED_CAST")
        return top.viewModel as T
    }

    /** Gives [action] to the top screen's handler, as the screen's body does. */
    protected fun dispatch(action: Any) {
        // Fails if the top screen's host has built no handler for it.
        NavHost.handlerOf(top)!!.invoke(action)
    }

    /** What a user typing into the field does: one edit replacing its text. */
    protected fun type(editor: TextEditor, text: String) {
        val buffer = editor.startEdit()
        // Replaces the whole range 0 to length, so no earlier text is left; an empty [text] clears
        // the field.
        buffer.replace(0, buffer.text.length, text)
        editor.commit(buffer)
        editor.finishEdit(true)
    }

    /** Waits up to 20 s for [condition], running the main looper (where the view models' coroutines resume). */
    protected fun await(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        // The condition is checked first, so one that already holds returns without running the
        // looper.
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            // The pause lets the backend's and the SDK's own threads progress between looper runs.
            Thread.sleep(10)
        }
    }

    /** await, with the main looper's clock running too (for work the app or the SDK delays). */
    protected fun awaitTimed(condition: () -> Boolean) = await {
        // Each round moves the looper's clock 50 ms while real time moves about 10 ms, so delayed
        // posts fall due long before the 20 s deadline.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        condition()
    }
}
