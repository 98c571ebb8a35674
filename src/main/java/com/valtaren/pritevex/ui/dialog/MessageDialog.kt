/*
 * Shows a centered, non-cancelable message dialog inflated from dialog_custom. Construction sizes
 * the window, hides every title, message, divider and button view, then reveals the divider and
 * buttons that the DialogType calls for. Callers chain the setters to reveal the parts they need
 * and then call setListener, whose handlers report to a DialogListener and dismiss the dialog.
 * Until setListener is called, this class gives the visible buttons no click handlers.
 */
package com.valtaren.pritevex.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.valtaren.pritevex.R

/**
 * The context is asserted non-null, so passing null throws a NullPointerException before any setup
 * runs.
 */
class MessageDialog(context: Context?, type: DialogType) : Dialog(context!!) {

    private val dialogType: DialogType
    private lateinit var layoutParams: WindowManager.LayoutParams
    /**
     * Assigned in setupWindow before updateButtons reads button labels from it; reading it earlier
     * would throw for an uninitialized lateinit property.
     */
    private lateinit var resources: Resources

    init {
        this.dialogType = type
        // Runs only after dialogType is assigned, because setupWindow ends in updateButtons, which
        // branches on it.
        setupWindow(context!!)
    }

    private fun setupWindow(context: Context) {
        window!!.run {
            setBackgroundDrawableResource(R.drawable.shape_transparent_bg)

            layoutParams = attributes
            layoutParams.alpha = 1.0f
            layoutParams.gravity = Gravity.CENTER

            val contentView = View.inflate(context, R.layout.dialog_custom, null)
            resources = context.resources

            setContentView(contentView)
            // Back presses and touches outside do not close the dialog, so it closes only through
            // the setListener handlers or an explicit dismiss.
            setCancelable(false)
            setCanceledOnTouchOutside(false)

            val lp = attributes
            val displayRect = Rect()
            windowManager.defaultDisplay.getRectSize(displayRect)
            // The width is the display width minus the dialog_horizontal_margin on each side. For
            // example, a 1080 px display with 111 px margins gives 858 px.
            lp.width =
                displayRect.width() - 2 * context.resources.getDimensionPixelSize(R.dimen.dialog_horizontal_margin)
            attributes = lp

            // Start from an all-hidden layout so that only the views shown by updateButtons or the
            // setters appear.
            findViewById<AppCompatImageView>(R.id.image_title).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.txt_title).visibility = View.GONE
            findViewById<AppCompatImageView>(R.id.image_msg).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.txt_msg).visibility = View.GONE
            findViewById<AppCompatImageView>(R.id.line).visibility = View.GONE
            findViewById<AppCompatButton>(R.id.btn_neg).visibility = View.GONE
            findViewById<AppCompatImageView>(R.id.img_line).visibility = View.GONE
            findViewById<AppCompatButton>(R.id.btn_pos).visibility = View.GONE

            updateButtons()
        }
    }

    private fun updateButtons() {
        // DIALOG_CUSTOM falls through to the empty branch and leaves both buttons and both
        // dividers hidden.
        when (this.dialogType) {
            DialogType.DIALOG_OK -> {
                findViewById<AppCompatImageView>(R.id.line).visibility = View.VISIBLE
                findViewById<AppCompatButton>(R.id.btn_pos).visibility = View.VISIBLE
                findViewById<AppCompatButton>(R.id.btn_pos).text = resources.getString(R.string.confirm)
            }
            DialogType.DIALOG_OKCANCEL -> {
                findViewById<AppCompatImageView>(R.id.line).visibility = View.VISIBLE
                findViewById<AppCompatButton>(R.id.btn_neg).text = resources.getString(R.string.cancel)
                findViewById<AppCompatButton>(R.id.btn_neg).visibility = View.VISIBLE
                findViewById<AppCompatImageView>(R.id.img_line).visibility = View.VISIBLE
                findViewById<AppCompatButton>(R.id.btn_pos).text = resources.getString(R.string.confirm)
                findViewById<AppCompatButton>(R.id.btn_pos).visibility = View.VISIBLE
            }
            else -> {
            }
        }
    }

    /**
     * Like the other setters, this fills one view, makes it visible and returns this so calls can
     * be chained; a second call replaces the earlier value.
     */
    fun setTitleIcon(resource: Int): MessageDialog {
        findViewById<AppCompatImageView>(R.id.image_title).setBackgroundResource(resource)
        findViewById<AppCompatImageView>(R.id.image_title).visibility = View.VISIBLE
        return this
    }

    fun setDialogTitle(title: String): MessageDialog {
        findViewById<AppCompatTextView>(R.id.txt_title).text = title
        findViewById<AppCompatTextView>(R.id.txt_title).visibility = View.VISIBLE
        return this
    }

    fun setMessageIcon(resource: Int): MessageDialog {
        findViewById<AppCompatImageView>(R.id.image_msg).setBackgroundResource(resource)
        findViewById<AppCompatImageView>(R.id.image_msg).visibility = View.VISIBLE
        return this
    }

    fun setMessage(message: String): MessageDialog {
        findViewById<AppCompatTextView>(R.id.txt_msg).text = message
        findViewById<AppCompatTextView>(R.id.txt_msg).visibility = View.VISIBLE
        return this
    }

    /**
     * Each call replaces the buttons' earlier click handlers. Every handler calls the listener
     * before dismissing, so the callback runs while the dialog is still showing. DIALOG_CUSTOM
     * gets both handlers even though updateButtons leaves those buttons hidden.
     */
    fun setListener(listener: DialogListener) {
        when (this.dialogType) {
            DialogType.DIALOG_OK -> {
                findViewById<AppCompatButton>(R.id.btn_pos).setOnClickListener {
                    listener.onConfirm(this@MessageDialog)
                    this@MessageDialog.dismiss()
                }
            }
            DialogType.DIALOG_OKCANCEL, DialogType.DIALOG_CUSTOM -> {
                findViewById<AppCompatButton>(R.id.btn_neg).setOnClickListener {
                    listener.onCancel(this@MessageDialog)
                    this@MessageDialog.dismiss()
                }
                findViewById<AppCompatButton>(R.id.btn_pos).setOnClickListener {
                    listener.onConfirm(this@MessageDialog)
                    this@MessageDialog.dismiss()
                }
            }
        }
    }

    interface DialogListener {
        fun onConfirm(dialog: Dialog)
        /**
         * Empty default, so listeners for a DIALOG_OK dialog, which has no cancel button, need
         * only implement onConfirm.
         */
        fun onCancel(dialog: Dialog) {
        }
    }

    enum class DialogType {
        DIALOG_OK, DIALOG_OKCANCEL, DIALOG_CUSTOM
    }
}
