/*
 * Shows a paged, swipe-to-refresh list of behaviour log entries for one behaviour type. The type
 * comes from the "type" argument and is handed to the view model in createViewModel. initViews
 * sets the title from that type and calls setupObservers. That method installs the adapter and
 * observes the paged list and the initial, paging and refresh statuses, then asks the view model
 * to load. Views come from an id cache that is cleared when the view is destroyed.
 */
package com.valtaren.pritevex.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.valtaren.pritevex.R
import com.valtaren.pritevex.base.BaseBindingFragment
import com.valtaren.pritevex.binding.UnusualBehaviorLogFragmentBinding
import com.valtaren.pritevex.ui.adapter.UnusualBehaviorAdapter
import com.valtaren.pritevex.ui.extensions.toast
import com.valtaren.pritevex.ui.view.TitleViewWithBg
import com.pritevex.lib.model.bean.BehaviorTypeEnum
import com.pritevex.lib.model.bean.LoadStatus
import com.pritevex.lib.model.bean.Loading
import com.pritevex.lib.model.bean.NoMore
import com.pritevex.lib.model.bean.Success
import com.pritevex.lib.model.bean.UnusualBehaviorLog
import com.pritevex.lib.viewmodel.UnusualBehaviorLogViewModel

open class UnusualBehaviorLogFragment : BaseBindingFragment<UnusualBehaviorLogFragmentBinding, UnusualBehaviorLogViewModel>() {

    // Views looked up by id, kept until the view is destroyed
    private var viewCache: HashMap<Int, View?>? = null

    private var adapter: UnusualBehaviorAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_unusual_behavior_log
    }


    /**
     * Default used when no arguments are given or the type matches neither known value.
     */
    private var behaviorType = BehaviorTypeEnum.BEHAVIOR_ABNORMAL

    override fun onCreate(savedInstanceState: Bundle?) {

        // 1 异常操作 2 越权操作
        arguments?.let {
            when (it.getInt("type")) {
                BehaviorTypeEnum.BEHAVIOR_ABNORMAL.value -> {
                    behaviorType = BehaviorTypeEnum.BEHAVIOR_ABNORMAL
                }
                BehaviorTypeEnum.BEHAVIOR_UNAUTHORIZED.value -> {
                    behaviorType = BehaviorTypeEnum.BEHAVIOR_UNAUTHORIZED
                }
                else -> {
                }
            }
        }



        // The type is decided before super.onCreate, so behaviorType already holds its final value
        // for anything the base class runs there.
        super.onCreate(savedInstanceState)
    }

    override fun createViewModel(): UnusualBehaviorLogViewModel {
        // setBehaviorType is chained onto the fetched view model and its result is returned, so
        // the view model is configured with the type as soon as it is created.
        return getViewModel(UnusualBehaviorLogViewModel::class.java)
            .setBehaviorType(
                behaviorType
            )
    }

    override fun initViews(root: View) {
        // Any type other than BEHAVIOR_ABNORMAL gets the overreach title. If the fragment has no
        // context, the title passed on is null.
        val behaviorTitle = if (behaviorType == BehaviorTypeEnum.BEHAVIOR_ABNORMAL) {
            context?.getString(R.string.abnormal_operation_title)
        } else {
            context?.getString(R.string.overreach_operation_title)
        }

        (findViewCached(R.id.title_view) as TitleViewWithBg).setWithBgTitle(behaviorTitle)
        // Runs from initViews, so observers and the adapter are set up each time the view is
        // created; the observers end with that view.
        setupObservers()
    }

    override fun bindData(binding: UnusualBehaviorLogFragmentBinding, viewModel: UnusualBehaviorLogViewModel) {
        binding.apply {
            setViewModel(viewModel)
            lifecycleOwner = this@UnusualBehaviorLogFragment
        }
    }

    override fun initData(bundle: Bundle?) {

    }


    private fun setupObservers() {

        // Dismissed by the first initStatus emission, whatever its status.
        showLoading()



        adapter =
            UnusualBehaviorAdapter {
                // The adapter calls this when the user asks to retry a failed page load.
                viewModel.retry()
            }
        (findViewCached(R.id.recycler_view) as RecyclerView).adapter = adapter

        viewModel.pagedList.observe(
            viewLifecycleOwner,
            Observer<PagedList<UnusualBehaviorLog>> {
                // The adapter is assigned just above, before any observer is registered, so it is
                // non-null here.
                adapter!!.submitList(it)
            })


        viewModel.initStatus.observe(
            viewLifecycleOwner,
            Observer<LoadStatus> {
                dismissLoading()

                // count_text is hidden only on a successful first load and left as it is on any
                // other status.
                if (it is Success) {
                    (findViewCached(R.id.count_text) as AppCompatTextView).visibility = View.GONE
                }

            })


        viewModel.loadStatus.observe(viewLifecycleOwner, Observer<LoadStatus> {
            // NoMore is only announced with a toast. Every other status goes to the adapter to
            // show as list state.
            if (it is NoMore) {
                toast(it.content)

            } else {
                adapter!!.setLoadStatus(it)
            }
        })


        viewModel.refreshStatus.observe(viewLifecycleOwner, Observer {

            (findViewCached(R.id.swipe_refresh) as SwipeRefreshLayout).isRefreshing = it is Loading
        })

        (findViewCached(R.id.swipe_refresh) as SwipeRefreshLayout).setOnRefreshListener {
            viewModel.refresh()
        }
        // Called last so that every observer is registered before the first page starts loading.
        viewModel.loadPage()


    }

    /**
     * Missing or null entries are resolved with findViewById and stored, so a null result is
     * retried on the next call. Before the view exists it returns null without touching the map.
     */
    override fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            val root = getView() ?: return null
            view = root.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views point into the destroyed hierarchy. Clearing them means the next
        // onCreateView starts with fresh lookups.
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }
}
