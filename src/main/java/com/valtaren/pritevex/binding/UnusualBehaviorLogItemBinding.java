/*
 * Abstract binding for an unusual-behaviour log row. It exposes four property rows and a title
 * text found in the layout, and keeps the log record that a subclass writes into them along with
 * its own time and points texts. The subclass constructor passes each view in from the
 * mapped-bindings array.
 */
package com.valtaren.pritevex.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valtaren.pritevex.ui.view.PropertyView;
import com.pritevex.lib.model.bean.UnusualBehaviorLog;

public abstract class UnusualBehaviorLogItemBinding extends ViewDataBinding {
    public final PropertyView modelView;
    public final PropertyView clientIpView;
    public final PropertyView addressView;
    public final PropertyView deviceNameView;
    public final AppCompatTextView titleText;
    /**
     * Written by setRecord and read on each rebind.
     */
    protected UnusualBehaviorLog mRecord;

    protected UnusualBehaviorLogItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , PropertyView modelView
        , PropertyView clientIpView
        , PropertyView addressView
        , PropertyView deviceNameView
        , AppCompatTextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.modelView = modelView;
        this.clientIpView = clientIpView;
        this.addressView = addressView;
        this.deviceNameView = deviceNameView;
        this.titleText = titleText;
    }
    /**
     * The subclass does not observe the record, so later changes inside it show only after another
     * call or invalidateAll.
     */
    public abstract void setRecord(UnusualBehaviorLog Record);

}
