/*
 * Renders a title bar from the include_title layout, with a title text and a back control that
 * calls onBackPressed on the hosting Activity when tapped. The click listener is attached before
 * the attributes are read, so it is set even when no attribute set is given. setIsShowBack can
 * show or hide the back control later.
 */
package com.valtaren.pritevex.ui.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.valtaren.pritevex.R

class TitleView : RelativeLayout, View.OnClickListener {

    constructor(context: Context, attributes: AttributeSet?) : super(context, attributes) {
        initViews(context, attributes)
    }

    override fun onClick(view: View?) {
        (view?.context as Activity).onBackPressed()
    }

    private fun initViews(context: Context, attributes: AttributeSet?) {
        val rootView = LayoutInflater.from(context).inflate(R.layout.include_title, this)
        rootView.findViewById<LinearLayout>(R.id.iv_back).setOnClickListener(this)
        if (attributes == null) {
            return
        }
        val typedArray = context.obtainStyledAttributes(attributes, R.styleable.TitleView)
        val headTitle = typedArray.getString(R.styleable.TitleView_tivTitle)
        // tivShowBack defaults to true, so the back control is visible unless the attribute turns
        // it off.
        val isBack = typedArray.getBoolean(R.styleable.TitleView_tivShowBack, true)
        rootView.findViewById<LinearLayout>(R.id.iv_back).visibility = if (isBack) View.VISIBLE else View.GONE
        rootView.findViewById<AppCompatTextView>(R.id.tv_title).text = headTitle
        typedArray.recycle()
    }

    /**
     * Only changes visibility. The click listener set during initialization stays in place, so a
     * control that is shown again still navigates back.
     */
    fun setIsShowBack(isShow: Boolean) {
        this.findViewById<LinearLayout>(R.id.iv_back).visibility =
            if (isShow) View.VISIBLE else View.GONE
    }

}
