/*
 * Abstract binding for a device list item: it exposes the delete controls, the device icon and
 * five property rows found in the layout, and keeps the current DeviceItemViewModel for a subclass
 * to bind. The subclass constructor picks each view out of the mapped-bindings array and passes it
 * in. Callers reach the views through these final fields and switch the bound data through
 * setViewModel.
 */
package com.valtaren.pritevex.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valtaren.pritevex.ui.view.PropertyView;
import com.pritevex.lib.viewmodel.DeviceItemViewModel;

public abstract class DeviceItemBinding extends ViewDataBinding {
    public final AppCompatImageView deleteIcon;
    public final AppCompatImageView deviceIcon;
    /**
     * Holds the delete icon and delete text; the subclass only clears their tags and never binds
     * data to them.
     */
    public final LinearLayout deleteContainer;
    public final PropertyView versionView;
    public final PropertyView idView;
    public final PropertyView locationView;
    public final PropertyView lastLoginTimeView;
    public final PropertyView osView;
    public final AppCompatTextView deleteText;
    /**
     * Written by setViewModel and read on each rebind.
     */
    protected DeviceItemViewModel mViewModel;

    protected DeviceItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView deleteIcon
        , AppCompatImageView deviceIcon
        , LinearLayout deleteContainer
        , PropertyView versionView
        , PropertyView idView
        , PropertyView locationView
        , PropertyView lastLoginTimeView
        , PropertyView osView
        , AppCompatTextView deleteText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteIcon = deleteIcon;
        this.deviceIcon = deviceIcon;
        this.deleteContainer = deleteContainer;
        this.versionView = versionView;
        this.idView = idView;
        this.locationView = locationView;
        this.lastLoginTimeView = lastLoginTimeView;
        this.osView = osView;
        this.deleteText = deleteText;
    }
    /**
     * The subclass observes the model as local field 0 and rebinds every device field when it
     * changes.
     */
    public abstract void setViewModel(DeviceItemViewModel ViewModel);

}
