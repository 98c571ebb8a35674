/*
 * Shared base for UI tests that drive the app through Phone.Session commands, each of which
 * returns a text dump of the screen. Before each test it destroys the SDK client kept from the
 * previous test, resets Controller and clears the ViewModelManager instance. It then copies
 * System.out into a buffer, so printed SMS codes and phone events can be searched. smsCode and
 * printed read that buffer, while startAtLogin and signIn chain phone commands in the order the
 * screens appear.
 */
package com.valtaren.pritevex

import com.pritevex.go.DeepGoSdkManager
import com.pritevex.lib.viewmodel.manager.ViewModelManager
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.Controller
import stubs.Phone
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.io.PrintStream

/**
 * Base of the UI tests: the app is started and used through the phone stand-in, as a user does
 * (`phone.command("tap btn_login")` returns the screen), against a fresh controller state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
abstract class AppTest {
    /**
     * JUnit creates a new instance for each test, so this buffer holds only what one test printed.
     */
    private val printed = ByteArrayOutputStream()
    private val stdout: PrintStream = System.out
    protected val phone = Phone.Session()

    @Before
    fun freshState() {
        DeepGoSdkManager.getInstance().destoryClient() // the client the app kept from the last test
        Controller.reset()
        ViewModelManager.setInstance(null)
        // Every byte goes both to the buffer and to the real stdout, so output stays visible while
        // tests can still search it; autoflush is on.
        System.setOut(PrintStream(object : OutputStream() {
            override fun write(b: Int) {
                printed.write(b)
                stdout.write(b)
            }
        }, true))
    }

    @After
    fun restoreOutput() {
        // System.out is global to the JVM, so the saved stream must be put back; otherwise later
        // output would keep landing in this test's buffer.
        System.setOut(stdout)
    }

    /** The last SMS code the controller stand-in sent. */
    protected fun smsCode(): String = Regex("SMS to \\S+: (\\d+)").findAll(printed.toString()).last().groupValues[1]

    /** All the phone and the controller stand-in printed so far. */
    protected fun printed(): String = printed.toString()

    /** Launches the app, points it at the controller stand-in and returns the login screen. */
    protected fun startAtLogin(): String {
        phone.launch()
        // The server host is set before any login, so the app's requests reach Controller.
        phone.command("tap iv_login_setting")
        phone.command("type et_server_host 127.0.0.1:8443")
        return phone.command("tap tv_choose_scheme_confim")
    }

    /** Signs in (alice unless told) with the password, activating this phone on the way; returns the home screen. */
    protected fun signIn(account: String = "alice", password: String = "Alice#2024"): String {
        startAtLogin()
        // Tapping tv_terms switches from the SMS-code mode the app starts in to password mode, as
        // SignInTest shows.
        phone.command("tap tv_terms")
        phone.command("type et_account $account")
        phone.command("type et_password $password")
        phone.command("tap btn_login")
        // btn_pos confirms the not-activated dialog; the SMS code that Controller printed is then
        // typed in to activate this phone, and the second login tap reaches home.
        phone.command("tap btn_pos")
        phone.command("type tv_input_caption ${smsCode()}")
        phone.command("tap tv_positive")
        return phone.command("tap btn_login")
    }
}
