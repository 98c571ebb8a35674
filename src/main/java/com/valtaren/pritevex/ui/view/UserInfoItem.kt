/*
 * Displays one row of user information, with an icon, a name and a value, from the user_info_item
 * layout. The icon, name and value come from XML attributes during construction. Afterwards the
 * class offers a setter only for the value, and setItemValue writes to the same text view that
 * initialization fills.
 */
package com.valtaren.pritevex.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.valtaren.pritevex.R

class UserInfoItem : LinearLayout {
    private val valueView get() = findViewById<AppCompatTextView>(R.id.tv_user_info_item_value)

    constructor(context: Context, attributes: AttributeSet?) : super(context, attributes) {
        initViews(context, attributes)
    }

    fun setItemValue(value: String?) {
        // A null value is shown as the literal text "NULL", the same placeholder
        // PropertyView.setPropertyValue uses.
        valueView.text = value?:"NULL"

    }

    private fun initViews(context: Context, attributes: AttributeSet?) {
        val rootView =LayoutInflater.from(context).inflate(R.layout.user_info_item, this)
        // With no attribute set the row keeps whatever icon and text the layout defines, and none
        // of the defaults below apply.
        if (attributes == null) {
            return
        }
        val typedArray = context.obtainStyledAttributes(attributes, R.styleable.UserInfoItem)
        // The icon defaults to ic_profile_company.
        val iconId = typedArray.getResourceId(R.styleable.UserInfoItem_uiIcon,R.drawable.ic_profile_company)
        // A missing name or value attribute comes back null, which leaves that text empty.
        val itemName = typedArray.getString(R.styleable.UserInfoItem_uiName)
        val itemValue = typedArray.getString(R.styleable.UserInfoItem_uiValue)
        rootView.findViewById<AppCompatImageView>(R.id.iv_user_info_item_icon).setImageResource(iconId)
        rootView.findViewById<AppCompatTextView>(R.id.tv_user_info_item_name).text = itemName
        rootView.findViewById<AppCompatTextView>(R.id.tv_user_info_item_value).text = itemValue
        // recycle must come after the last read, and the array is not used after it.
        typedArray.recycle()
    }


}
