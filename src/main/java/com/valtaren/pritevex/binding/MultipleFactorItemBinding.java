/*
 * Abstract binding for a multiple-factor record row. It exposes the area layout, action button,
 * icon, description and time views found in the layout, and keeps the record for a subclass to
 * bind. The subclass constructor takes each view from the mapped-bindings array and passes it
 * here, then binds the button, time and its own status text from the record's state.
 */
package com.valtaren.pritevex.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pritevex.lib.model.bean.MultipleFactorRecord;

public abstract class MultipleFactorItemBinding extends ViewDataBinding {
    /**
     * This and the icon and description views are passed in but the subclass binds no data to
     * them.
     */
    public final LinearLayout areaLayout;
    public final AppCompatButton actionButton;
    public final AppCompatImageView iconView;
    public final AppCompatTextView descText;
    public final AppCompatTextView timeText;
    /**
     * Written by setRecord and read on each rebind; a null record shows the state-0 layout.
     */
    protected MultipleFactorRecord mRecord;

    protected MultipleFactorItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , LinearLayout areaLayout
        , AppCompatButton actionButton
        , AppCompatImageView iconView
        , AppCompatTextView descText
        , AppCompatTextView timeText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.areaLayout = areaLayout;
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.descText = descText;
        this.timeText = timeText;
    }
    /**
     * The implementation does not observe the record. Changes inside it show only after this is
     * called again or invalidateAll runs.
     */
    public abstract void setRecord(MultipleFactorRecord Record);

}
