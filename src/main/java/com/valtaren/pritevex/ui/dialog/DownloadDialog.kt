/*
 * Builds a centered download dialog that cannot be cancelled, sized to the display width less a
 * margin on each side. Construction inflates the layout and hides the title, message, dividers,
 * both buttons and the horizontal progress bar. It then lets updateButtons show buttons according
 * to dialogType. Callers chain setMessage, setProgress, setNegativeButton and setPositiveButton,
 * which each return the same dialog and reveal the views they fill. Each button setter wraps the
 * caller's listener so that the dialog dismisses itself once that listener has run.
 */
package com.valtaren.pritevex.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.valtaren.pritevex.R

class DownloadDialog(context: Context) : Dialog(context) {

    /**
     * Chooses the buttons updateButtons reveals: DIALOG_OK shows confirm and the line divider,
     * DIALOG_OKCANCEL adds cancel and img_line, and DIALOG_NONE hides line and both buttons.
     */
    enum class DialogType {
        DIALOG_NONE,
        DIALOG_OK,
        DIALOG_OKCANCEL
    }

    /**
     * Holds the window's own attributes object, so alpha and gravity are written straight onto the
     * window's settings.
     */
    private lateinit var layoutParams: WindowManager.LayoutParams
    private var dialogType = DialogType.DIALOG_NONE
    /**
     * Cached in setupView before updateButtons runs; updateButtons and the button setters read
     * their default labels from it, and reading it earlier would throw because it is lateinit.
     */
    private lateinit var resources: Resources

    init {
        setupView(context)
    }

    private fun setupView(context: Context) {
        val window = window!!
        layoutParams = window.attributes
        // 透明差为0
        layoutParams.alpha = 1.0F
        layoutParams.gravity = Gravity.CENTER
        val contentView: View = View.inflate(context, R.layout.dialog_download, null)
        resources = context.resources
        setContentView(contentView)
        // 不能点击返回键取消
        setCancelable(false)
        // 不能点击外部取消
        setCanceledOnTouchOutside(false)
        // 获取窗口的宽度
        val lp = window.attributes
        val displayRect = Rect()
        window.windowManager.defaultDisplay.getRectSize(displayRect)
        // The width is the display width less the dialog_horizontal_margin on each side. For
        // example, 1080 px less 2 × 48 px gives 984 px.
        lp.width = (displayRect.width() - context.resources.getDimensionPixelSize(R.dimen.dialog_horizontal_margin) * 2)
        window.attributes = lp

        // Every optional view starts hidden, and the later setters reveal only what the caller
        // fills. img_line is INVISIBLE rather than GONE, so it keeps its layout space while
        // hidden.
        findViewById<AppCompatTextView>(R.id.txt_title).visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.txt_msg).visibility = View.GONE
        findViewById<AppCompatImageView>(R.id.line).visibility = View.GONE
        findViewById<AppCompatButton>(R.id.btn_neg).visibility = View.GONE
        findViewById<AppCompatImageView>(R.id.img_line).visibility = View.INVISIBLE
        findViewById<AppCompatButton>(R.id.btn_pos).visibility = View.GONE

        // 设置进度条
        findViewById<ProgressBar>(R.id.progress_bar_h).visibility = View.GONE

        // Runs last so its visibility choices override the blanket hiding above.
        updateButtons()
    }

    private fun updateButtons() {
        when (dialogType) {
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
            DialogType.DIALOG_NONE -> {
                findViewById<AppCompatImageView>(R.id.line).visibility = View.GONE
                findViewById<AppCompatButton>(R.id.btn_neg).visibility = View.GONE
                findViewById<AppCompatButton>(R.id.btn_pos).visibility = View.GONE
            }
        }
    }

    // 更新下载进度
    fun setProgress(progress: Int): DownloadDialog {
        // A negative value hides the bar and leaves it unchanged. Other values are capped at 100,
        // so 150 becomes 100 and 42 stays 42, and the bar is then shown.
        val percent: Int
        if (progress < 0) {
            findViewById<ProgressBar>(R.id.progress_bar_h).visibility = View.GONE
        } else {
            if (progress > 100) {
                percent = 100
            } else {
                percent = progress
            }
            findViewById<ProgressBar>(R.id.progress_bar_h).setProgress(percent)
            findViewById<ProgressBar>(R.id.progress_bar_h).visibility = View.VISIBLE
        }

        return this
    }

    fun setMessage(msg: String): DownloadDialog {
        findViewById<AppCompatTextView>(R.id.txt_msg).text = msg
        findViewById<AppCompatTextView>(R.id.txt_msg).visibility = View.VISIBLE
        return this
    }

    // 设置取消按钮
    fun setNegativeButton(label: String, listener: View.OnClickListener): DownloadDialog {
        // An empty label falls back to the localized cancel string, so "" shows that string
        // instead of a blank button.
        findViewById<AppCompatButton>(R.id.btn_neg).text = if ((label.isEmpty())) {
            resources.getString(R.string.cancel)
        } else {
            label
        }
        findViewById<AppCompatButton>(R.id.btn_neg).visibility = View.VISIBLE
        findViewById<AppCompatImageView>(R.id.line).visibility = View.VISIBLE
        findViewById<AppCompatImageView>(R.id.img_line).visibility = View.VISIBLE
        // The caller's listener runs first, while the dialog is still showing, and dismiss
        // follows, so every click closes the dialog.
        findViewById<AppCompatButton>(R.id.btn_neg).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                listener.onClick(v)
                dismiss()
            }
        })
        return this
    }

    // 设置确认按钮
    fun setPositiveButton(label: String, listener: View.OnClickListener): DownloadDialog {
        // Unlike the negative setter, this one does not reveal img_line; only setNegativeButton or
        // DIALOG_OKCANCEL show that divider.
        findViewById<AppCompatButton>(R.id.btn_pos).text = if ((label.isEmpty())) {
            resources.getString(R.string.confirm)
        } else {
            label
        }
        findViewById<AppCompatButton>(R.id.btn_pos).visibility = View.VISIBLE
        findViewById<AppCompatImageView>(R.id.line).visibility = View.VISIBLE
        findViewById<AppCompatButton>(R.id.btn_pos).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                listener.onClick(v)
                dismiss()
            }
        })
        return this
    }
}
