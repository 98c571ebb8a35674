/*
 * Shows the user's profile, fills in the IP address once it loads, and offers exit and
 * change-password actions. The view model is built from the optional "user" argument via withUser.
 * initData asks it to load the IP address and then observes ipAddress, writing each value into the
 * IP row. Exit is refused with a toast unless the view model reports a logged-in user. Changing
 * the password is refused for third-party sources; otherwise the fragment calls MainActivity.exit
 * or navigates to the change-password screen.
 */
package com.valtaren.pritevex.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import com.valtaren.pritevex.R
import com.valtaren.pritevex.base.BaseBindingFragment
import com.valtaren.pritevex.binding.ProfileBindingImpl
import com.valtaren.pritevex.ui.activity.MainActivity
import com.valtaren.pritevex.ui.extensions.toast
import com.valtaren.pritevex.ui.view.UserInfoItem
import com.pritevex.lib.model.bean.User
import com.pritevex.lib.viewmodel.ProfileViewModel
import com.pritevex.lib.viewmodel.base.BaseViewModel

class ProfileFragment : BaseBindingFragment<ViewDataBinding, BaseViewModel>() {


    private var clickListener: ProfileClickListener? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_profile
    }

    override fun initViews(root: View) {
        clickListener = ProfileClickListener()
        root.findViewById<AppCompatTextView>(R.id.btn_profile_exit).setOnClickListener(clickListener)
        root.findViewById<AppCompatTextView>(R.id.btn_profile_modify_password).setOnClickListener(clickListener)
    }

    override fun initData(bundle: Bundle?) {
        (viewModel as ProfileViewModel).loadIpAddress()
        (viewModel as ProfileViewModel).ipAddress.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<UserInfoItem>(R.id.uit_profile_user_ip_address).setItemValue(it)
        })
    }

    override fun bindData(binding: ViewDataBinding, vm: BaseViewModel) {
        // The cast needs the binding to be exactly ProfileBindingImpl; any other binding type
        // throws ClassCastException.
        bindBindingWith(binding as ProfileBindingImpl, vm as ProfileViewModel)
    }

    fun obtainViewModel(): ProfileViewModel {
        // A missing bundle or key gives null, which goes to withUser unchanged; a stored value of
        // another type fails the cast.
        val user = arguments?.get("user") as User?
        return getViewModel(ProfileViewModel::class.java).withUser(user)
    }

    override fun createViewModel(): BaseViewModel {
        return obtainViewModel()
    }


    fun bindBindingWith(binding: ProfileBindingImpl, vm: ProfileViewModel) {
        binding.setViewModel(vm)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    inner class ProfileClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.btn_profile_exit -> {
                    // The early return leaves onClick at once, so a logged-out user gets neither
                    // the log line nor exit.
                    if (!(viewModel as ProfileViewModel).isLoggedIn()) {
                        this@ProfileFragment.toast(getString(R.string.cant_exit))
                        return
                    }
                    Log.d("OnClickListener", "home_exit")
                    (activity as MainActivity).exit()
                }

                R.id.btn_profile_modify_password -> {
                    // Third-party accounts only see a toast; everyone else is sent to
                    // ModifyPasswordFragment through the navigation action.
                    if ((viewModel as ProfileViewModel).isThirdPartySource()) {
                        this@ProfileFragment.toast(getString(R.string.cant_modify_password))
                    } else {
                        NavHostFragment.findNavController(this@ProfileFragment).navigate(R.id.action_profileFragment_to_modifyPasswordFragment)
                    }
                }
            }
        }
    }


}
