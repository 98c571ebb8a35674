/*
 * Shows a name and a value in two text views from the property_view layout, styled by XML
 * attributes and updated later through the value accessors. The constructor inflates the layout
 * and reads the texts, sizes, label colour and column ratios. It then passes the layout mode to
 * applyLayoutMode, which replaces the layout params of both children. The two text views are
 * looked up by id on each access instead of being cached.
 */
package com.valtaren.pritevex.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.valtaren.pritevex.R

class PropertyView : LinearLayout {
    /**
     * Each read runs findViewById over the subtree, so it finds the view only after initViews has
     * inflated the layout.
     */
    private val nameView get() = findViewById<TextView>(R.id.tv_property_name)
    private val valueView get() = findViewById<TextView>(R.id.tv_property_value)

    constructor(context: Context, attributes: AttributeSet?) : super(context, attributes) {
        initViews(context, attributes)
    }

    /**
     * Returns whatever the value view shows at that moment, including the "NULL" placeholder
     * written by setPropertyValue.
     */
    fun getPropertyValue(): String {
        return valueView.text.toString()
    }

    fun setPropertyValue(value: String?) {
        // A null value is shown as the literal text "NULL" instead of clearing the field.
        valueView.text = value ?: "NULL"
    }

    /**
     * Takes a resolved colour int, not a resource id. A resource id must be resolved first, for
     * example through ContextCompat.getColor.
     */
    fun setValueTextColor(color: Int) {
        valueView.setTextColor(color)
    }

    private fun initViews(context: Context, attributes: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.property_view, this)
        if (attributes == null) {
            return
        }
        val typedArray = context.obtainStyledAttributes(attributes, R.styleable.PropertyView)
        val name = typedArray.getString(R.styleable.PropertyView_pvName)
        val value = typedArray.getString(R.styleable.PropertyView_pvValue)
        // The current sizes from the inflated layout act as defaults, so leaving out the size
        // attributes keeps the layout's sizes. getDimension returns pixels.
        val nameTextSize =
            typedArray.getDimension(R.styleable.PropertyView_pvLabelTextSize, nameView.textSize)
        val valueTextSize =
            typedArray.getDimension(R.styleable.PropertyView_pvValueTextSize, valueView.textSize)
        // The label colour comes as a resource id and is resolved below. It defaults to text_grey.
        val nameColorId = typedArray.getResourceId(R.styleable.PropertyView_pvLabelTextColor, R.color.text_grey)
        nameView.text = name
        // Setting the size on the paint uses the value as raw pixels, which matches what
        // getDimension returned.
        nameView.paint.textSize = nameTextSize
        nameView.setTextColor(ContextCompat.getColor(context, nameColorId))

        valueView.text = value
        valueView.paint.textSize = valueTextSize
        // Both ratios default to 1. With no ratio attributes and no layout mode, the two columns
        // split the row width equally.
        val weightName = typedArray.getFloat(R.styleable.PropertyView_pvLabelRatio,1.0f)
        val weightValue = typedArray.getFloat(R.styleable.PropertyView_pvValueRatio,1.0f)
        applyLayoutMode(typedArray.getString(R.styleable.PropertyView_pvLayoutMode),weightName,weightValue)

        typedArray.recycle()
    }

    // "left"/"right" wrap both columns; the "_with_weight" modes keep the weights and only change gravity
    private fun applyLayoutMode(layoutMode: String?,weightName: Float,weightValue: Float) {
        // These defaults apply when the mode is null or not recognised: zero widths with the given
        // weights, the name aligned left and the value aligned right. For example, ratios of 1 and
        // 2 give the name one third of the row and the value two thirds.
        var nameWidth = 0
        var valueWidth = 0
        var valueWeight = weightValue
        var nameWeight = weightName
        var nameGravity = Gravity.LEFT
        var valueGravity = Gravity.RIGHT
        when (layoutMode) {
            "left" -> {
                // With both weights at zero, the wrap_content widths are final and any leftover
                // row width stays empty.
                nameWeight = 0f
                valueWeight = 0f
                nameWidth = LinearLayout.LayoutParams.WRAP_CONTENT
                valueWidth = LinearLayout.LayoutParams.WRAP_CONTENT
                valueGravity = Gravity.LEFT
            }

            "right" -> {
                nameWeight = 0f
                valueWeight = 0f
                nameWidth = LinearLayout.LayoutParams.WRAP_CONTENT
                valueWidth = LinearLayout.LayoutParams.WRAP_CONTENT
                nameGravity = Gravity.RIGHT
                valueGravity = Gravity.RIGHT

            }
            "left_with_weight"->{
                nameWidth = 0
                valueWidth = 0
                valueGravity = Gravity.LEFT
            }
            "right_with_weight"->{
                nameWidth = 0
                valueWidth = 0
                nameGravity = Gravity.RIGHT
            }
        }
        // LayoutParams here is LinearLayout.LayoutParams, whose third argument is the weight. The
        // height always wraps the content.
        val nameParams = LayoutParams(nameWidth, LayoutParams.WRAP_CONTENT, nameWeight)
        nameView.layoutParams = nameParams
        val valueParams = LayoutParams(valueWidth, LayoutParams.WRAP_CONTENT, valueWeight)
        valueView.layoutParams = valueParams
        nameView.gravity = nameGravity
        valueView.gravity = valueGravity
    }

}
