package com.valtaren.pritevex.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text view of the privacy dialog's content (dialog_privacy).
 */
class JustTextView(context: Context, attributes: AttributeSet?) : AppCompatTextView(context, attributes)
