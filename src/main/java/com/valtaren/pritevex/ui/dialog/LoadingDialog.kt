/*
 * Shows a centered loading dialog with no title and a transparent background. It cannot be
 * cancelled and does not dim what lies behind it. Glide loads the animated loading drawable into
 * the dialog's image view.
 */
package com.valtaren.pritevex.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.valtaren.pritevex.R

class LoadingDialog(context: Context) : Dialog(context) {

    private lateinit var layoutParams: WindowManager.LayoutParams

    init {
        setupView(context)
    }

    private fun setupView(context: Context) {
        // 去除标题
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = window!!
        window.setBackgroundDrawableResource(R.drawable.shape_transparent_bg)
        layoutParams = window.attributes
        layoutParams.alpha = 1.0F
        layoutParams.gravity = Gravity.CENTER
        // A dim amount of 0 leaves the screen behind the spinner at full brightness.
        window.setDimAmount(0f)
        val contentView: View = View.inflate(context, R.layout.dialog_loading, null)
        // Using the application context ties the Glide request to the application's lifecycle
        // rather than to an activity.
        Glide.with(context.applicationContext)
            .load(R.drawable.avd_active_loading)
            .into(contentView.findViewById<ImageView>(R.id.iv_dialog_loading));
        setContentView(contentView)
        // 不能点击返回键取消
        setCancelable(false)
        // 不能点击外部取消
        setCanceledOnTouchOutside(false)
    }
}
