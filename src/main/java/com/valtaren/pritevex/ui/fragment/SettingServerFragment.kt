/*
 * Edits the server address settings, chiefly the URL scheme, through a ServerAddressViewModel
 * bound to the layout. Tapping the scheme row opens a popup with HTTP and HTTPS choices. A choice
 * updates the visible label and the view model's serverScheme, then closes the popup. Confirm asks
 * the view model to validate the address and either shows its message as a toast or closes the
 * screen. Back, onStop and the keyboard offset hook all take the popup or the confirm button into
 * account.
 */
package com.valtaren.pritevex.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.ViewDataBinding
import com.valtaren.pritevex.R
import com.valtaren.pritevex.base.BaseBindingFragment
import com.valtaren.pritevex.binding.FragmentSettingServerBindingImpl
import com.valtaren.pritevex.ui.extensions.finish
import com.valtaren.pritevex.ui.extensions.toast
import com.pritevex.lib.viewmodel.ServerAddressViewModel
import com.pritevex.lib.viewmodel.base.BaseViewModel
import kotlin.math.roundToInt

class SettingServerFragment: BaseBindingFragment<ViewDataBinding, BaseViewModel>() {
    override fun bindData(binding: ViewDataBinding, vm: BaseViewModel) {
        // The casts require the generated FragmentSettingServerBindingImpl and the
        // ServerAddressViewModel from createViewModel; any other types throw.
        bindServerViewModel(binding as FragmentSettingServerBindingImpl, vm as ServerAddressViewModel)
    }

    override fun createViewModel() = getServerViewModel()
    fun getServerViewModel() = getViewModel(ServerAddressViewModel::class.java)

    fun bindServerViewModel(binding: FragmentSettingServerBindingImpl, vm: ServerAddressViewModel) {
        binding.viewModel = vm
    }

    /**
     * The same listener instance also serves the popup's items, so it must exist before the popup
     * is first built.
     */
    private var clickListener: ClickListener? = null
    override fun initViews(root: View) {
        clickListener = ClickListener()
        requireView().findViewById<LinearLayout>(R.id.ll_change_scheme).setOnClickListener(clickListener)
        requireView().findViewById<AppCompatButton>(R.id.tv_choose_scheme_cancel).setOnClickListener(clickListener)
        requireView().findViewById<AppCompatButton>(R.id.tv_choose_scheme_confim).setOnClickListener(clickListener)
    }

    /**
     * The popup is built on first use and kept, so later taps only show it again.
     */
    private var schemePopup: PopupWindow? = null

    /**
     * Shows the scheme chooser below the parent of the clicked view, creating it on first use.
     * */
    private fun showSchemePopup(view: View) {
        // The popup is anchored below the clicked row's parent, so that parent must be a View or
        // the cast throws.
        val parent = view.parent as View
        if (schemePopup != null) {
            if (!schemePopup!!.isShowing) {
                schemePopup?.showAsDropDown(parent)
            }
        } else {
            val layoutInflater = LayoutInflater.from(view.context.applicationContext)
            // The layout is inflated with no parent, so the PopupWindow's WRAP_CONTENT sizes
            // govern instead of the layout's root parameters.
            val popupView = layoutInflater.inflate(R.layout.pop_chose_scheme, null)
            popupView.findViewById<View>(R.id.tv_chose_scheme_http).setOnClickListener(clickListener)
            popupView.findViewById<View>(R.id.tv_chose_scheme_https).setOnClickListener(clickListener)
            schemePopup = PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT
                    , LinearLayout.LayoutParams.WRAP_CONTENT)
            // A background together with focusable lets the popup take focus and be dismissed by
            // touches outside it.
            schemePopup?.setBackgroundDrawable(resources.getDrawable(android.R.color.transparent))
            schemePopup?.isFocusable = true
            schemePopup?.showAsDropDown(parent)
        }
    }

    private fun dismissPopup(){
        schemePopup?.dismiss()
    }

    inner class ClickListener: View.OnClickListener{
        override fun onClick(v: View) {
            when(v.id){
                R.id.ll_change_scheme -> showSchemePopup(v)
                R.id.iv_back -> this@SettingServerFragment.finish()
                // Cancel closes the screen without validating, so the address is not checked on
                // this path.
                R.id.tv_choose_scheme_cancel -> this@SettingServerFragment.finish()
                R.id.tv_choose_scheme_confim -> confirmScheme()
                R.id.tv_chose_scheme_http -> {
                    // The label and the view model receive the same resource string, which keeps
                    // the display and the stored scheme in step.
                    requireView().findViewById<AppCompatTextView>(R.id.tv_choose_scheme_text).text = resources.getString(R.string.setting_server_scheme_http)
                    (viewModel as ServerAddressViewModel).serverScheme = resources.getString(R.string.setting_server_scheme_http)
                    dismissPopup()
                }
                R.id.tv_chose_scheme_https -> {
                    requireView().findViewById<AppCompatTextView>(R.id.tv_choose_scheme_text).text = resources.getString(R.string.setting_server_scheme_https)
                    (viewModel as ServerAddressViewModel).serverScheme = resources.getString(R.string.setting_server_scheme_https)
                    dismissPopup()
                }
            }
        }
    }

    /**
     * Requesting the keyboard listener makes the base class call getKeyboardOffset.
     */
    override fun needsKeyboardListener() = true
    override fun getKeyboardOffset(): Int {
        val rootView = getRootView()!!
        val rootHeight = rootView.height
        val confirmBtn = requireView().findViewById<AppCompatButton>(R.id.tv_choose_scheme_confim)
        // For example, with a root height of 2300 and a confirm button bottom of 1800, the gap
        // below the button is 500. Then 2300/2.3 = 1000, so the offset is 1000 − 500 = 500.
        val hiddenDistance = rootHeight - confirmBtn.bottom
        val offset = (rootHeight/2.3 - hiddenDistance).roundToInt()
        // If the gap is already at least root height/2.3, the result is clamped to 0 rather than
        // returned as a negative shift.
        return if (offset <= 0) 0 else offset
    }

    private fun confirmScheme() {
        val msg = (viewModel as ServerAddressViewModel).validateServerAddress()
        // An empty message means the address passed validation and the screen closes; any other
        // text is shown as a toast and the screen stays open.
        if (msg.isNotEmpty()){
            toast(msg)
        }else finish()
    }

    override fun onStop() {
        // The popup is closed when the fragment stops, so it is not left showing over another
        // screen.
        if (schemePopup != null&&schemePopup!!.isShowing) {
            schemePopup!!.dismiss()
        }
        super.onStop()
    }

    override fun onDestroyView() {
        clickListener = null
        super.onDestroyView()
    }

    override fun interceptBack(): Boolean {
        if (schemePopup != null&&schemePopup!!.isShowing) {
            // Back first dismisses an open popup and reports the event as consumed. Only when no
            // popup is showing does the base class decide.
            schemePopup!!.dismiss()
        } else return super.interceptBack()
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_setting_server
    }
}
