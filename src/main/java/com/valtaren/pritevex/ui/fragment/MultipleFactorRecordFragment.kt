/*
 * Lists multiple-factor records vertically, or shows a no-data label when there are none. initData
 * first observes hasRecords, which keeps exactly one of ic_no_data and application_list visible,
 * and then builds the list. The adapter reads multipleFactorRecords from the view model held by
 * the binding, so bindData must have set that view model before initData runs.
 */
package com.valtaren.pritevex.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtaren.pritevex.R
import com.valtaren.pritevex.base.BaseBindingFragment
import com.valtaren.pritevex.binding.MultipleFactorRecordBinding
import com.valtaren.pritevex.ui.adapter.MultipleFactorAdapter
import com.pritevex.lib.viewmodel.MultipleFactorRecordViewModel
import com.pritevex.lib.viewmodel.base.BaseViewModel

class MultipleFactorRecordFragment : BaseBindingFragment<ViewDataBinding, BaseViewModel>() {

    private var adapter: MultipleFactorAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_multiple_factor_record
    }

    override fun initViews(root: View) {
    }

    override fun bindData(binding: ViewDataBinding, vm: BaseViewModel) {
        bindBindingWith(binding as MultipleFactorRecordBinding, vm as MultipleFactorRecordViewModel)
    }

    override fun createViewModel(): BaseViewModel {
        return obtainViewModel()
    }

    fun obtainViewModel(): MultipleFactorRecordViewModel {
        return getViewModel(MultipleFactorRecordViewModel::class.java)
    }


    fun bindBindingWith(binding: MultipleFactorRecordBinding, vm: MultipleFactorRecordViewModel) {
        binding.setViewModel(vm)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The observer is tied to viewLifecycleOwner, so it only runs while a view exists for
     * requireView to return.
     */
    override fun initData(bundle: Bundle?) {
        (viewModel as MultipleFactorRecordViewModel).hasRecords.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<AppCompatTextView>(R.id.ic_no_data).visibility = if (!it) View.VISIBLE else View.GONE
            requireView().findViewById<RecyclerView>(R.id.application_list).visibility = if (it) View.VISIBLE else View.GONE
        })
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.application_list).layoutManager = linearLayoutManager
        // The !! throws if the binding carries no view model, which is why setViewModel in
        // bindBindingWith has to happen first.
        val multipleFactorRecords = (binding as MultipleFactorRecordBinding).viewModel!!.multipleFactorRecords
        // Tapping verify on any record navigates to multipleFactorVerifyFragment through this
        // fragment's nav controller, passing no arguments.
        adapter = MultipleFactorAdapter(multipleFactorRecords, object : MultipleFactorAdapter.VerifyListener {
            override fun verify(id: String) {
                NavHostFragment.findNavController(this@MultipleFactorRecordFragment).navigate(R.id.multipleFactorVerifyFragment)
            }

        })
        // The layout manager is set above, before the adapter is attached here.
        requireView().findViewById<RecyclerView>(R.id.application_list).adapter = adapter
    }

}
