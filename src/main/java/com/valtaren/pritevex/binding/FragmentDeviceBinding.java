/*
 * Abstract binding base that stores a RecyclerView and a TitleViewWithBg as public final fields
 * and forwards the component, the root and the observable slot count to ViewDataBinding.
 * getViewModel returns the protected model field as it is.
 */
package com.valtaren.pritevex.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.pritevex.lib.viewmodel.DeviceViewModel;

/**
 * Base for page layouts that expose a RecyclerView and a TitleViewWithBg. The model field stays
 * null until a subclass sets it.
 */
public abstract class FragmentDeviceBinding extends ViewDataBinding {


    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public final com.valtaren.pritevex.ui.view.TitleViewWithBg titleView;

    protected DeviceViewModel mViewModel;

    /**
     * The views are stored by position, so a subclass has to pass the RecyclerView and the title
     * view from the matching slots of its bindings array.
     */
    protected FragmentDeviceBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root
            , int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView
            , com.valtaren.pritevex.ui.view.TitleViewWithBg titleView
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }

    /**
     * Returns null until a model has been stored.
     */
    public DeviceViewModel getViewModel() {
        return mViewModel;
    }

}
