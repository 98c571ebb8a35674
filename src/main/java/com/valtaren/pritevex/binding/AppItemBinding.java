/*
 * Abstract binding for an app list item: it holds the three text views found in the inflated
 * layout plus the current view model, and leaves setViewModel to a subclass. A subclass
 * constructor hands in the views, and because the fields are final they stay fixed for the life of
 * the binding.
 */
package com.valtaren.pritevex.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pritevex.lib.viewmodel.PriteVexAppItemViewModel;

public abstract class AppItemBinding extends ViewDataBinding {
    public final AppCompatTextView abbrText;
    public final AppCompatTextView addressText;
    public final AppCompatTextView nameText;
    /**
     * Set only through setViewModel; the subclass reads it when it rebinds.
     */
    protected PriteVexAppItemViewModel mViewModel;

    protected AppItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , AppCompatTextView abbrText
        , AppCompatTextView addressText
        , AppCompatTextView nameText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.abbrText = abbrText;
        this.addressText = addressText;
        this.nameText = nameText;
    }
    /**
     * The subclass observes the view model, stores it here and schedules a rebind.
     */
    public abstract void setViewModel(PriteVexAppItemViewModel ViewModel);

}
