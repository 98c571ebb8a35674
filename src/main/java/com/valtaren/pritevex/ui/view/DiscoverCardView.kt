/*
 * Builds a card from the discover_card layout and fills its icon and two text labels from XML
 * attributes when the card is constructed. All setup runs once, from the only constructor, which
 * takes a Context and a nullable AttributeSet.
 */
package com.valtaren.pritevex.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.valtaren.pritevex.R

class DiscoverCardView : RelativeLayout, View.OnClickListener {

    constructor(context: Context, attributes: AttributeSet?) : super(context, attributes) {
        initViews(context, attributes)
    }

    override fun onClick(v: View?) {

    }

    private fun initViews(context: Context, attributes: AttributeSet?) {
        // Inflating with this as the root attaches the layout's children directly to the card, so
        // the lookups below search the card's own subtree. A null attribute set leaves the
        // layout's own content unchanged.
        val rootView = LayoutInflater.from(context).inflate(R.layout.discover_card, this)
        if (attributes == null) {
            return
        }
        val typedArray = context.obtainStyledAttributes(attributes, R.styleable.DiscoverCardView)
        val textCn = typedArray.getString(R.styleable.DiscoverCardView_dcTextCn)
        val textEn = typedArray.getString(R.styleable.DiscoverCardView_dcTextEn)
        // Without dcIcon the ic_trust_level_card drawable is shown. Missing text attributes come
        // back null, which leaves the labels empty.
        val iconId = typedArray.getResourceId(
            R.styleable.DiscoverCardView_dcIcon,
            R.drawable.ic_trust_level_card
        )
        rootView.findViewById<AppCompatImageView>(R.id.iv_discover_card).setImageResource(iconId)
        rootView.findViewById<AppCompatTextView>(R.id.iv_discover_text_cn).text = textCn
        rootView.findViewById<AppCompatTextView>(R.id.iv_discover_text_en).text = textEn

        // recycle hands the TypedArray back to the framework, so it must come after the last read,
        // and the array must not be used again.
        typedArray.recycle()

    }

}
