/*
 * Shows the available domains in a spinner and lets the user switch the active one. Once the
 * activity exists, it asks the view model to load domains through the MainActivity connector and
 * observes three LiveData values. The domain list fills or clears the adapter. The current index
 * moves the selection and unlocks the spinner. The changing flag restores the spinner and reports
 * an error. A user pick that differs from the current index locks the spinner, shows progress and
 * asks the view model to change domain. Two boolean flags keep start-up callbacks from counting as
 * user actions, and onDestroyView rearms them.
 */
package com.valtaren.pritevex.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.Observer
import app.shared.core.base.BaseFragment
import app.shared.core.databinding.DomainBinding
import app.shared.core.ui.adapter.DomainAdapter
import app.shared.core.ui.util.toast
import app.tunnel.ui.viewmodel.DomainViewModel
import com.valtaren.pritevex.R
import com.valtaren.pritevex.ui.activity.MainActivity
import com.pritevex.go.DomainInfo
import com.pritevex.sdk.DeepCloudSDK
import kotlinx.android.synthetic.main.domain_fragment.*

class DomainFragment :
    BaseFragment<DomainBinding, DomainViewModel>() {

    val TAG = "DomainFragment"

    override fun createViewModel(): DomainViewModel{
        return obtainViewModel(
            DomainViewModel::class.java
        )
    }

    override fun setupViews(view: View) {
        // The listener is attached here, before any adapter exists, so ignoreSelection must
        // already be true when the first list arrives.
        domain_spinner.onItemSelectedListener = ItemSelectListener()
    }

    override fun onDestroyView() {
        // Detaching the listener and rearming both flags makes a recreated view again skip its
        // first selection callback and its first index update.
        domain_spinner.onItemSelectedListener = null
        ignoreSelection = true
        firstIndexUpdate = true
        super.onDestroyView()
    }

    override fun bindViewModel(binding: DomainBinding, viewModel: DomainViewModel) {
        binding.setViewModel(viewModel)
    }

    override fun getLayoutId(): Int {
        return R.layout.domain_fragment
    }
    // Created once and then reused, so a later non-empty list does not build a new adapter. It
    // returns to null only when the list value itself is null.
    var domainAdapter: DomainAdapter<DomainInfo>? = null

    /**
     * 防止一进入页面，即调用执行范围选择功能
     */
    var ignoreSelection = true
    // True until the first curIndex value arrives. That value only positions the spinner. Later
    // values also end a pending change by restoring the text, unlocking the spinner and hiding
    // progress.
    var firstIndexUpdate = true

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        showProgress()
        val viewModel = mViewModel
        // The host must be MainActivity, since both loading and changing domains go through its
        // connector.
        viewModel.loadDomains((activity as MainActivity).getConnector())
        viewModel.domainList.observe(
            viewLifecycleOwner,
            object : Observer<ArrayList<DomainInfo>> {

                override fun onChanged(t: ArrayList<DomainInfo>?) {

                    if (t != null){
                        if (t.isNotEmpty()){
                            // The adapter is built from the first non-empty list only. Reassigning
                            // it below reattaches the same instance to the spinner.
                            if (domainAdapter == null){
                                domainAdapter = DomainAdapter(
                                    requireActivity(), R.layout.spinner_dropdown, t)

                            }
                            domain_spinner.adapter = domainAdapter

                            hideProgress()
                        }
                        else{
                            // 域名列表为空
                            hideProgress()
                            (activity as MainActivity).backToMain()
                        }

                    }else{
                        domainAdapter = null
                    }

                }

            }
        )

        viewModel.curIndex.observe(
            viewLifecycleOwner,
            object : Observer<Int> {

                override fun onChanged(t: Int) {

                    Log.d(TAG, "curIndex is $t  domainlist is ${mViewModel.domainList?.value?.get(t)?.name}")
                    // onItemSelected ignores a position equal to curIndex, so this programmatic
                    // selection does not start another change.
                    domain_spinner.setSelection(t)
                    if (firstIndexUpdate){
                        firstIndexUpdate = false

                    }else{
                        domainAdapter?.textView?.text = mViewModel.domainList?.value?.get(t)?.name
                        domain_spinner.isClickable = true
                        domain_spinner.isEnabled = true
                        hideProgress()
                    }


                }

            }
        )

        viewModel.changingDomain.observe(
            viewLifecycleOwner,
            object : Observer<Boolean>{

                override fun onChanged(t: Boolean) {

                    // A true value is handled as a failed change. The label and selection go back
                    // to curIndex, which is assumed to hold a value at this point, and the spinner
                    // is unlocked.
                    if (t){
                        domainAdapter?.textView?.text = mViewModel.domainList?.value?.get(mViewModel.curIndex?.value!!)?.name
                        domain_spinner.isClickable = true
                        domain_spinner.isEnabled = true
                        domain_spinner.setSelection(mViewModel.curIndex?.value!!)
                        hideProgress()
                        toast(getString(R.string.domain_change_error_msg))
                        // Both the LiveData and the SDK flag are cleared, so the next change
                        // starts from false and this branch does not run again for the same
                        // failure.
                        mViewModel.changingDomain.value = false
                        DeepCloudSDK.getInstance().setChangeDomain(false)
                    }


                }

            }
        )

    }

    inner class ItemSelectListener: AdapterView.OnItemSelectedListener{

        override fun onNothingSelected(parent: AdapterView<*>?) {

            Log.d(TAG, "onNothingSelected")


        }

        override fun onItemSelected(
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {

            // A spinner reports a selection once an adapter is set. That first callback is
            // swallowed here so that entering the page triggers no change.
            if (ignoreSelection){
                ignoreSelection = false
                return
            }

            Log.d(TAG, "selectposition is $position, the curIndex is ${mViewModel.curIndex?.value}")

            // Only a different position starts a change. The spinner stays locked until a later
            // curIndex update or a true changingDomain value unlocks it.
            if ((position != mViewModel.curIndex?.value)){

                DeepCloudSDK.getInstance().setChangeDomain(true)

                showProgress()
                domainAdapter?.textView?.text = getString(R.string.state_changing)
                domain_spinner.isClickable = false
                domain_spinner.isEnabled = false
                mViewModel.changeDomain(position, (activity as MainActivity).getConnector())

            }

        }
    }

}
