/*
 * Adds a view model to BaseActivity: createViewModel runs before super.onCreate, so initView and
 * initData can use it. onDestroy removes the view model's class from ViewModelManager before the
 * base teardown. getViewModel reads any other view model by class from the same manager.
 * findViewCached repeats the base lookup but keeps its own map.
 */
package com.valtaren.pritevex.base

import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes

import com.pritevex.lib.commonUtils.FileLogger
import com.pritevex.lib.viewmodel.base.BaseViewModel
import com.pritevex.lib.viewmodel.manager.ViewModelManager

abstract class BasicActivity<VM: BaseViewModel> : BaseActivity() {
    private var viewCache: HashMap<Int, View?>? =null
    protected lateinit var viewModel: VM
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        viewModel = createViewModel()
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        FileLogger.logInfo("onDestroy ${this::class.java.simpleName}")
        ViewModelManager.getInstance()!!.delete(viewModel::class.java)
        super.onDestroy()
    }

    fun <T : BaseViewModel> getViewModel(clazz: Class<T>): T {
        return ViewModelManager.getInstance()!!.getViewModel(clazz)
    }

    abstract fun createViewModel(): VM

    override fun findViewCached(@IdRes id: Int): View? {
        if (viewCache == null) viewCache = hashMapOf()
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
