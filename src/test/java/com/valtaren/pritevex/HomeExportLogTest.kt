/*
 * Signs in, taps the home background five times, confirms the export dialog, then checks that
 * exactly one zip appears in a folder named after the package on external storage, holding a
 * non-empty spalib.log entry.
 */
package com.valtaren.pritevex

import android.os.Environment
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import java.util.zip.ZipFile

/**
 * Five taps on the home background export the logs. One test in a class of its own: the application adds its
 * log paths to a static list once per process, and only a test class gets a fresh JVM.
 */
class HomeExportLogTest : AppTest() {
    @Test
    fun fiveTapsAndConfirmWriteTheLogZip() {
        signIn()
        repeat(4) { phone.command("tap homeBackground") }
        val dialog = phone.command("tap homeBackground")
        assertTrue(dialog, dialog.contains("[txt_title] \"Export logs\""))

        val done = phone.command("tap btn_pos")
        // The toast must appear, and the dump must no longer contain a window section.
        assertTrue(done, done.contains("toast: Logs exported") && !done.contains("---- window"))
        // single() fails unless exactly one file was written, and listFiles() returns null if the
        // folder was never created.
        val zip = File(Environment.getExternalStorageDirectory(), "com.valtaren.pritevex").listFiles()!!.single()
        ZipFile(zip).use { assertTrue(zip.name, it.getEntry("spalib.log").size > 0) }
    }
}
