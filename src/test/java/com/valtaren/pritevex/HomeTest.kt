/*
 * UI tests of the home screen after sign-in: the connect switch with its status and connection
 * timer, the listed applications, the trust level label, and the five-tap gesture that opens the
 * export dialog. Native graphics mode matches how Phone.Session runs the app, so the timer
 * advances while its window is shown.
 */
package com.valtaren.pritevex

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/** The home screen in MainActivity: the VPN switch and timer, the applications, the trust level, the
 * taps that open the log export (the export itself: HomeExportLogTest). */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the phone runs (stubs.Phone.Session): the timer ticks only in a window that is shown
class HomeTest : AppTest() {
    @Test
    fun theSwitchDisconnectsAndConnectsWithTheStateAndTimerShown() {
        val home = signIn() // MainActivity brings the tunnel up on arrival
        // Sign-in brings the tunnel up, so home starts out connected.
        assertTrue(home, home.contains("[tv_home_status] \"Connected\"") && home.contains("[btn_switch_connect] \"Disconnect\""))

        val off = phone.command("tap btn_switch_connect")
        assertTrue(off, off.contains("[tv_home_status] \"Not connected\"") && off.contains("[btn_switch_connect] \"Connect\""))
        // While disconnected, neither the timer nor the application list is shown.
        assertFalse(off, off.contains("home_status_time") || off.contains("GitLab"))

        phone.command("tap btn_switch_connect")
        // After a two-second wait the timer reads 1 or 2 seconds, since bringing the tunnel up can
        // take part of the wait.
        val on = phone.command("wait 2")
        assertTrue(on, on.contains("[tv_home_status] \"Connected\"") && on.contains("[btn_switch_connect] \"Disconnect\""))
        assertTrue(on, Regex("\\[home_status_time] \"00:00:0[12]\"").containsMatchIn(on))
    }

    @Test
    fun theVisibleApplicationsOfTheAccountAreListed() {
        val home = signIn()
        // The filter keeps only the names shown, in this fixed order, so the comparison checks
        // both which names are present and which are absent.
        val names = listOf("OA", "GitLab", "Wiki", "Local probe", "Full tunnel", "Finance").filter { home.contains("\"$it\"") }
        // alice's hidden application and the full-tunnel route stay off the list; Finance is bob's
        assertEquals(home, listOf("OA", "GitLab", "Wiki"), names)
        // A route of a listed application appears as a /32 address.
        assertTrue(home, home.contains("\"10.20.0.21/32\""))
    }

    @Test
    fun theTrustLevelOfTheAccountIsShown() {
        // alice's score, 100 less her four parts, is 83: low risk
        val home = signIn()
        assertTrue(home, home.contains("[homeTrustLevelState] \"Low risk\""))
    }

    @Test
    fun theExportDialogNeedsFiveTapsWithinTwoSeconds() {
        signIn()
        repeat(4) { phone.command("tap homeBackground") }
        // The 2.5-second pause puts the first four taps outside the two-second window.
        phone.command("wait 2.5")
        // four taps more: the fifth most recent is still the one before the pause
        repeat(4) { phone.command("tap homeBackground").let { assertFalse(it, it.contains("Export logs")) } }
        // This fifth tap after the pause makes five within two seconds, so only now does the
        // dialog open.
        val fifth = phone.command("tap homeBackground")
        assertTrue(fifth, fifth.contains("[txt_title] \"Export logs\""))
    }
}
