/*
 * Base class for data-binding-observable view models, holding a lifecycle state, a holder count
 * and a container of Rx subscriptions.
 */
package com.pritevex.lib.viewmodel.base

import android.app.Application
import io.reactivex.disposables.CompositeDisposable
import com.pritevex.lib.commonUtils.FileLogger

open class BaseViewModel(val mApplication: Application) : androidx.databinding.BaseObservable() {
    var state = ViewModelState.NORMAL
    // Number of holders currently obtained through ViewModelManager
    var refCount: Int = 0
    protected val disposables = CompositeDisposable()
    open fun onDestroy() {
        FileLogger.logInfo("onDestroy " + javaClass.simpleName)
        // clear() disposes every subscription added so far but leaves the container usable for
        // later additions.
        disposables.clear()
    }

    enum class ViewModelState {
        NORMAL, ENDURING, DESTROY
    }
}
