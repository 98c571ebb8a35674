/*
 * UI tests of the Discover pages reached from the Me tab: the trust level and its four parts, the
 * two behaviour log lists, the weak configuration checks, and the multi-factor records with their
 * approval. openDiscover signs in and opens the trust-level entry. assertShows fails with the
 * whole screen dump, so a mismatch shows what was on screen. Expected times pass through
 * TimeUtils.utcToLocal, so the assertions match the JVM's default zone. Long lists are scrolled
 * with swipeTo, and one test drops the SDK session midway to drive the error-and-retry path.
 */
package com.valtaren.pritevex

import com.pritevex.lib.commonUtils.TimeUtils
import com.pritevex.sdk.DeepCloudSDK
import com.pritevex.sdk.LoginType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Discover (J22-J27): trust level, behaviour logs, weak configuration, multi-factor records and approval. */
class DiscoverTest : AppTest() {
    /**
     * These are plain substring checks, so a text holding a newline plus a two-space indent ties a
     * label to the value on the next line of the dump.
     */
    private fun assertShows(screen: String, vararg texts: String) =
        texts.forEach { assertTrue("'$it' missing in\n$screen", screen.contains(it)) }

    private fun time(utc: String) = TimeUtils.utcToLocal(utc)

    private fun openDiscover(account: String = "alice", password: String = "Alice#2024"): String {
        signIn(account, password)
        phone.command("tap tv_tab_me")
        return phone.command("tap eb_trust_level")
    }

    /** Swipes the view until the screen shows the text (at most 20 times); returns that screen. */
    private fun swipeTo(swipe: String, text: String): String {
        // The current screen is checked first, so no swipe is spent when the text is already
        // shown; after 20 swipes the helper fails.
        var screen = phone.command("screen")
        for (i in 0 until 20) {
            if (screen.contains(text)) return screen
            screen = phone.command("swipe $swipe")
        }
        throw AssertionError("'$text' never showed:\n$screen")
    }

    @Test
    fun trustLevelShowsItsScoreAndFourPartsAndRefreshes() {
        openDiscover()
        val level = phone.command("tap cv_trust_level")
        // 83 is 100 less 10, 3 and 4; Antivirus takes nothing off and shows Normal.
        assertShows(level, "[iv_score] \"83\"", "[tv_trust_level] \"Low risk\"",
            "\"Unusual behaviour\"\n  [tv_record_sore] \"-10\"", "\"Unauthorized access\"\n  [tv_record_sore] \"-3\"",
            "\"Weak configuration\"\n  [tv_record_sore] \"-4\"", "\"Antivirus\"\n  [tv_record_sore] \"Normal\"")
        val refreshedAt = Regex("\\[tv_refresh_time] (.*)")
        // Waiting just over a second lets the shown refresh time change, even if it counts only
        // whole seconds.
        phone.command("wait 1.1")
        val refreshed = phone.command("tap iv_refresh_logo")
        assertShows(refreshed, "[iv_score] \"83\"")
        // Only the refresh time line must change, while the score stays at 83.
        assertTrue(refreshedAt.find(level)!!.value != refreshedAt.find(refreshed)!!.value)
    }

    @Test
    fun unusualBehaviourLogListsPageAfterPageAndRetriesAFailedRefresh() {
        openDiscover()
        phone.command("tap cv_trust_level")
        val first = phone.command("tap abnormal_behavior_log")
        assertShows(first, "[tv_header_title] \"Unusual behaviour\"", "\"Access from an unusual place\"\n  \"-10\"\n  \"${time("2024-06-23T10:34:00.000Z")}\"")
        // No records is the empty placeholder, which must not show while rows exist.
        assertFalse(first.contains("No records"))
        // the 23rd row, the last of the second page of 20
        swipeTo("recycler_view up", "\"Unusual access\"\n  \"-5\"\n  \"${time("2024-06-01T08:00:00.000Z")}\"")
        // Swiping down returns to the newest row, at the top, before the refresh is tried.
        swipeTo("recycler_view down", time("2024-06-23T10:34:00.000Z"))

        // the controller drops the session: a refresh fails and offers a retry, which loads again once signed in
        val sdk = DeepCloudSDK.getInstance()
        // Rebuilding the client without logging in makes the SDK answer Not logged in to the next
        // request.
        sdk.destoryClient()
        sdk.initClient("alice", "android-alice-01-SDP", "https://127.0.0.1:8443")
        val failed = phone.command("swipe swipe_refresh down")
        assertShows(failed, "[error_msg] \"Not logged in\"", "[retry_button] \"Retry\"")
        // A failed refresh clears the rows shown before, so the newest time must be gone.
        assertFalse(failed.contains(time("2024-06-23T10:34:00.000Z")))
        // Logging in here, outside the UI, is what lets the retry succeed.
        assertEquals(0, sdk.login(LoginType.PASSWORDLOGIN, "Alice#2024", null).errorCode)
        val again = phone.command("tap retry_button")
        assertShows(again, time("2024-06-23T10:34:00.000Z"))
        // The retry button goes away once the load succeeds.
        assertFalse(again.contains("Retry"))
    }

    @Test
    fun unauthorizedAccessLogListsPageAfterPage() {
        openDiscover()
        phone.command("tap cv_trust_level")
        val first = phone.command("tap unauthorized_behavior_log")
        assertShows(first, "[tv_header_title] \"Unauthorized access\"", "\"Unauthorized access to OA\"\n  \"-3\"\n  \"${time("2024-06-22T11:40:00.000Z")}\"")
        // the 21st row, alone on the second page
        swipeTo("recycler_view up", "\"Unauthorized access to OA\"\n  \"-3\"\n  \"${time("2024-06-02T09:00:00.000Z")}\"")
    }

    @Test
    fun emptyLogsShowThePlaceholder() {
        openDiscover("bob", "Bob#2024")
        phone.command("tap cv_trust_level")
        // The second account has records of neither kind, so both lists show the placeholder.
        assertShows(phone.command("tap abnormal_behavior_log"), "[count_text] \"No records\"")
        // back returns to the trust-level page, so the second entry can be tapped.
        phone.command("back")
        assertShows(phone.command("tap unauthorized_behavior_log"), "[count_text] \"No records\"")
    }

    @Test
    fun weakConfigurationShowsItsThreeChecks() {
        openDiscover()
        phone.command("tap cv_trust_level")
        // Client version costs the 4 points shown as Weak configuration on the trust-level page,
        // while Root and Screen lock pass.
        assertShows(phone.command("tap system_weak_config"), "[tv_header_title] \"Weak configuration\"",
            "[tv_property_name] \"Client version\"\n  [tv_property_value] \"-4\"",
            "[tv_property_name] \"Root\"\n  [tv_property_value] \"Normal\"",
            "[tv_property_name] \"Screen lock\"\n  [tv_property_value] \"Normal\"")
    }

    @Test
    fun multiFactorRecordsShowTheirState() {
        openDiscover()
        val records = phone.command("tap cv_multi_factor")
        // Two records are verified and one is still pending, with its Verify now button.
        assertShows(records, "\"Verified\"\n  \"${time("2024-06-20T02:00:00.000Z")}\"",
            "\"Verified\"\n  \"${time("2024-06-24T07:30:00.000Z")}\"",
            "[discover_verify_now] \"Verify now\"\n  \"${time("2024-06-30T09:20:00.000Z")}\"")
    }

    @Test
    fun aPendingRequestIsApprovedWithTheSmsCodeAndAWrongCodeIsRefused() {
        openDiscover()
        phone.command("tap cv_multi_factor")
        phone.command("tap discover_verify_now")
        // This is the code Controller printed when the pending request was opened.
        val code = smsCode()
        // The wrong code is chosen to differ from the real one: 111111 if the real code happens to
        // be 000000, otherwise 000000.
        phone.command("type et_multi_factor_code ${if (code == "000000") "111111" else "000000"}")
        // After a refusal the page stays open with its verify button, so the right code can be
        // typed into the same form.
        assertShows(phone.command("tap btn_multi_factor_verify"), "Wrong or expired verification code", "[btn_multi_factor_verify]")
        phone.command("type et_multi_factor_code $code")
        val records = phone.command("tap btn_multi_factor_verify")
        assertShows(records, "[tv_header_title] \"Multi-factor records\"", "\"Verified\"\n  \"${time("2024-06-30T09:20:00.000Z")}\"")
        // After approval no record is pending any more.
        assertFalse(records.contains("Verify now"))
    }
}
