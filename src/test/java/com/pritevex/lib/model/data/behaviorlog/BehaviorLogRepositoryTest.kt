/*
 * Drives the paged list model of BehaviorLogRepository through DeepCloudSDK, whose answers come
 * from Controller, which is reset before each test. newClient rebuilds the client and signs it in
 * only when given a password. A test can therefore make a page request fail by dropping the login,
 * then make it succeed again before calling retry. LiveData values are read through await, which
 * keeps an observer attached, idles the main looper and polls until a value passes the test. Each
 * model is given its own single-thread executor.
 */
package com.pritevex.lib.model.data.behaviorlog

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import com.pritevex.lib.model.bean.BehaviorTypeEnum
import com.pritevex.lib.model.bean.Error
import com.pritevex.lib.model.bean.LoadStatus
import com.pritevex.lib.model.bean.NoData
import com.pritevex.lib.model.bean.Success
import com.pritevex.lib.model.bean.UnusualBehaviorLog
import com.pritevex.sdk.DeepCloudSDK
import com.pritevex.sdk.LoginType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.Controller
import java.util.concurrent.Executors

/** The paging rules of the behaviour logs, through the repository and the SDK, answered by the controller stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BehaviorLogRepositoryTest {
    /**
     * DeepCloudSDK is a process-wide singleton, so setUp initialises it again and tearDown
     * destroys its client to keep the tests apart.
     */
    private val sdk = DeepCloudSDK.getInstance()
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Controller.reset()
        sdk.init(app)
    }

    @After
    fun tearDown() = sdk.destoryClient()

    /**
     * A null password leaves the new client signed out, which is how the tests provoke the Not
     * logged in error; the device id ends in -SDP like the ids DeviceUtils.getDeviceId returns.
     */
    private fun newClient(account: String = "alice", password: String? = "Alice#2024") {
        sdk.destoryClient()
        sdk.initClient(account, "android-$account-01-SDP", "https://127.0.0.1:8443")
        // A non-zero error code means the login itself failed, so the test stops before any paging
        // is judged.
        if (password != null) assertEquals(0, sdk.login(LoginType.PASSWORDLOGIN, password, null).errorCode)
    }

    /** The latest value, once the main looper and the fetch thread have settled on one that passes. */
    private fun <T> LiveData<T>.await(test: (T) -> Boolean): T {
        // An empty forever-observer makes the LiveData active, so its value is produced and kept
        // up to date while the loop polls it.
        observeForever { }
        // At most 200 rounds with a 10 ms sleep each, so about two seconds before giving up.
        for (i in 0 until 200) {
            // Idling runs the work posted to the main thread, so values set from the fetch thread
            // become visible before value is read.
            shadowOf(Looper.getMainLooper()).idle()
            val v = value
            if (v != null && test(v)) return v
            Thread.sleep(10)
        }
        throw AssertionError("no value passed, last: $value")
    }

    private fun times(list: PagedList<UnusualBehaviorLog>) = list.map { it.createTime }

    @Test
    fun pagesComeInOrderAFailedPageIsRetriedAndAnEmptyPageEndsTheList() {
        newClient()
        val model = BehaviorLogRepository(app, BehaviorTypeEnum.BEHAVIOR_ABNORMAL, Executors.newSingleThreadExecutor()).createListModel(20)
        // With a page size of 20, the first load is complete when exactly 20 rows are present.
        val list = model.pagedList.await { it.size == 20 }
        assertTrue(model.initStatus.await { true } is Success)
        val firstPage = times(list)
        // Rows arrive newest first, so the create times of page 1 must already be in descending
        // order.
        assertEquals(firstPage.sortedDescending(), firstPage)

        // page 2 fails while the client is not signed in; the rows stay and the status carries the message
        newClient(password = null)
        // Touching the last row of page 1 triggers the load of page 2, which fails because the
        // client was rebuilt without a login.
        list.loadAround(19)
        assertEquals("Not logged in", (model.loadStatus.await { it is Error } as Error).message)
        // A failed append keeps the 20 rows already loaded.
        assertEquals(20, list.size)

        // signed in again, a retry loads page 2 after page 1, and the empty page 3 that follows ends the list
        newClient()
        model.retry()
        model.loadStatus.await { it is NoData }
        // Page 2 holds 3 rows, so the list grows from 20 to 23; the empty page 3 then sets NoData.
        assertEquals(23, list.size)
        assertEquals(firstPage, times(list).take(20))
        // Every appended row is older than the last row of page 1, so page 2 follows page 1
        // without overlap.
        assertTrue(times(list).drop(20).all { it < firstPage.last() })
    }

    @Test
    fun aFailedFirstPageIsRetriedAndAnEmptyLogHasNoData() {
        newClient(password = null)
        val model = BehaviorLogRepository(app, BehaviorTypeEnum.BEHAVIOR_UNAUTHORIZED, Executors.newSingleThreadExecutor()).createListModel(20)
        // Without a login the initial load fails, so the list stays empty while initStatus carries
        // the error.
        model.pagedList.await { it.isEmpty() }
        assertEquals("Not logged in", (model.initStatus.await { it is Error } as Error).message)
        newClient()
        model.retry()
        model.initStatus.await { it is Success }
        assertEquals(20, model.pagedList.await { it.size == 20 }.size)

        // The second account has no unauthorized-access records, so a refresh after switching to
        // it gives NoData and an empty list.
        newClient("bob", "Bob#2024")
        model.refresh()
        model.initStatus.await { it is NoData }
        assertEquals(0, model.pagedList.await { it.isEmpty() }.size)
    }
}
