/*
 * Shows a list of configuration properties through data binding to WeakConfigViewModel and colours
 * some of their values. After each data-binding pass, the rebind callback added in initData
 * recolours three PropertyViews. A value equal to the "normal" string is shown in dark text, and
 * anything else in alert red. Views are found through an id cache cleared in onDestroyView.
 */
package com.valtaren.pritevex.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.databinding.OnRebindCallback
import com.valtaren.pritevex.R
import com.valtaren.pritevex.base.BaseBindingFragment
import com.valtaren.pritevex.binding.FragmentWeakConfigBinding
import com.valtaren.pritevex.ui.view.PropertyView
import com.pritevex.lib.viewmodel.WeakConfigViewModel

class WeakConfigFragment : BaseBindingFragment<FragmentWeakConfigBinding, WeakConfigViewModel>() {

    // Views looked up by id, kept until the view is destroyed
    private var viewCache: HashMap<Int, View?>? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_weak_config
    }

    override fun createViewModel(): WeakConfigViewModel {
        return getViewModel(WeakConfigViewModel::class.java)
    }

    /**
     * The decision rests on an exact text match with R.string.normal, so any other text, including
     * empty text, counts as abnormal.
     */
    private fun PropertyView.applyValueColor() {

        val isNormal = this.findViewById<AppCompatTextView>(R.id.tv_property_value).text == mApplication.getString(R.string.normal)

        val color = if (isNormal) {
            ContextCompat.getColor(mApplication, R.color.text_dark)
        } else {
            ContextCompat.getColor(mApplication, R.color.alert_red)
        }

        this.setValueTextColor(color)

    }

    override fun initViews(root: View) {

    }

    override fun initData(bundle: Bundle?) {

        // onBound runs after the binding has written its values, so the colour check sees the
        // freshly bound text rather than the previous text.
        binding.addOnRebindCallback(object : OnRebindCallback<FragmentWeakConfigBinding>() {
            override fun onBound(b: FragmentWeakConfigBinding?) {
                super.onBound(b)
                (findViewCached(R.id.pv_client_version) as PropertyView).applyValueColor()
                (findViewCached(R.id.pv_device_root) as PropertyView).applyValueColor()
                (findViewCached(R.id.pv_lock_screen) as PropertyView).applyValueColor()
            }

        })

    }

    override fun bindData(binding: FragmentWeakConfigBinding, viewModel: WeakConfigViewModel) {
        binding.apply {
            setViewModel(viewModel)
            lifecycleOwner = this@WeakConfigFragment
        }
    }

    /**
     * Null or missing entries are looked up with findViewById and stored. A null result is looked
     * up again next time, and without a view it returns null.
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
        // The cache holds views of the destroyed hierarchy, so it is emptied before a new view is
        // created.
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }


}
