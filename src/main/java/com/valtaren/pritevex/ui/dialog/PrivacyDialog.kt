/*
 * Shows a centered privacy notice with cancel and confirm buttons that cannot be cancelled, sized
 * to the display width less a margin per side. The dialog handles both button clicks itself. If no
 * ButtonListener is registered, a click dismisses the dialog; otherwise each registered listener
 * is called in order and the dialog stays open. setContent attaches URLSpanNoUnderline spans to
 * each occurrence of a fixed bracketed title and to the first occurrence of a site address, and
 * switches the text to LinkMovementMethod.
 */
package com.valtaren.pritevex.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.valtaren.pritevex.R
import com.valtaren.pritevex.ui.view.JustTextView

class PrivacyDialog(context: Context) : Dialog(context), View.OnClickListener {

    private lateinit var layoutParams: WindowManager.LayoutParams
    /**
     * Listeners are called in the order added; adding the same one twice makes it run twice per
     * click.
     */
    private val listeners = ArrayList<ButtonListener>()

    init {
        setupView(context)
    }

    private fun setupView(context: Context) {
        val window = window!!
        window.setBackgroundDrawableResource(R.drawable.shape_transparent_bg)
        layoutParams = window.attributes
        // 透明差为0
        layoutParams.alpha = 1.0F
        layoutParams.gravity = Gravity.CENTER
        val contentView: View = View.inflate(context, R.layout.dialog_privacy, null)
        setContentView(contentView)
        // 不能点击返回键取消
        setCancelable(false)
        // 不能点击外部取消
        setCanceledOnTouchOutside(false)

        findViewById<AppCompatButton>(R.id.py_dialog_cancel).setOnClickListener(this)
        findViewById<AppCompatButton>(R.id.py_dialog_confim).setOnClickListener(this)

        // 获取窗口的宽度
        val lp = window.attributes
        val displayRect = Rect()
        window.windowManager.defaultDisplay.getRectSize(displayRect)
        lp.width = (displayRect.width() - context.resources.getDimensionPixelSize(R.dimen.dialog_horizontal_margin) * 2)
        window.attributes = lp

        // Lets long content scroll; setContent later swaps in LinkMovementMethod, which also
        // scrolls because it extends ScrollingMovementMethod.
        findViewById<AppCompatTextView>(R.id.py_dialog_content).movementMethod = ScrollingMovementMethod()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.py_dialog_cancel -> {
                // With listeners registered, the dialog is not dismissed here, so a listener must
                // call dismiss on the dialog it receives to close it.
                if (listeners.size == 0) {
                    dismiss()
                } else {
                    for (listener in listeners) {
                        listener.onCancel(this)
                    }
                }
            }
            R.id.py_dialog_confim -> {
                if (listeners.size == 0) {
                    dismiss()
                } else {
                    for (listener in listeners) {
                        listener.onConfirm(this)
                    }
                }
            }
        }
    }

    fun setTitle(title: String) {
        findViewById<AppCompatTextView>(R.id.py_dialog_title).text = title
    }

    fun setContent(content: String) {

        val indexList = ArrayList<Int>()

        // Collects every start index of the title. Each search resumes 14 chars later, the title's
        // length, so matches never overlap; for example, titles at 5 and 40 are both found.
        var index: Int = content.indexOf("《示例客户端隐私权保护声明》", 0)
        while (index >= 0) {
            indexList.add(index)
            index = content.indexOf("《示例客户端隐私权保护声明》", index + 14)
        }

        val spanText = SpannableString(content)

        if (indexList.size > 0) {
            for (i in indexList) {
                // The end index is exclusive, so i + 14 covers the whole title; the title at 5
                // gets the span 5 to 19.
                spanText.setSpan(URLSpanNoUnderline("https://www.product.example/privacy.html"), i, i + 14, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
        } else {
            findViewById<JustTextView>(R.id.py_dialog_content).text = content
        }

        // Only the first occurrence of the address is found; 25 is its exact length, so the span
        // covers the address and nothing more.
        val siteIndex = content.indexOf("https://www.corp.example/", 0)

        if (siteIndex >= 0) {
            spanText.setSpan(URLSpanNoUnderline("https://www.corp.example/"), siteIndex, siteIndex + 25, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }

        // The spans only react to taps when the text uses LinkMovementMethod.
        findViewById<JustTextView>(R.id.py_dialog_content).movementMethod = LinkMovementMethod()
        findViewById<JustTextView>(R.id.py_dialog_content).text = spanText
    }

    fun addListener(listener: ButtonListener) {
        listeners.add(listener)
    }

    /**
     * Each callback receives the dialog so the listener can dismiss it.
     */
    interface ButtonListener {
        fun onCancel(dialog: Dialog)
        fun onConfirm(dialog: Dialog)
    }

    /**
     * No-op defaults let a caller override only the callback it needs.
     */
    open class SimpleButtonListener : ButtonListener {
        override fun onCancel(dialog: Dialog) {

        }
        override fun onConfirm(dialog: Dialog) {

        }
    }
}
