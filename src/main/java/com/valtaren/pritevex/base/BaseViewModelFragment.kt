/*
 * Gives BaseFragment a view model that createViewModel builds once in onCreate, before the base
 * onCreate runs. onDestroyView removes the view model's class from ViewModelManager, while the
 * field keeps the same instance until onCreate runs again.
 */
package com.valtaren.pritevex.base

import android.os.Bundle
import android.view.View

import com.pritevex.lib.viewmodel.base.BaseViewModel
import com.pritevex.lib.viewmodel.manager.ViewModelManager

abstract class BaseViewModelFragment<VM : BaseViewModel> : BaseFragment() {
    protected lateinit var viewModel: VM
        private set
    private var viewCache: HashMap<Int, View?>? =null

    override fun onCreate(savedInstanceState: Bundle?) {
        viewModel = createViewModel()
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        ViewModelManager.getInstance()!!.delete(viewModel::class.java)
        super.onDestroyView()

        clearViewCache()
    }

    abstract fun createViewModel(): VM

    override fun clearViewCache() {
        viewCache?.clear()
    }
}
