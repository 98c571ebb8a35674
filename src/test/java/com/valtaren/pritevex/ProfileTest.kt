/*
 * UI tests of the Me tab header, the profile page, log out and the password change. profile signs
 * in and opens the profile. changePassword fills the three fields and applies them, with the
 * confirmation equal to the new password unless one is given. Besides the screens, tests check the
 * state behind them through DeepCloudSDK or the saved login info in DataBaseManager. The second
 * account shows the actions its settings forbid.
 */
package com.valtaren.pritevex

import com.pritevex.lib.model.data.dataBase.DataBaseManager
import com.pritevex.sdk.DeepCloudSDK
import com.pritevex.sdk.LoginType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The Me tab in MainActivity: the account header, the profile, log out and the password change. */
class ProfileTest : AppTest() {
    private fun profile(account: String = "alice", password: String = "Alice#2024"): String {
        signIn(account, password)
        phone.command("tap tv_tab_me")
        return phone.command("tap tv_me_portrait")
    }

    private fun changePassword(old: String, new: String, confirm: String = new): String {
        phone.command("type et_old_password $old")
        phone.command("type et_new_password $new")
        phone.command("type et_confirm_password $confirm")
        return phone.command("tap btn_apply")
    }

    @Test
    fun theMeTabShowsTheAccountHeader() {
        signIn()
        val me = phone.command("tap tv_tab_me")
        // The portrait shows the first letter of the name, and the mobile number is masked except
        // its first three and last four digits.
        assertTrue(me, me.contains("[tv_me_portrait] \"A\"") && me.contains("[tv_me_user_name] \"Alice Chen\"")
                && me.contains("[tv_me_mobile] \"138****8001\""))
    }

    @Test
    fun theProfileShowsTheAccountAndItsIpAddress() {
        val profile = profile()
        // The profile rows share one view id, so each expected value is searched for on its own.
        for (value in listOf("Alice Chen", "13800138001", "Valtaren Labs", "Research", "Engineer", "10.66.0.12")) {
            assertTrue(profile, profile.contains("[tv_user_info_item_value] \"$value\""))
        }
    }

    @Test
    fun logOutReturnsToTheLoginScreen() {
        profile()
        val login = phone.command("tap btn_profile_exit")
        assertTrue(login, login.contains("screen: HolderActivity") && login.contains("[btn_login]"))
        // Logging out removes the saved login, so the next start cannot resume the session.
        val saved: Any? = DataBaseManager.dbManager.loginInfoDao.getLoginInfo()
        assertNull(saved)
    }

    @Test
    fun theNextLoginNeedsTheNewPassword() {
        profile()
        phone.command("tap btn_profile_modify_password")
        val changed = changePassword("Alice#2024", "Alice#2025")
        assertTrue(changed, changed.contains("[txt_title] \"Password changed\""))
        // Confirming the change logs out and starts the app again at login, with the old password
        // still filled in.
        val login = phone.command("tap btn_pos") // logged out, the app starts again
        assertTrue(login, login.contains("screen: HolderActivity") && login.contains("[et_password] edit \"Alice#2024\""))
        val refused = phone.command("tap btn_login")
        // Controller now refuses the old password.
        assertTrue(refused, refused.contains("[tv_bottom] \"Wrong password\""))
        phone.command("type et_password Alice#2025")
        val home = phone.command("tap btn_login")
        assertTrue(home, home.contains("screen: MainActivity") && home.contains("[btn_switch_connect]"))
    }

    @Test
    fun aWrongOldPasswordIsRefusedAndChangesNothing() {
        profile()
        phone.command("tap btn_profile_modify_password")
        val refused = changePassword("Wrong#2024", "Alice#2025")
        // A wrong old password gives only a toast; no dialog window opens.
        assertTrue(refused, refused.contains("toast: Wrong password") && !refused.contains("---- window"))
        // the controller still takes the old password
        assertEquals(0, DeepCloudSDK.getInstance().login(LoginType.PASSWORDLOGIN, "Alice#2024", null).errorCode)
    }

    @Test
    fun theNewPasswordIsCheckedBeforeTheControllerIsAsked() {
        profile()
        phone.command("tap btn_profile_modify_password")
        // A confirmation that differs from the new password is rejected by the app itself.
        val differ = changePassword("Alice#2024", "Alice#2025", "Alice#2026")
        assertTrue(differ, differ.contains("toast: The new password and its confirmation differ"))
        // abcdefgh uses a single kind of character, so the strength rule rejects it.
        val weak = changePassword("Alice#2024", "abcdefgh")
        assertTrue(weak, weak.contains("toast: The new password must mix at least two of"))
    }

    @Test
    fun bobsAccountCanNeitherChangeItsPasswordNorLogOut() {
        // bob's account comes from source 4, and his tunnel settings do not allow signing out
        profile("bob", "Bob#2024")
        // The password change is refused with a toast, and the profile page stays.
        val password = phone.command("tap btn_profile_modify_password")
        assertTrue(password, password.contains("toast: The password of this account is managed elsewhere")
                && password.contains("[tv_header_title] \"Profile\""))
        val exit = phone.command("tap btn_profile_exit")
        // Log out is refused, and the app stays on MainActivity.
        assertTrue(exit, exit.contains("toast: You are not logged in") && exit.contains("screen: MainActivity"))
    }
}
