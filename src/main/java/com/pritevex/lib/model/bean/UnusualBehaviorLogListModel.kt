/*
 * Bundles a paged log list with its initial, paging and refresh load states and the retry and
 * refresh callbacks.
 */
package com.pritevex.lib.model.bean

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

data class UnusualBehaviorLogListModel(
    val pagedList: LiveData<PagedList<UnusualBehaviorLog>>,
    val initStatus: LiveData<LoadStatus>,
    val loadStatus: LiveData<LoadStatus>,
    val refreshStatus: LiveData<LoadStatus>,
    val retry: () -> Unit,
    val refresh: () -> Unit
)
