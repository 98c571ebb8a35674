/*
 * Shows a trust level screen. initData shows a loading indicator and observes the view model's
 * trustLevelData; each emission hides the indicator and passes the level to bindTrustLevel.
 * bindTrustLevel turns the level into text, image and colour through TrustLevelStyles and stamps
 * the current time. One shared click listener sends the two log rows to the log list with a "type"
 * argument, sends the weak-config row to its own screen, and reloads on the refresh icon. Views
 * are looked up through an id cache that is emptied in onDestroyView.
 */
package com.valtaren.pritevex.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.valtaren.pritevex.R
import com.valtaren.pritevex.base.BaseBindingFragment
import com.valtaren.pritevex.binding.TrustLevelFragmentBinding
import com.valtaren.pritevex.trust.TrustLevelStyles
import com.valtaren.pritevex.ui.view.TrustLevelView
import com.pritevex.lib.model.bean.BehaviorTypeEnum
import com.pritevex.lib.model.bean.TrustLevelEnum
import com.pritevex.lib.viewmodel.TrustLevelViewModel
import java.text.SimpleDateFormat
import java.util.Date

class TrustLevelFragment : BaseBindingFragment<TrustLevelFragmentBinding, TrustLevelViewModel>() {

    // Views looked up by id, kept until the view is destroyed
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Formats the local time of each bind for tv_refresh_time.
     */
    private val timeFormat = SimpleDateFormat("yyyy.MM.dd HH:mm:ss")

    override fun getLayoutId(): Int {
        return R.layout.fragment_trust_level
    }

    override fun createViewModel(): TrustLevelViewModel {
        return getViewModel(TrustLevelViewModel::class.java)
    }

    override fun initViews(root: View) {

        // The listener is lateinit and is first assigned here, so onClick cannot run before
        // initViews.
        clickListener = TrustLevelClickListener()

        (findViewCached(R.id.abnormal_behavior_log) as TrustLevelView).setOnClickListener(clickListener)
        (findViewCached(R.id.unauthorized_behavior_log) as TrustLevelView).setOnClickListener(clickListener)
        (findViewCached(R.id.system_weak_config) as TrustLevelView).setOnClickListener(clickListener)
        (findViewCached(R.id.cloud_killing) as TrustLevelView).setOnClickListener(clickListener)

        (findViewCached(R.id.iv_refresh_logo) as AppCompatImageView).setOnClickListener(clickListener)


    }

    /**
     * Each style key is applied only if TrustLevelStyles returns it, so a level with no "color"
     * entry leaves the previous colours in place. The refresh time is always updated, even when no
     * key is present.
     */
    private fun bindTrustLevel(trustLevel: TrustLevelEnum) {
        val styles = TrustLevelStyles.attributesFor(trustLevel)
        styles["text"]?.let {
            (findViewCached(R.id.tv_trust_level) as AppCompatTextView).text = mApplication.getString(it)
        }
        styles["image"]?.let {
            (findViewCached(R.id.iv_score_logo) as AppCompatImageView).setImageResource(it)
        }
        // One colour resource is resolved against the application context and applied to both the
        // level label and the score text.
        styles["color"]?.let {
            (findViewCached(R.id.tv_trust_level) as AppCompatTextView).setTextColor(ContextCompat.getColor(mApplication, it))
            (findViewCached(R.id.iv_score) as AppCompatTextView).setTextColor(ContextCompat.getColor(mApplication, it))
        }

        (findViewCached(R.id.tv_refresh_time) as AppCompatTextView).text = timeFormat.format(Date())


    }


    override fun initData(bundle: Bundle?) {

        // Only the trustLevelData observer below dismisses this indicator, so it stays visible
        // until the first value arrives.
        showLoading()
        viewModel.trustLevelData.observe(viewLifecycleOwner) { trustLevelData ->
            dismissLoading()
            // Every emission rebinds the whole card, including a new refresh timestamp.
            bindTrustLevel(trustLevelData.trustLevel)

        }

    }

    override fun bindData(binding: TrustLevelFragmentBinding, viewModel: TrustLevelViewModel) {
        binding.apply {
            setViewModel(viewModel)
            lifecycleOwner = this@TrustLevelFragment
        }
    }

    /**
     * A missing or null entry falls through to findViewById and is stored. A null result is
     * therefore looked up again on the next call. Before the view exists, it returns null without
     * caching.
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
        // The cached views belong to the destroyed view hierarchy. Clearing the cache lets the
        // next view be looked up fresh.
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    private lateinit var clickListener: TrustLevelClickListener

    inner class TrustLevelClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.abnormal_behavior_log -> {

                    val bundle = Bundle()

                    // The log fragment reads this "type" key in its onCreate to choose which
                    // behaviour list to show.
                    bundle.putInt(
                        "type",
                        BehaviorTypeEnum.BEHAVIOR_ABNORMAL.value
                    )

                    findNavController().navigate(
                        R.id.action_trustLevelFragment_to_unusualBehaviorLogFragment,
                        bundle
                    )
                }
                R.id.unauthorized_behavior_log -> {
                    val bundle = Bundle()
                    bundle.putInt(
                        "type",
                        BehaviorTypeEnum.BEHAVIOR_UNAUTHORIZED.value
                    )

                    findNavController().navigate(
                        R.id.action_trustLevelFragment_to_unusualBehaviorLogFragment,
                        bundle
                    )
                }
                R.id.system_weak_config -> {
                    findNavController().navigate(R.id.action_trustLevelFragment_to_weakConfigFragment)

                }
                R.id.iv_refresh_logo -> {

                    // The loading indicator is dismissed again by the trustLevelData observer from
                    // initData.
                    showLoading()
                    viewModel.loadTrustLevel()

                }

            }
        }
    }
}
