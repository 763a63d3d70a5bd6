/*
 * Tests the profile form and the settings screen's confirm dialog. The screens are driven in two
 * ways: through their view models' state, and through the activity's composer, whose elements
 * expose labels and enabled flags and can be pressed by label. Saved values are checked by
 * fetching the customer from the backend again rather than by trusting the local copy.
 */
package se.talrimex.refill.android

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import se.obrotra.refillsdk.RefillSDK
import se.obrotra.refillsdk.http.result.Result
import se.obrotra.refillsdk.modules.refill.entity.schema.Customer
import se.talrimex.refill.android.presentation.MainActivity
import se.talrimex.refill.android.presentation.screen.loggedin.settings.migrate_otp.MigrateOtpInflow
import unnamed.HomeNavigation
import unnamed.MigrateOtpArgs
import unnamed.ProfileNavigation
import unnamed.ProfileViewModel
import unnamed.SettingsNavigation
import unnamed.SettingsState
import unnamed.SettingsViewModel

/** Update the profile (J5) and the settings screen's confirm dialog (J6). */
class ProfileAndSettingsTest : AppTestBase() {
    /**
     * A getter, so it reads the SDK's refill module each time it is used.
     */
    private val sdk get() = RefillSDK.getInstance().refillModule

    /** The customer as the backend holds it now. */
    private fun onBackend(): Customer = runBlocking {
        (sdk.customerService.getCustomer(sdk.repository.getCustomer()!!.id) as Result.Success).body
    }

    /**
     * Waits only for a view model to appear; the cast relies on the profile route supplying a
     * ProfileViewModel.
     */
    private fun openProfile(): ProfileViewModel {
        navigator.navigate(ProfileNavigation)
        await { top.viewModel != null }
        return top.viewModel as ProfileViewModel
    }

    /** What the profile form (ComposeLambdaImpl case 2) shows under [label]. */
    private fun shown(activity: MainActivity, label: String) = activity.composer.elements.single { it.label == label }

    @Test
    fun theFormSavesNameAndEmailOnTheBackendAndGoesBack() {
        registerWithPassword("bo@example.com", "Secret-1")
        val activity = launch()
        val viewModel = openProfile()
        // The editors come from this first state and are typed into throughout, while validity and
        // busy flags are read from currentState() every time.
        val state = viewModel.currentState()
        assertTrue(shown(activity, "E-mail").enabled)
        // A name of a single space disables Save, so a blank name counts as invalid.
        type(state.nameField, " ")
        await { !shown(activity, "Save").enabled }
        type(state.nameField, "Bo Berg")
        // "bo@example" has no top-level part, so the e-mail is invalid while the name is valid.
        type(state.emailField, "bo@example")
        await { viewModel.currentState().nameValid && !viewModel.currentState().emailValid }
        assertFalse(shown(activity, "Save").enabled)
        type(state.emailField, "berg@example.com")
        await { shown(activity, "Save").enabled }

        // Pressing by label runs the Save button's action, as a tap would.
        activity.composer.press("Save")

        await { top.route == HomeNavigation }
        assertEquals("Bo Berg", onBackend().name)
        assertEquals("berg@example.com", onBackend().email)
        assertEquals(listOf<Any>(2131689910), messages)
        // The busy flag is cleared once the save has finished.
        assertFalse(viewModel.currentState().busy)
    }

    @Test
    fun aLockedEmailIsLeftAsItIs() {
        // This customer is registered with a code and has no password. For such a customer the
        // e-mail field is disabled and the verify notice is absent.
        runBlocking {
            auth.registerRequestOtp("bo@example.com")
            auth.registerWithOtp("bo@example.com", backend.lastCode("bo@example.com"))
        }
        val activity = launch()
        val viewModel = openProfile()
        assertFalse(shown(activity, "E-mail").enabled)
        assertFalse(activity.composer.elements.any { it.label == activity.getString(R.string.profile_verify_email_notice) })
        type(viewModel.currentState().nameField, "Bo")
        // Although text is typed into the disabled e-mail field, only the name is saved and the
        // backend keeps the old address.
        type(viewModel.currentState().emailField, "other@example.com")
        await { shown(activity, "Save").enabled }
        activity.composer.press("Save")
        await { top.route == HomeNavigation }
        assertEquals("Bo", onBackend().name)
        assertEquals("bo@example.com", onBackend().email)
    }

    @Test
    fun theNoticeOfAPasswordCustomerOpensTheEmailVerification() {
        registerWithPassword("bo@example.com", "Secret-1")
        val activity = launch()
        openProfile()
        // Pressing the notice opens the e-mail verification with the profile inflow.
        activity.composer.press(activity.getString(R.string.profile_verify_email_notice))
        assertEquals(MigrateOtpArgs(MigrateOtpInflow.PROFILE), top.route)
    }

    @Test
    fun aBackendFailureGivesAMessageAndEndsTheBusyState() {
        // Ann's address is registered first and then logged out. The second registration keeps
        // Bo's session, so his profile is the one opened.
        registerWithPassword("ann@example.com", "Secret-1", loggedOut = true)
        registerWithPassword("bo@example.com", "Secret-1")
        val activity = launch()
        val viewModel = openProfile()
        // Changing to an address another customer holds is valid locally, but the backend refuses
        // it.
        type(viewModel.currentState().emailField, "ann@example.com")
        await { viewModel.currentState().emailValid && shown(activity, "Save").enabled }
        activity.composer.press("Save")
        await { messages.isNotEmpty() }
        // On failure the screen stays on the profile, ends its busy state and leaves the stored
        // e-mail unchanged.
        assertEquals(ProfileNavigation, top.route)
        assertFalse(viewModel.currentState().busy)
        assertEquals("bo@example.com", onBackend().email)
    }

    @Test
    fun theSettingsScreenShowsItsConfirmDialogAndItsButtonsReachTheViewModel() {
        registerWithPassword("bo@example.com", "Secret-1")
        val activity = launch()
        navigator.navigate(SettingsNavigation)
        await { top.route == SettingsNavigation && top.viewModel != null }
        val viewModel = top.viewModel as SettingsViewModel
        assertTrue(activity.composer.elements.any { it.label == "Settings" })
        assertFalse(activity.composer.elements.any { it.label == "Are you sure?" })

        // The state is set directly, and recompose is called so that the composer's elements are
        // rebuilt before they are read.
        viewModel.state.value = SettingsState(showDialog = true)
        activity.recompose()
        assertTrue(activity.composer.elements.any { it.label == "Are you sure?" })
        // Both Yes and Cancel clear showDialog, which the assertions read right after the press.
        activity.composer.press("Yes")
        assertFalse(viewModel.state.value.showDialog)

        viewModel.state.value = SettingsState(showDialog = true)
        activity.recompose()
        activity.composer.press("Cancel")
        assertFalse(viewModel.state.value.showDialog)
    }
}
