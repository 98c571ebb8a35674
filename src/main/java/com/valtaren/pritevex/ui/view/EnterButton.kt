/*
 * Builds a row-style button from the enter_button layout and sets its label, its icon and whether
 * its divider line shows from XML attributes. All of this happens once, from the constructor, and
 * the class offers no setters for any of these values.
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

class EnterButton : RelativeLayout {

    constructor(context: Context, attributes: AttributeSet?) : super(context, attributes) {
        initViews(context, attributes)
    }

    private fun initViews(context: Context, attributes: AttributeSet?) {
        val rootView = LayoutInflater.from(context).inflate(R.layout.enter_button, this)
        if (attributes == null) {
            return
        }
        val typedArray = context.obtainStyledAttributes(attributes, R.styleable.EnterButton)
        val btnText = typedArray.getString(R.styleable.EnterButton_ebText)
        // Without ebIcon the ic_me_setting drawable is used. ebHideLine defaults to false, so the
        // line stays visible unless the attribute is set to true.
        val btnIcon = typedArray.getResourceId(R.styleable.EnterButton_ebIcon, R.drawable.ic_me_setting)
        val lineGone = typedArray.getBoolean(R.styleable.EnterButton_ebHideLine, false)
        rootView.findViewById<AppCompatTextView>(R.id.tv_enter_button_text).text = btnText
        rootView.findViewById<AppCompatImageView>(R.id.iv_enter_button_icon).setImageResource(btnIcon)
        // The line is only ever hidden here, never shown, so in every other case its visibility
        // comes from the enter_button layout.
        if (lineGone) {
            rootView.findViewById<View>(R.id.vw_enter_button_line).visibility = View.GONE
        }
        typedArray.recycle()
    }

}
