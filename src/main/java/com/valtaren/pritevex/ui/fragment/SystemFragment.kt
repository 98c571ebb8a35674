/*
 * Shows the information held by a PritevexInfoViewModel purely through data binding. The generated
 * binding receives the view model, and no views are wired up by hand.
 */
package com.valtaren.pritevex.ui.fragment

import android.view.View
import androidx.databinding.ViewDataBinding
import com.valtaren.pritevex.R
import com.valtaren.pritevex.base.BaseBindingFragment
import com.valtaren.pritevex.binding.FragmentSystemBindingImpl
import com.pritevex.lib.viewmodel.PritevexInfoViewModel
import com.pritevex.lib.viewmodel.base.BaseViewModel

class SystemFragment : BaseBindingFragment<ViewDataBinding, BaseViewModel>() {
    override fun bindData(binding: ViewDataBinding, vm: BaseViewModel) {
        // The casts throw unless the layout generates FragmentSystemBindingImpl and
        // createViewModel supplies a PritevexInfoViewModel.
        bindSystemViewModel(binding as FragmentSystemBindingImpl, vm as PritevexInfoViewModel)
    }

    override fun createViewModel() = getSystemViewModel()

    fun getSystemViewModel() = getViewModel(PritevexInfoViewModel::class.java)

    fun bindSystemViewModel(binding: FragmentSystemBindingImpl, vm: PritevexInfoViewModel) {
        binding.viewModel = vm
    }

    /**
     * Nothing is wired here because the layout reads everything from the bound view model.
     */
    override fun initViews(root: View) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_system
    }
}
