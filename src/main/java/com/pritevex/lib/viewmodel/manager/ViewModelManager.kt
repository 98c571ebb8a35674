/*
 * Caches one view model per class in a process-wide manager and counts its holders. getViewModel
 * either creates a model through the factory with refCount 1 or reuses the cached one. delete
 * lowers the count, then removes and destroys the model when the count reaches zero or the state
 * is DESTROY. For a NORMAL model, each getViewModel call needs a matching delete.
 */
package com.pritevex.lib.viewmodel.manager

import android.app.Application
import com.pritevex.lib.viewmodel.LoginViewModel
import com.pritevex.lib.viewmodel.base.BaseViewModel
import com.pritevex.lib.viewmodel.base.BaseViewModel.ViewModelState

class ViewModelManager(var mApplication: Application) {
    var factory: ViewModelFactory = ViewModelFactory(mApplication)

    var viewModelMap: HashMap<Class<out BaseViewModel>, BaseViewModel> = HashMap()

    private fun <F : BaseViewModel> makeViewModel(clazz: Class<F>): F {
        val model = factory.makeViewModel(clazz)
        // A fresh model starts at 0, so its first holder makes the count 1.
        ++model.refCount
        return model
    }

    fun getLoginViewModel(): LoginViewModel {
        return getViewModel(LoginViewModel::class.java)
    }

    // Returns the cached instance, counting one more holder unless its state is not NORMAL
    fun <F : BaseViewModel> getViewModel(clazz: Class<F>): F {
        if (viewModelMap[clazz] == null) {
            viewModelMap[clazz] = makeViewModel(clazz)
        } else {
            val model = viewModelMap[clazz]
            if (model!!.state === ViewModelState.NORMAL) {
                ++model.refCount
            }
        }
        return viewModelMap[clazz] as F
    }

    // Releases one holder; the view model is destroyed when unused or marked DESTROY
    fun <F : BaseViewModel> delete(clazz: Class<F>) {
        val model = viewModelMap[clazz]
        if (model != null) {
            if (model.state === ViewModelState.NORMAL) {
                --model.refCount
            }
            // Example: two getViewModel calls give refCount 2; the first delete leaves 1, and the
            // second reaches 0 and destroys the model. An ENDURING model's count is not changed
            // here, so it stays cached until it becomes DESTROY.
            if (model.refCount == 0||model.state===ViewModelState.DESTROY) {

                viewModelMap.remove(clazz)
                model.onDestroy()
            }
        }
    }

    companion object {
        private var instance: ViewModelManager? = null

        fun getInstance(): ViewModelManager? {
            return instance
        }

        fun setInstance(manager: ViewModelManager?) {
            instance = manager
        }

        /**
         * Only the first call creates the manager; later calls keep the first Application.
         */
        fun init(application: Application) {
            if (getInstance() == null) {
                setInstance(ViewModelManager(application))
            }
        }
    }
}
