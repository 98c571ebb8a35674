/*
 * UI tests of start-up and sign-in: the permissions granted at launch, password login with device
 * activation, a failed activation, SMS-code login, switching between the two login modes, the
 * server address setting, and resuming a saved session. Every test starts from AppTest's fresh
 * state, so this phone is not yet activated, and a password login first passes through the
 * activation dialog and the printed SMS code. Screens are matched as substrings of the text dump.
 */
package com.valtaren.pritevex

import android.Manifest
import android.content.pm.PackageManager
import android.os.PowerManager
import org.robolectric.RuntimeEnvironment
import com.pritevex.lib.viewmodel.manager.ViewModelManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Start and sign-in (J1-J7): the login graph as the user drives it through the phone. */
class SignInTest : AppTest() {
    private fun assertShows(screen: String, vararg texts: String) =
        texts.forEach { assertTrue("'$it' missing in\n$screen", screen.contains(it)) }

    @Test
    fun startGrantsThePermissionsAndShowsTheLoginScreen() {
        // The app opens in SMS mode: the account field is empty with a phone-number hint, and the
        // get-code link shows.
        val login = phone.launch()
        assertShows(login, "screen: HolderActivity", "[et_account] edit \"\" hint \"Phone number\"", "[tv_forget] \"Get code\"", "[btn_login]")
        val app = RuntimeEnvironment.getApplication()
        // After launch, READ_PHONE_STATE is granted and battery optimisation is ignored for the
        // package.
        assertEquals(PackageManager.PERMISSION_GRANTED, app.checkSelfPermission(Manifest.permission.READ_PHONE_STATE))
        assertTrue(app.getSystemService(PowerManager::class.java).isIgnoringBatteryOptimizations(app.packageName))
    }

    @Test
    fun passwordLoginActivatesThePhoneThenRefusesAWrongPasswordAndTakesTheRightOne() {
        startAtLogin()
        phone.command("tap tv_terms")
        phone.command("type et_account alice")
        phone.command("type et_password wrong")
        // an unactivated phone is activated before any password is checked
        assertShows(phone.command("tap btn_login"), "This device is not activated")
        val input = phone.command("tap btn_pos")
        // The activation input starts a 60-second countdown.
        assertShows(input, "[tv_input_caption]", "[tv_input_countdown] \"60s\"")
        phone.command("type tv_input_caption ${smsCode()}")
        val login = phone.command("tap tv_positive")
        // After activation the app returns to login with the account kept, so the wrong password
        // is tried next.
        assertShows(login, "screen: HolderActivity", "[et_account] edit \"alice\"")
        val refused = phone.command("tap btn_login")
        assertShows(refused, "[tv_bottom] \"Wrong password\"", "[btn_login]")
        phone.command("type et_password Alice#2024")
        assertShows(phone.command("tap btn_login"), "screen: MainActivity", "[btn_switch_connect]", "GitLab")
    }

    @Test
    fun aWrongActivationCodeFailsAndLeadsBackToLogin() {
        startAtLogin()
        phone.command("tap tv_terms")
        phone.command("type et_account alice")
        phone.command("type et_password Alice#2024")
        phone.command("tap btn_login")
        phone.command("tap btn_pos")
        phone.command("type tv_input_caption 000000")
        // A refused activation code leads to a failure page with a way back to login.
        assertShows(phone.command("tap tv_positive"), "[btn_active_back_login]")
        assertShows(phone.command("tap btn_active_back_login"), "[et_account] edit \"alice\"")
        // still not activated: the next login asks again
        assertShows(phone.command("tap btn_login"), "This device is not activated")
    }

    @Test
    fun smsLoginWithThePrintedCodeReachesHome() {
        startAtLogin()
        phone.command("type et_account 1380013800")
        // Ten digits are not a valid phone number, so no code is sent.
        assertShows(phone.command("tap tv_forget"), "[tv_bottom] \"The phone number is not valid\"")
        phone.command("type et_account 13800138001")
        val sent = phone.command("tap tv_forget")
        // Once a code is sent, a countdown starting at 59s replaces the get-code link.
        assertShows(sent, "[tv_login] \"59s\"")
        assertFalse(sent, sent.contains("[tv_forget]"))
        val counting = phone.command("wait 2")
        // Two seconds later the countdown has moved on.
        assertFalse(counting, counting.contains("\"59s\""))
        // In SMS mode the password field takes the printed code.
        phone.command("type et_password ${smsCode()}")
        assertShows(phone.command("tap btn_login"), "screen: MainActivity", "[btn_switch_connect]")
    }

    @Test
    fun switchingTheModeKeepsEachModesInputAndTheDeviceCanBeMarkedBound() {
        startAtLogin()
        phone.command("type et_account 13800138001")
        val password = phone.command("tap tv_terms")
        // Switching to password mode empties the account field rather than carrying the phone
        // number over.
        assertShows(password, "[et_account] edit \"\" hint \"Account\"", "hint \"Password\"", "[iv_help_icon]", "[tv_terms] \"Log in with SMS code\"")
        phone.command("type et_account alice")
        // The login view model is read straight from ViewModelManager, to check state the screen
        // does not show.
        val login = ViewModelManager.getInstance()!!.getLoginViewModel()
        phone.command("tap iv_help_icon")
        // Tapping the help icon sets deviceActive.
        assertTrue(login.deviceActive)
        assertEquals(1, login.loginModeLiveData.value)
        // Back in SMS mode the phone number typed earlier returns, and switching once more
        // restores the account name.
        assertShows(phone.command("tap tv_terms"), "[et_account] edit \"13800138001\"", "[tv_forget]")
        assertShows(phone.command("tap tv_terms"), "[et_account] edit \"alice\"")
    }

    @Test
    fun theServerAddressIsKeptAndAWrongOneIsRefused() {
        startAtLogin()
        assertShows(phone.command("tap iv_login_setting"), "[tv_choose_scheme_text] \"https://\"", "[et_server_host] edit \"127.0.0.1:8443\"")
        // A host with a space and an exclamation mark fails the address check, and the dialog
        // stays open.
        phone.command("type et_server_host bad host!")
        assertShows(phone.command("tap tv_choose_scheme_confim"), "toast: The server address is not valid", "[et_server_host]")
        phone.command("tap tv_choose_scheme_text")
        phone.command("tap tv_chose_scheme_http")
        phone.command("type et_server_host 127.0.0.1:8443")
        phone.command("tap tv_choose_scheme_confim")
        // The chosen http scheme is saved along with the host.
        assertShows(phone.command("tap iv_login_setting"), "[tv_choose_scheme_text] \"http://\"")
        phone.command("back")
        // Requesting a code is the first call that reaches the server at the saved address.
        phone.command("type et_account 13800138001")
        // the controller answers only at its own address
        assertShows(phone.command("tap tv_forget"), "[tv_bottom] \"Cannot reach the server at this address\"")
    }

    @Test
    fun startingAgainResumesTheSavedSessionIntoHome() {
        signIn()
        // back from home closes the app, so MainActivity is no longer on screen.
        val closed = phone.command("back")
        assertFalse(closed, closed.contains("MainActivity"))
        // Launching again resumes the saved session and goes straight to home.
        val resumed = phone.launch()
        assertShows(resumed, "screen: MainActivity", "[btn_switch_connect]", "GitLab")
    }
}
