/*
 * Pages unusual-behaviour logs from DeepCloudSDK into Paging's PageKeyedDataSource, keyed by page
 * number starting at 1. Each load calls fetchLogs, which picks the abnormal or unauthorized SDK
 * query by behaviorType, maps the SDK items into UnusualBehaviorLog rows and hands a
 * UnusualBehaviorLogResult to a handler for that load. The handlers post LoadStatus values to
 * initialLoadStatus and pageLoadStatus, then give Paging the rows and the neighbouring page key. A
 * failed initial or after load stores itself in retry, and retryLoad later replays it on
 * retryExecutor.
 */
package com.pritevex.lib.model.data.behaviorlog

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.pritevex.go.PritevexAbnormalLogItem
import com.pritevex.go.PritevexUnauthorizedLogItem
import com.pritevex.lib.commonUtils.FileLogger
import com.pritevex.lib.commonUtils.TimeUtils
import com.pritevex.lib.model.R
import com.pritevex.lib.model.bean.BehaviorTypeEnum
import com.pritevex.lib.model.bean.Error
import com.pritevex.lib.model.bean.LoadStatus
import com.pritevex.lib.model.bean.NoData
import com.pritevex.lib.model.bean.Success
import com.pritevex.lib.model.bean.UnusualBehaviorLog
import com.pritevex.sdk.AbnormalLogCallback
import com.pritevex.sdk.AbnormalLogResult
import com.pritevex.sdk.DeepCloudSDK
import com.pritevex.sdk.UnauthorizedLogCallback
import com.pritevex.sdk.UnauthorizedLogResult
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.util.concurrent.Executor

open class UnusualBehaviorLogDataSource(private val application: Application, private val behaviorType: BehaviorTypeEnum, private val pageSize: Int, private val retryExecutor: Executor) : PageKeyedDataSource<Int, UnusualBehaviorLog>() {
    /**
     * Collects the subscription made for each SDK result that is delivered.
     */
    protected val disposables = CompositeDisposable()
    /**
     * Status of the first page. It is set with postValue, so SDK callbacks may set it from any
     * thread.
     */
    val initialLoadStatus: MutableLiveData<LoadStatus> = MutableLiveData()
    /**
     * Status of pages after the first. A failed first page also sets it, so a list footer can
     * offer retry.
     */
    val pageLoadStatus: MutableLiveData<LoadStatus> = MutableLiveData()
    /**
     * The last failed load, replayed by retryLoad. It is null when there is nothing to retry, and
     * only loadInitial and loadAfter set it.
     */
    private var retry: (() -> Any)? = null

    fun retryLoad() {
        // The stored load is taken and cleared before it runs, so repeated calls replay it only
        // once. If the replayed load fails again, it stores a new retry.
        val prevRetry = retry
        retry = null
        prevRetry?.let {
            // The load runs on retryExecutor, not on the caller's thread.
            retryExecutor.execute(RetryRunnable(it))
        }
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, UnusualBehaviorLog>) {
        // Paging's requested initial size is not used: the first request is always page 1 with
        // pageSize items.
        fetchLogs(
            1,
            pageSize,
            object : UnusualBehaviorLogCallback {
                override fun onResult(result: UnusualBehaviorLogResult) {
                    // Observable.just with no scheduler delivers the result at once, on the thread
                    // that called onResult. Any exception thrown inside handleResult goes to
                    // LoadInitialErrorHandler instead of propagating.
                    disposables.add(Observable.just(result).subscribe(object : Consumer<UnusualBehaviorLogResult> {
                        override fun accept(t: UnusualBehaviorLogResult) {
                            handleResult(t)
                        }

                        private fun handleResult(logResult: UnusualBehaviorLogResult) {
                            // There are three cases: rows are present; the request succeeded with
                            // no rows, which means an empty first page and becomes NoData; or the
                            // request failed.
                            if (logResult.success && logResult.logList != null) {
                                initialLoadStatus.postValue(Success(0))
                            } else if (logResult.success) {
                                initialLoadStatus.postValue(NoData(""))
                            } else {
                                // A failed first page shows Error with retry; the callback waits
                                // for the retry.
                                retry = { loadInitial(params, callback) }
                                initialLoadStatus.postValue(Error(logResult.msg))
                                pageLoadStatus.postValue(Error(logResult.msg))
                                return
                            }
                            // Clears the footer of a failed first page once a retry loads it.
                            pageLoadStatus.postValue(Success(0))
                            // Page 1 was fetched, so there is no previous key; the next key is 2,
                            // or none after an empty first page.
                            callback.onResult(logResult.logList ?: emptyList(), null, if (logResult.logList != null) 2 else null)
                        }

                    }, LoadInitialErrorHandler))
                }
            }
        )
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, UnusualBehaviorLog>) {
        // Fetches the page named by params.key. With key 3, page 3's rows go to Paging with 2 as
        // the next earlier key.
        fetchLogs(
            params.key,
            pageSize,
            object : UnusualBehaviorLogCallback {
                override fun onResult(result: UnusualBehaviorLogResult) {
                    disposables.add(Observable.just(result).subscribe(object : Consumer<UnusualBehaviorLogResult> {
                        override fun accept(t: UnusualBehaviorLogResult) {
                            handleResult(t)
                        }

                        private fun handleResult(logResult: UnusualBehaviorLogResult) {
                            if (logResult.success) {
                                pageLoadStatus.postValue(Success(0))
                                callback.onResult(logResult.logList!!, params.key - 1)
                            }
                        }
                    }, LoadBeforeErrorHandler))
                }
            }
        )
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, UnusualBehaviorLog>) {
        // Fetches the page named by params.key. With key 2, the rows go to Paging with 3 as the
        // following key.
        fetchLogs(
            params.key,
            pageSize,
            object : UnusualBehaviorLogCallback {
                override fun onResult(result: UnusualBehaviorLogResult) {
                    disposables.add(Observable.just(result).subscribe(object : Consumer<UnusualBehaviorLogResult> {
                        override fun accept(t: UnusualBehaviorLogResult) {
                            handleResult(t)
                        }

                        private fun handleResult(logResult: UnusualBehaviorLogResult) {
                            // fetchLogs leaves the list null for a failed request and for an
                            // empty page.
                            if (logResult.success && logResult.logList != null) {
                                pageLoadStatus.postValue(Success(0))
                                callback.onResult(logResult.logList, params.key + 1)
                            } else if (logResult.success) {
                                // An empty page ends the list.
                                pageLoadStatus.postValue(NoData(""))
                                callback.onResult(emptyList(), null)
                            } else {
                                // The same params and callback are kept, so a retry refetches the
                                // same page and completes the load Paging is still waiting on.
                                retry = { loadAfter(params, callback) }
                                pageLoadStatus.postValue(Error(logResult.msg))
                            }
                        }
                    }, LoadAfterErrorHandler))
                }
            }
        )
    }

    /**
     * Both branches reduce the SDK response to the same UnusualBehaviorLogResult, which holds the
     * error code, the message, and a list that is null unless the request succeeded with at least
     * one item. The page and size pass to the SDK unchanged.
     */
    private fun fetchLogs(page: Int, size: Int, callback: UnusualBehaviorLogCallback) {
        when (behaviorType) {
            BehaviorTypeEnum.BEHAVIOR_ABNORMAL -> DeepCloudSDK.getInstance().getAbnormalLog(page, size, object : AbnormalLogCallback {
                override fun onAbnormalLog(result: AbnormalLogResult) {
                    var logList: ArrayList<UnusualBehaviorLog>? = null
                    // A successful response with zero items leaves logList null. The load handlers
                    // read that as the end of the list.
                    if (result.success && result.abnormalLogData.itemList.isNotEmpty()) {
                        logList = ArrayList()
                        for (item in result.abnormalLogData.itemList) {
                            logList.add(buildAbnormalLog(item))
                        }
                    }
                    // The SDK's error code and message are forwarded as they are, including on
                    // success.
                    callback.onResult(UnusualBehaviorLogResult(result.errorCode, result.msg, logList))
                }
            })
            BehaviorTypeEnum.BEHAVIOR_UNAUTHORIZED -> DeepCloudSDK.getInstance().getUnauthorizedLog(page, size, object : UnauthorizedLogCallback {
                override fun onUnauthorizedLog(result: UnauthorizedLogResult) {
                    var logList: ArrayList<UnusualBehaviorLog>? = null
                    if (result.success && result.unauthorizedLogData.itemList.isNotEmpty()) {
                        logList = ArrayList()
                        for (item in result.unauthorizedLogData.itemList) {
                            logList.add(buildUnauthorizedLog(item))
                        }
                    }
                    callback.onResult(UnusualBehaviorLogResult(result.errorCode, result.msg, logList))
                }
            })
        }
    }

    private fun buildAbnormalLog(item: PritevexAbnormalLogItem): UnusualBehaviorLog {
        // Type 1 and any unmatched type share the same title; types 2 and 3 each get their own
        // string.
        val title = when(item.itemType) {
            1 -> application.getString(R.string.abnormal_visit)
            2 -> application.getString(R.string.abnormal_visit_other_place)
            3 -> application.getString(R.string.abnormal_visit_long_time_no_login)
            else -> application.getString(R.string.abnormal_visit)
        }
        // points is negated before it becomes text, so 5 shows as "-5" and -3 as "3". Each of the
        // three timestamps passes through TimeUtils.utcToLocal.
        return UnusualBehaviorLog(
            item.id,
            item.userId,
            (-item.points).toString(),
            item.deviceId,
            item.clientIp,
            item.address,
            item.deviceModel,
            item.deviceName,
            item.operatingSystem,
            item.clientVersion,
            TimeUtils.utcToLocal(item.createTime),
            TimeUtils.utcToLocal(item.beginTime),
            TimeUtils.utcToLocal(item.endTime),
            title
        )
    }

    private fun buildUnauthorizedLog(item: PritevexUnauthorizedLogItem): UnusualBehaviorLog {
        // Uses the same field mapping as buildAbnormalLog. The title is the unauthorized-visit
        // string, a space, then item.applicationName.
        return UnusualBehaviorLog(
            item.id,
            item.userId,
            (-item.points).toString(),
            item.deviceId,
            item.clientIp,
            item.address,
            item.deviceModel,
            item.deviceName,
            item.operatingSystem,
            item.clientVersion,
            TimeUtils.utcToLocal(item.createTime),
            TimeUtils.utcToLocal(item.beginTime),
            TimeUtils.utcToLocal(item.endTime),
            application.getString(R.string.unauthorized_visit) + " " + item.applicationName
        )
    }

    /**
     * Wraps a stored retry lambda as a Runnable for retryExecutor; its return value is discarded.
     */
    private class RetryRunnable (private val retry: () -> Any) : Runnable {
        override fun run() {
            retry.invoke()
        }
    }

    /**
     * Receives exceptions thrown by the initial-load handler and writes only their message to
     * FileLogger. It posts no status and does not call the load callback.
     */
    private object LoadInitialErrorHandler: Consumer<Throwable> {
        override fun accept(t: Throwable) {
            handleLoadInitialError(t)
        }

        private fun handleLoadInitialError(e: Throwable) {
            FileLogger.logInfo("UnusualBehaviorLogDataSource loadInitial Error:${e.message}")
        }
    }

    /**
     * Logs exceptions from the before-load handler, in the same way as the initial-load handler.
     */
    private object LoadBeforeErrorHandler: Consumer<Throwable> {
        override fun accept(t: Throwable) {
            handleLoadBeforeError(t)
        }

        private fun handleLoadBeforeError(e: Throwable) {
            FileLogger.logInfo("UnusualBehaviorLogDataSource loadBefore Error:${e.message}")
        }
    }

    /**
     * Logs exceptions from the after-load handler, in the same way as the initial-load handler.
     */
    private object LoadAfterErrorHandler: Consumer<Throwable> {
        override fun accept(t: Throwable) {
            handleLoadAfterError(t)
        }

        private fun handleLoadAfterError(e: Throwable) {
            FileLogger.logInfo("UnusualBehaviorLogDataSource loadAfter Error:${e.message}")
        }
    }
}
