/*
 * Binds an AutoCodeViewModel and the fragment itself into the layout's binder. Since initView does
 * nothing, all of this screen's behavior comes through the data binding.
 */
package com.valtaren.pritevex.ui.fragment

import android.view.View
import core.app.ui.base.BaseFragment
import core.app.ui.databinding.AutoCodeBinder
import core.lib.viewmodel.model.AutoCodeViewModel
import com.valtaren.pritevex.R

class AutoCodeFragment : BaseFragment<AutoCodeBinder, AutoCodeViewModel>() {


    override fun getLayoutId(): Int {
        return R.layout.fragment_auto_code
    }

    override fun bind(binder: AutoCodeBinder, vm: AutoCodeViewModel) {
        binder.bindViewModel(vm)
        // Binding the fragment lets layout expressions call its public methods.
        binder.bindFragment(this)
    }

    override fun createViewModel(): AutoCodeViewModel {
        return obtainViewModel(AutoCodeViewModel::class.java)
    }

    override fun initView(view: View) {

    }

}
