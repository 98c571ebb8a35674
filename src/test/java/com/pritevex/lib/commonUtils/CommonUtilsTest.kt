/*
 * Checks three helpers: TimeUtils.utcToLocal turning an ISO UTC timestamp into a local wall-clock
 * string, DeviceUtils.getDeviceId when the phone's own id is refused, and ZipUtils.zipFiles
 * packing folders and files into one archive. Each test builds its own state. The time test swaps
 * the JVM default zone and puts it back. The zip tests write into a TemporaryFolder that JUnit
 * clears after every test.
 */
package com.pritevex.lib.commonUtils

import android.telephony.TelephonyManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.TimeZone
import java.util.zip.ZipFile

@RunWith(RobolectricTestRunner::class)
class CommonUtilsTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun utcTimesShowInTheLocalZoneAndBadOnesAsEmpty() {
        // The default zone is global to the JVM, so it is saved here and restored in the finally
        // block; without that, later tests would format times in the changed zone.
        val saved = TimeZone.getDefault()
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"))
            // Shanghai is UTC+8 with no daylight saving, so 23:30:05 UTC becomes 07:30:05 on the
            // following day, which also checks that the date rolls over.
            assertEquals("2026-03-01 07:30:05", TimeUtils.utcToLocal("2026-02-28T23:30:05.000Z"))
            // A timestamp without the T separator and the zone suffix does not parse, and the
            // result is an empty string rather than an exception.
            assertEquals("", TimeUtils.utcToLocal("2026-02-28 23:30:05"))
        } finally {
            TimeZone.setDefault(saved)
        }
    }

    @Test
    fun aRefusedPhoneIdFallsBackToTheOtherSources() {
        // Android 10 and later refuse the phone's own id to ordinary apps
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setReadPhoneStatePermission(false)
        val id = DeviceUtils.getDeviceId(app)
        // Only the suffix is fixed. The part before it comes from whichever fallback source
        // answers, so the test only requires it to be non-empty.
        assertTrue(id, id.endsWith("-SDP") && id.length > "-SDP".length)
    }

    @Test
    fun logFolderIsPackedWithItsPathsAndMissingOnesSkipped() {
        val logs = tmp.newFolder("logger")
        File(logs, "logs_0.csv").writeText("first")
        File(tmp.newFolder("logger", "old"), "logs_1.csv").writeText("second")
        val native = tmp.newFile("spalib.log").apply { writeText("native") }
        val out = File(tmp.root, "export")

        // Folders keep their relative paths under their own name, a plain file goes in at the
        // root, and the path that does not exist is passed over without an error.
        ZipUtils.zipFiles(listOf(logs.path, native.path, File(tmp.root, "missing").path), out.path, "logs.zip")

        ZipFile(File(out, "logs.zip")).use { zip ->
            val names = zip.entries().toList().map { it.name }.sorted()
            assertEquals(listOf("logger/logs_0.csv", "logger/old/logs_1.csv", "spalib.log"), names)
            // Reading the nested entry back checks that the content reaches the archive, not only
            // the entry name.
            assertEquals("second", zip.getInputStream(zip.getEntry("logger/old/logs_1.csv")).reader().readText())
        }
    }

    @Test
    fun anEmptyFolderAbortsTheArchive() {
        val logs = tmp.newFolder("logger")
        // This empty subfolder is what makes zipFiles throw; the file written next to it keeps the
        // top folder itself non-empty.
        tmp.newFolder("logger", "empty")
        File(logs, "logs_0.csv").writeText("first")
        try {
            ZipUtils.zipFiles(listOf(logs.path), tmp.root.path, "logs.zip")
            fail("an empty folder must abort the zip")
        } catch (expected: RuntimeException) {
            // Only a non-empty message is required, so the wording can change without breaking
            // this test.
            assertFalse(expected.message.isNullOrEmpty())
        }
    }
}
