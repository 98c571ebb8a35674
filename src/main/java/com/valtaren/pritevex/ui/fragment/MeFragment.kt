/*
 * Turns taps on a portrait label and five menu entries into navigation actions. initViews attaches
 * one shared ClickListener to all six views. A portrait tap passes MeViewModel's user to the
 * profile screen as a parcelable under "user", while each menu entry navigates without arguments.
 * The layout is bound to MeViewModel in bindData, and initData does nothing.
 */
package com.valtaren.pritevex.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.ViewDataBinding
import androidx.navigation.fragment.findNavController
import com.valtaren.pritevex.R
import com.valtaren.pritevex.base.BaseBindingFragment
import com.valtaren.pritevex.binding.MeBinding
import com.valtaren.pritevex.ui.view.EnterButton
import com.pritevex.lib.viewmodel.MeViewModel
import com.pritevex.lib.viewmodel.base.BaseViewModel

class MeFragment : BaseBindingFragment<ViewDataBinding, BaseViewModel>() {
    private var clickListener: ClickListener? = null

    /**
     * Each handled id maps to one navigation action; unknown ids do nothing.
     */
    inner class ClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.tv_me_portrait -> {
                    val bundle = Bundle()
                    // The user is read at tap time, so the bundle carries whatever MeViewModel
                    // holds at that moment.
                    bundle.putParcelable("user", (viewModel as MeViewModel).user)
                    this@MeFragment.findNavController().navigate(
                        R.id.action_meFragment_to_profileFragment,
                        bundle
                    )
                }

                R.id.eb_device -> {
                    this@MeFragment.findNavController().navigate(R.id.action_meFragment_to_deviceFragment)
                }
                R.id.eb_system -> {
                    this@MeFragment.findNavController().navigate(R.id.action_meFragment_to_systemFragment)
                }
                R.id.eb_setting -> {
                    this@MeFragment.findNavController().navigate(R.id.action_meFragment_to_settingFragment)
                }
                R.id.eb_about -> {
                    this@MeFragment.findNavController().navigate(R.id.action_meFragment_to_aboutInfoFragment)
                }
                R.id.eb_trust_level -> {
                    this@MeFragment.findNavController().navigate(R.id.action_meFragment_to_nav_discover)
                }

                else -> {}
            }
        }
    }

    override fun bindData(binding: ViewDataBinding, viewModel: BaseViewModel) {
        // The casts are unchecked: the binding must be a MeBinding and createViewModel must return
        // a MeViewModel, otherwise a ClassCastException is thrown.
        bindMeLayout(binding as MeBinding, viewModel as MeViewModel)
    }

    override fun createViewModel(): BaseViewModel {
        return obtainMeViewModel()
    }

    fun bindMeLayout(binding: MeBinding, vm: MeViewModel) {
        binding.setViewModel(vm)
    }

    fun obtainMeViewModel(): MeViewModel {
        return getViewModel(MeViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_me
    }

    override fun initViews(root: View) {
        clickListener = ClickListener()
        requireView().findViewById<AppCompatTextView>(R.id.tv_me_portrait).setOnClickListener(clickListener)
        requireView().findViewById<EnterButton>(R.id.eb_device).setOnClickListener(clickListener)
        requireView().findViewById<EnterButton>(R.id.eb_system).setOnClickListener(clickListener)
        requireView().findViewById<EnterButton>(R.id.eb_setting).setOnClickListener(clickListener)
        requireView().findViewById<EnterButton>(R.id.eb_about).setOnClickListener(clickListener)
        requireView().findViewById<EnterButton>(R.id.eb_trust_level).setOnClickListener(clickListener)
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun onDestroyView() {
        // Drops the fragment's reference to the listener with the view; the next initViews creates
        // a new one.
        clickListener = null // 清除监听器引用
        super.onDestroyView()
    }
}
