/*
 * UI tests of the Me tab entries, each reached through open after sign-in: the device list and
 * deletion, the tunnel details, the update download, the about page and the privacy link. Deletion
 * is checked by reopening the list, so the list Controller returns is read again. The update test
 * installs a SecurityManager that turns System.exit into an exception, so the JVM survives when
 * the app ends its process; a finally block removes it. Intents the app hands to the phone are
 * read back from printed().
 */
package com.valtaren.pritevex

import android.content.ClipboardManager
import com.pritevex.lib.commonUtils.DeviceUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import java.security.Permission

/** The entries of the Me tab in MainActivity: devices, tunnel info, update, about and privacy. */
class MeEntriesTest : AppTest() {
    private fun open(entry: String): String {
        signIn()
        phone.command("tap tv_tab_me")
        return phone.command("tap $entry")
    }

    @Test
    fun myDevicesListsThisPhoneAndTheOthers() {
        val list = open("eb_device")
        for (name in listOf("Alice's phone", "ALICE-LAPTOP", "robolectric-robolectric")) assertTrue(list, list.contains("\"$name\""))
        assertTrue(list, list.contains("[tv_property_value] \"PC-ALICE-7F3A\""))
    }

    @Test
    fun deletingAnotherDeviceRemovesItAtTheController() {
        open("eb_device")
        // The #2 suffix picks one of several views sharing the id; here it is the laptop's delete
        // button.
        val ask = phone.command("tap tv_device_delete#2")
        assertTrue(ask, ask.contains("[txt_title] \"Delete device\""))
        val list = phone.command("tap btn_pos")
        assertFalse(list, list.contains("ALICE-LAPTOP"))
        phone.command("back")
        // Reopening the entry fetches the list again, so the removal is confirmed by Controller
        // and not only in the shown list.
        val again = phone.command("tap eb_device") // listed again by the controller
        assertTrue(again, again.contains("\"Alice's phone\"") && !again.contains("ALICE-LAPTOP"))
    }

    @Test
    fun theControllerRefusesToDeleteThisPhone() {
        open("eb_device")
        // This delete button belongs to this phone, which Controller refuses to delete, so the row
        // stays.
        phone.command("tap tv_device_delete#3")
        val list = phone.command("tap btn_pos")
        assertTrue(list, list.contains("toast: The current device cannot be deleted") && list.contains("\"robolectric-robolectric\""))
    }

    @Test
    fun tunnelInfoShowsTheKeysAndAddresses() {
        val info = open("eb_system")
        assertTrue(info, info.contains("[tv_server_pub_key] \"jLYQkA+eNH+uiG3GUHeV7HRcTD/LLrLHPhSTTIZ+4Fc=\"")
                && info.contains("[tv_client_pub_key] \"UvImZaYMEtKJGF2VDuiBNgkWb2sRPReNbA/TkB/yOaE=\"")
                && info.contains("[tv_client_ip] \"10.66.0.12/32\"") && info.contains("[tv_dns] \"10.66.0.1,223.5.5.5\""))
    }

    @Test
    fun theUpdateDownloadsWithProgressAndGoesToTheInstaller() {
        open("eb_setting")
        val installer = "[phone] opens android.intent.action.VIEW content://com.valtaren.pritevex.provider/files/pritevex-2.0.0.apk"
        var exit: Int? = null
        // the app ends its process once the installer is started; keep this JVM
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) {
                exit = status
                throw SecurityException("exit $status")
            }
        })
        try {
            val screens = mutableListOf(phone.command("tap tv_check_update"))
            assertTrue(screens[0], screens[0].contains("[txt_msg] \"Downloading the update…\""))
            // Polls in 0.1-second steps, up to 40 screens, until the installer intent is printed.
            while (!printed().contains(installer) && screens.size < 40) screens += phone.command("wait 0.1")
            val progress = screens.flatMap { s -> Regex("progress (\\d+)/100").findAll(s).map { it.groupValues[1].toInt() } }
            // At least one value between 1 and 99 shows real progress, and the sorted order shows
            // it never went back.
            assertTrue(progress.toString(), progress.any { it in 1..99 } && progress == progress.sorted())
        } finally {
            System.setSecurityManager(null)
        }
        assertTrue(printed().contains(installer))
        // Status 0 shows the app ended its process normally after starting the installer.
        assertEquals(0, exit)
    }

    @Test
    fun aboutShowsTheVersionAndALongPressCopiesTheDeviceId() {
        val about = open("eb_about")
        val app = RuntimeEnvironment.getApplication()
        assertTrue(about, about.contains("[about_iv_version] \"Version 1.0.0\"")
                && about.contains("[tv_device_id] \"${DeviceUtils.getDeviceId(app)}\""))
        // A long press on the device id line copies the id.
        val held = phone.command("hold line_device")
        assertTrue(held, held.contains("toast: Device ID copied"))
        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip!!
        // The clipboard holds exactly the id shown on screen.
        assertEquals(DeviceUtils.getDeviceId(app), clip.getItemAt(0).text.toString())
    }

    @Test
    fun thePrivacyPolicyOpensInTheBrowser() {
        open("eb_about")
        phone.command("tap about_tv_privacy")
        // The policy opens through a VIEW intent, which the phone prints rather than starting a
        // browser.
        assertTrue(printed().contains("[phone] opens android.intent.action.VIEW https://www.vendor.example/privacy.html"))
    }
}
