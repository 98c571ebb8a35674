/*
 * Shows a trust-level record made of a logo, a description and a score text, filled from XML
 * attributes and updated later through setRecordScore. The score's colour depends on its text.
 * getScoreColor compares the text with the discover_normal string and picks hint_grey for a match
 * and alert_red for anything else. Both the constructor path and setRecordScore set the text and
 * the colour together.
 */
package com.valtaren.pritevex.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.valtaren.pritevex.R

class TrustLevelView : RelativeLayout, View.OnClickListener {
    /**
     * Resolved by id on every access, so it works only once the layout has been inflated.
     */
    private val scoreView get() = findViewById<AppCompatTextView>(R.id.tv_record_sore)

    constructor(context: Context, attributes: AttributeSet?) : super(context, attributes) {
        initViews(context, attributes)
    }

    override fun onClick(v: View?) {

    }

    /**
     * Returns a colour resource id, not a colour, and callers resolve it with
     * ContextCompat.getColor. The comparison is exact string equality with the localized
     * discover_normal text. A null score or any other wording, including a different case or extra
     * spaces, gets alert_red.
     */
    private fun getScoreColor(score: String?): Int {
        return if (score == this.context.applicationContext.getString(R.string.discover_normal)) {
            R.color.hint_grey
        } else {
            R.color.alert_red
        }
    }

    /**
     * A null value is ignored, which leaves the previous text and colour in place instead of
     * clearing them.
     */
    fun setRecordScore(value: String?) {
        if (value == null) {
            return
        }
        scoreView.text = value
        val colorId = getScoreColor(value)
        scoreView.setTextColor(ContextCompat.getColor(this.context, colorId))
    }

    @SuppressLint("ResourceType")
    private fun initViews(context: Context, attributes: AttributeSet?) {
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_trust_level, this)
        if (attributes == null) {
            return
        }
        val typedArray = context.obtainStyledAttributes(attributes, R.styleable.TrustLevelView)
        val recordDesc = typedArray.getString(R.styleable.TrustLevelView_tlRecordDesc)
        val recordScore = typedArray.getString(R.styleable.TrustLevelView_tlRecordScore)
        // Without tlLogo the ic_abnormal_behavior drawable is used.
        val recordLogo = typedArray.getResourceId(
            R.styleable.TrustLevelView_tlLogo,
            R.drawable.ic_abnormal_behavior
        )
        rootView.findViewById<AppCompatImageView>(R.id.iv_record_logo).setImageResource(recordLogo)
        rootView.findViewById<AppCompatTextView>(R.id.tv_record_desc).text = recordDesc
        scoreView.text = recordScore
        // A missing tlRecordScore gives null here, so the empty score is coloured red.
        val colorId = getScoreColor(recordScore)
        scoreView.setTextColor(ContextCompat.getColor(context, colorId))
        typedArray.recycle()
    }

}
