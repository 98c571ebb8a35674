/*
 * Extends BaseFragment with data binding: onCreateView lets the base inflate the layout, binds
 * that view with DataBindingUtil, creates the view model and passes both to bindData before
 * returning the view. onDestroyView undoes these steps in reverse: it unbinds, removes the view
 * model's class from ViewModelManager, runs the base teardown and empties the view cache.
 * getViewModel reads other view models by class from the same manager.
 */
package com.valtaren.pritevex.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.pritevex.lib.viewmodel.base.BaseViewModel
import com.pritevex.lib.viewmodel.manager.ViewModelManager

abstract class BaseBindingFragment<DB: ViewDataBinding, VM: BaseViewModel> : BaseFragment() {
    protected lateinit var viewModel: VM
        private set
    private var viewCache: HashMap<Int, View?>? =null
    protected lateinit var binding: DB
        private set

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)!!
        // The layout must be a data-binding layout; otherwise bind returns null and the non-null
        // assertion throws.
        binding = DataBindingUtil.bind<DB>(view)!!
        // The view model is obtained with each view, as onDestroyView releases it, so a view
        // re-created from the back stack gets a live one. Binding happens before onViewCreated,
        // so initViews sees bound data.
        viewModel = createViewModel()
        bindData(binding, viewModel)
        return view
    }

    override fun onDestroyView() {
        binding.unbind()

        ViewModelManager.getInstance()!!.delete(viewModel::class.java)
        super.onDestroyView()

        clearViewCache()
    }

    abstract fun createViewModel(): VM

    abstract fun bindData(binding: DB, viewModel: VM)

    fun <T : BaseViewModel> getViewModel(clazz: Class<T>): T {
        return ViewModelManager.getInstance()!!.getViewModel(clazz)
    }

    override fun findViewCached(@IdRes id: Int): View? {
        if (viewCache == null) viewCache = hashMapOf()
        var view = viewCache!![id]
        if (view == null) {
            // Before onCreateView or after onDestroyView there is no view, so null is returned and
            // nothing is cached.
            view = getView()?.findViewById(id) ?: return null
            viewCache!![id] = view
        }
        return view
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

}
