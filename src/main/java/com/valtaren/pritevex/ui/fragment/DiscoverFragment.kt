/*
 * Shows a screen of three cards that all share one click listener. The listener maps the clicked
 * card's view id to a navigation action from this fragment.
 */
package com.valtaren.pritevex.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.valtaren.pritevex.R
import com.valtaren.pritevex.base.BaseFragment
import com.valtaren.pritevex.ui.view.DiscoverCardView

class DiscoverFragment : BaseFragment() {


    /**
     * Created in initViews and attached to all three cards.
     */
    private var cardClickListener: CardClickListener? = null

    override fun initViews(root: View) {

        cardClickListener = CardClickListener()

        with(requireView()) {
            findViewById<DiscoverCardView>(R.id.cv_trust_level).setOnClickListener(cardClickListener)
            findViewById<DiscoverCardView>(R.id.cv_multi_factor).setOnClickListener(cardClickListener)
            findViewById<DiscoverCardView>(R.id.cv_biometric).setOnClickListener(cardClickListener)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_discover
    }

    /**
     * Nothing is loaded, because the cards only navigate.
     */
    override fun initData(bundle: Bundle?) {}

    override fun onDestroyView() {
        super.onDestroyView()
    }


    inner class CardClickListener : View.OnClickListener {

        /**
         * `when` is used as a statement with no else branch, so a clicked id without a branch does
         * nothing. The qualified this is needed to reach the fragment's NavController from the
         * inner class.
         */
        override fun onClick(v: View) {
            when (v.id) {
                R.id.cv_multi_factor -> {
                    this@DiscoverFragment.findNavController()
                            .navigate(R.id.action_discoverFragment_to_multipleFactorRecordFragment)
                }

                R.id.cv_trust_level -> {
                    this@DiscoverFragment.findNavController()
                            .navigate(R.id.action_discoverFragment_to_trustLevelFragment)
                }
            }
        }

    }

}
