/*
 * Builds a new UnusualBehaviorLogDataSource each time Paging asks for one; all of them get the
 * same behaviorType, pageSize and retryExecutor. Each new source is published through
 * dataSourceLiveData, so observers can reach the current source's status LiveData and its
 * retryLoad.
 */
package com.pritevex.lib.model.data.behaviorlog

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.pritevex.lib.model.bean.BehaviorTypeEnum
import com.pritevex.lib.model.bean.UnusualBehaviorLog
import java.util.concurrent.Executor

class UnusualBehaviorLogDataSourceFactory(private val application: Application, private val behaviorType: BehaviorTypeEnum, private val pageSize: Int, private val retryExecutor: Executor) : DataSource.Factory<Int, UnusualBehaviorLog>() {
    val dataSourceLiveData: MutableLiveData<UnusualBehaviorLogDataSource> = MutableLiveData()

    override fun create(): DataSource<Int, UnusualBehaviorLog> {
        val datasource = UnusualBehaviorLogDataSource(application, behaviorType, pageSize, retryExecutor)
        // postValue allows create to run off the main thread, but observers see the new source
        // only after the main thread processes the posted value.
        dataSourceLiveData.postValue(datasource)
        return datasource
    }
}
