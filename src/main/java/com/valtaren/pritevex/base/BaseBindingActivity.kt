/*
 * Adds data binding and a view model to BaseActivity. The first setContentView call, made from
 * BaseActivity.onCreate, inflates through DataBindingUtil and makes this activity the binding's
 * lifecycle owner; any later call falls through to the plain layout path. createViewModel runs
 * before super.onCreate. After super.onDestroy, the view model's class is removed from
 * ViewModelManager.
 */
package com.valtaren.pritevex.base

import android.os.Bundle

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.pritevex.lib.commonUtils.FileLogger
import com.pritevex.lib.viewmodel.base.BaseViewModel
import com.pritevex.lib.viewmodel.manager.ViewModelManager

abstract class BaseBindingActivity<DB: ViewDataBinding, VM: BaseViewModel> : BaseActivity() {
    protected lateinit var viewModel: VM
    protected lateinit var binding: DB
    private var bindingReady = false

    override fun setContentView(layoutResID: Int) {
        if (!bindingReady) {
            bindingReady = true
            binding = DataBindingUtil.setContentView(this, layoutResID)
            binding.lifecycleOwner = this
        }
        else {
            super.setContentView(layoutResID)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // viewModel is assigned before super.onCreate, so it is set while initView and initData run.
        viewModel = createViewModel()
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        FileLogger.logInfo("onDestroy ${this::class.java.simpleName}")
        super.onDestroy()
        ViewModelManager.getInstance()!!.delete(viewModel::class.java)
    }

    abstract fun createViewModel(): VM
}
