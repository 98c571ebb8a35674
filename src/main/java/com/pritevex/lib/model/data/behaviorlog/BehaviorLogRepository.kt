/*
 * Builds a paged, observable list of behavior log entries for one behavior type. A data source
 * factory feeds LivePagedListBuilder, and both page and fetch work run on the given executor. The
 * status streams follow whichever data source the factory currently publishes, and the retry and
 * invalidate actions act on that same factory.
 */
package com.pritevex.lib.model.data.behaviorlog

import android.app.Application

import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder

import com.pritevex.lib.model.bean.BehaviorTypeEnum
import com.pritevex.lib.model.bean.UnusualBehaviorLogListModel

import java.util.concurrent.Executor

class BehaviorLogRepository(
    private val application: Application,
    private val behaviorType: BehaviorTypeEnum,
    private val executor: Executor
) {
    fun createListModel(pageSize: Int): UnusualBehaviorLogListModel {
        val factory = UnusualBehaviorLogDataSourceFactory(application, behaviorType, pageSize, executor)
        val pageList = LivePagedListBuilder(factory, pageSize).setFetchExecutor(executor).build()
        // switchMap moves its subscription to each new data source the factory emits, such as
        // after an invalidation, so observers keep seeing the live source's status instead of the
        // discarded one.
        val pageLoadStatus = factory.dataSourceLiveData.switchMap { dataSource ->
            dataSource.pageLoadStatus
        }
        val initialState = factory.dataSourceLiveData.switchMap { dataSource ->
            dataSource.initialLoadStatus
        }
        val retryAction = RetryAction(factory)
        val invalidateAction = InvalidateAction(factory)

        return UnusualBehaviorLogListModel(
            pageList, initialState, pageLoadStatus, initialState, retryAction, invalidateAction
        )
    }

}
