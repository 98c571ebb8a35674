/*
 * Gives a paged list of unusual-behaviour log entries for one BehaviorTypeEnum, along with its
 * init, load and refresh statuses. setBehaviorType builds the repository. loadPage then puts a new
 * UnusualBehaviorLogListModel into listResult. Each public LiveData switches to that model's
 * matching stream, so observers keep their subscriptions across reloads. retry and refresh call
 * the current model's actions.
 */
package com.pritevex.lib.viewmodel

import android.app.Application
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.paging.PagedList
import com.pritevex.lib.model.bean.BehaviorTypeEnum
import com.pritevex.lib.model.bean.LoadStatus
import com.pritevex.lib.model.bean.UnusualBehaviorLog
import com.pritevex.lib.model.bean.UnusualBehaviorLogListModel
import com.pritevex.lib.model.data.behaviorlog.BehaviorLogRepository
import com.pritevex.lib.viewmodel.base.BaseViewModel
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class UnusualBehaviorLogViewModel(mApplication: Application) : BaseViewModel(mApplication) {
    companion object {
        /**
         * Page size passed to createListModel on every loadPage.
         */
        private const val PAGE_SIZE = 20
    }

    private var behaviorType: BehaviorTypeEnum? = null
    /**
     * Shared by every repository that setBehaviorType creates, and shut down in onDestroy.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * lateinit: calling loadPage before setBehaviorType throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var repository: BehaviorLogRepository

    private val listResult = MutableLiveData<UnusualBehaviorLogListModel>()

    /**
     * switchMap drops the old model's source when listResult changes, so a previous load's status
     * stops reaching observers.
     */
    val initStatus: LiveData<LoadStatus> = listResult.switchMap(InitStatusMapper::apply)
    val loadStatus: LiveData<LoadStatus> = listResult.switchMap(LoadStatusMapper::apply)
    val refreshStatus: LiveData<LoadStatus> =
        listResult.switchMap(RefreshStatusMapper::apply)
    val pagedList: LiveData<PagedList<UnusualBehaviorLog>> =
        listResult.switchMap(PagedListMapper::apply)

    fun setBehaviorType(behaviorType: BehaviorTypeEnum): UnusualBehaviorLogViewModel {
        this.behaviorType = behaviorType
        // Each new repository shares this view model's single-thread executor.
        repository = BehaviorLogRepository(mApplication, behaviorType, executor)
        // Returns this so loadPage can be chained straight after it.
        return this
    }

    fun loadPage() {
        // Setting value requires the main thread. Each call replaces the model, and all four
        // exposed LiveData follow the new one.
        listResult.value = repository.createListModel(PAGE_SIZE)
    }

    fun retry() {
        // With no model yet, or a null retry action, nothing happens.
        listResult.value?.retry?.invoke()
    }

    fun refresh() {
        listResult.value?.refresh?.invoke()
    }

    override fun onDestroy() {
        // Shutdown lets queued tasks finish but rejects new ones, so the repositories can no
        // longer schedule work.
        executor.shutdown()
        super.onDestroy()
    }

    /**
     * Each mapper object only returns the matching LiveData of the model it is given. switchMap
     * uses them through method references.
     */
    private object InitStatusMapper :
        Function<UnusualBehaviorLogListModel, LiveData<LoadStatus>> {
        override fun apply(model: UnusualBehaviorLogListModel)
                : LiveData<LoadStatus> = model.initStatus
    }

    private object LoadStatusMapper :
        Function<UnusualBehaviorLogListModel, LiveData<LoadStatus>> {
        override fun apply(model: UnusualBehaviorLogListModel)
                : LiveData<LoadStatus> = model.loadStatus
    }

    private object RefreshStatusMapper :
        Function<UnusualBehaviorLogListModel, LiveData<LoadStatus>> {
        override fun apply(model: UnusualBehaviorLogListModel)
                : LiveData<LoadStatus> = model.refreshStatus
    }

    private object PagedListMapper :
        Function<UnusualBehaviorLogListModel, LiveData<PagedList<UnusualBehaviorLog>>> {
        override fun apply(model: UnusualBehaviorLogListModel)
                : LiveData<PagedList<UnusualBehaviorLog>> = model.pagedList
    }
}
