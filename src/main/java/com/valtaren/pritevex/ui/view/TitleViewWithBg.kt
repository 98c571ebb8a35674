/*
 * Renders a header from the include_title_with_bg layout, with a title, an optional back control
 * and adjustable bottom padding on its container. During construction it reads the attributes,
 * applies the padding, and sets the title and the back control's visibility. It then moves the
 * content below the status bar by setting a top margin. setWithBgTitle can replace the title
 * later.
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
import com.valtaren.pritevex.trust.StatusBarHelper

class TitleViewWithBg : RelativeLayout, View.OnClickListener {
    private val headerTitleView get() = findViewById<AppCompatTextView>(R.id.tv_header_title)
    /**
     * Holds the twbShowBack value read during initialization. It stays false when no attribute set
     * is given.
     */
    private var showBack: Boolean = false

    override fun onClick(v: View) {
        (v.context as Activity).onBackPressed()
    }

    constructor(context: Context, attributes: AttributeSet?) : super(context, attributes) {
        initViews(context, attributes)
    }

    /**
     * Looks up the title view by id on each call, so it writes to the same text view that
     * initialization filled.
     */
    fun setWithBgTitle(value: String?) {
        headerTitleView.text = value
    }

    private fun initViews(context: Context, attributes: AttributeSet?) {

        // With a null attribute set the method returns here, so the padding, the back listener and
        // the status-bar margin are not applied.
        val rootView = LayoutInflater.from(context).inflate(R.layout.include_title_with_bg, this)
        if (attributes == null) {
            return
        }
        val typedArray = context.obtainStyledAttributes(attributes, R.styleable.TitleViewWithBg)
        // The container's current bottom padding is the default, so leaving out twbSpacingBottom
        // keeps the padding unchanged.
        val bottomPadding = typedArray.getLayoutDimension(R.styleable.TitleViewWithBg_twbSpacingBottom,
            rootView.findViewById<RelativeLayout>(R.id.title_with_bg_container).paddingBottom)
            setContainerBottomPadding(this.findViewById<RelativeLayout>(R.id.title_with_bg_container),bottomPadding)

        val headTitle = typedArray.getString(R.styleable.TitleViewWithBg_twbTitle)
        showBack = typedArray.getBoolean(R.styleable.TitleViewWithBg_twbShowBack, true)
        rootView.findViewById<LinearLayout>(R.id.iv_back).visibility = if (showBack) View.VISIBLE else View.GONE
        rootView.findViewById<AppCompatTextView>(R.id.tv_header_title).text = headTitle
        // The listener is attached only when the back control is shown.
        if (showBack) {
            rootView.findViewById<LinearLayout>(R.id.iv_back).setOnClickListener(this)
        }
        applyTopMargin()
        typedArray.recycle()
    }

    // Moves the content below the status bar
    private fun applyTopMargin() {
        val statusBarHeight = StatusBarHelper.getStatusBarHeight(this.context)
        // The cast expects RelativeLayout.LayoutParams, which the content view has when its parent
        // is a RelativeLayout. Assigning the params back afterwards makes the new margin take
        // effect.
        val contentLayoutParams = this.findViewById<RelativeLayout>(R.id.title_with_bg_content).layoutParams as LayoutParams
        contentLayoutParams.topMargin = statusBarHeight
        this.findViewById<RelativeLayout>(R.id.title_with_bg_content).layoutParams = contentLayoutParams
    }


    /**
     * Replaces only the bottom padding and keeps the other three sides as they are.
     */
    private fun setContainerBottomPadding(containerLayout: RelativeLayout, bottomPadding: Int) {
        containerLayout.setPadding(
            containerLayout.paddingLeft,
            containerLayout.paddingTop,
            containerLayout.paddingRight,
            bottomPadding
        )
    }

}
