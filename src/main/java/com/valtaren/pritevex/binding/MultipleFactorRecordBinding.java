/*
 * Holds the title, list, hint and layout views of a record screen together with a
 * MultipleFactorRecordViewModel field. A concrete binding fills the views through the constructor
 * and decides in setViewModel what storing a model does. getViewModel simply returns the stored
 * field.
 */
package com.valtaren.pritevex.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valtaren.pritevex.ui.view.TitleViewWithBg;
import com.pritevex.lib.viewmodel.MultipleFactorRecordViewModel;

/**
 * Holds the views of the layout with a title, an application list and a hint text. The subclass
 * decides how setViewModel reacts.
 */
public abstract class MultipleFactorRecordBinding extends ViewDataBinding {
    // bindable variables
    protected MultipleFactorRecordViewModel viewModel;
    /**
     * Final fields set once by the constructor. The order of the constructor parameters, not the
     * layout order, decides which view lands in which field.
     */
    public final ConstraintLayout homeApplicationLayout;
    public final TitleViewWithBg titleView;
    public final RecyclerView applicationList;
    public final AppCompatTextView hintText;

    protected MultipleFactorRecordBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , ConstraintLayout homeApplicationLayout, TitleViewWithBg titleView, RecyclerView applicationList
        , AppCompatTextView hintText) {
        super(bindingComponent, root, localFieldCount);
        this.homeApplicationLayout = homeApplicationLayout;
        this.titleView = titleView;
        this.applicationList = applicationList;
        this.hintText = hintText;
    }


    /**
     * Subclasses are expected to write the protected viewModel field that getViewModel returns.
     */
    public abstract void setViewModel(MultipleFactorRecordViewModel ViewModel);

    /**
     * Returns the viewModel field as it stands; it is null until a subclass stores one.
     */
    public MultipleFactorRecordViewModel getViewModel() {
        return viewModel;
    }
}
