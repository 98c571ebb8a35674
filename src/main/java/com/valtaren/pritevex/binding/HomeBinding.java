/*
 * Holds the home screen's views (a connect button, status icon and text, a list, a hint, a card
 * with status and trust-level parts, a permission row and a connection timer) and the
 * MainViewModel they show. A subclass finds the views in the inflated layout and passes them to
 * the protected constructor in one fixed order. getViewModel returns whatever model was last
 * stored in mViewModel.
 */
package com.valtaren.pritevex.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The views are public final fields, so callers reach them directly and cannot swap them after
 * construction.
 */
public abstract class HomeBinding extends ViewDataBinding {


    public final androidx.appcompat.widget.AppCompatButton connectButton;

    public final androidx.constraintlayout.widget.ConstraintLayout applicationLayout;

    public final androidx.appcompat.widget.AppCompatImageView cardStatusIcon;

    public final android.widget.LinearLayout cardLayout;

    public final android.widget.RelativeLayout cardLayoutTop;

    public final androidx.appcompat.widget.AppCompatImageView permissionIcon;

    public final androidx.constraintlayout.widget.ConstraintLayout permissionLayout;

    public final androidx.appcompat.widget.AppCompatTextView permissionText;

    public final androidx.appcompat.widget.AppCompatImageView roleIcon;

    /**
     * Neither this class nor HomeBindingImpl writes to the timer; it is exposed for callers to
     * drive.
     */
    public final android.widget.Chronometer connectionTimer;

    public final androidx.appcompat.widget.AppCompatTextView homeTitle;

    public final androidx.appcompat.widget.AppCompatImageView trustLevelIcon;

    public final androidx.appcompat.widget.AppCompatTextView homeLine;

    public final androidx.appcompat.widget.AppCompatTextView trustLevelText;

    public final androidx.appcompat.widget.AppCompatImageView statusIcon;

    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public final androidx.appcompat.widget.AppCompatTextView hintText;

    public final androidx.appcompat.widget.AppCompatTextView statusText;

    /**
     * Null until a model is set; getViewModel returns this field as is, so callers must handle
     * null.
     */
    protected com.pritevex.lib.viewmodel.MainViewModel mViewModel;

    /**
     * The argument order must match the order in which the subclass passes its casts; neighbours
     * of the same type, such as the image views, would be silently swapped if reordered.
     */
    protected HomeBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root
            , int _localFieldCount, androidx.appcompat.widget.AppCompatButton connectButton
            , androidx.constraintlayout.widget.ConstraintLayout applicationLayout
            , androidx.appcompat.widget.AppCompatImageView cardStatusIcon
            , android.widget.LinearLayout cardLayout
            , android.widget.RelativeLayout cardLayoutTop
            , androidx.appcompat.widget.AppCompatImageView permissionIcon
            , androidx.constraintlayout.widget.ConstraintLayout permissionLayout
            , androidx.appcompat.widget.AppCompatTextView permissionText
            , androidx.appcompat.widget.AppCompatImageView roleIcon
            , android.widget.Chronometer connectionTimer
            , androidx.appcompat.widget.AppCompatTextView homeTitle
            , androidx.appcompat.widget.AppCompatImageView trustLevelIcon
            , androidx.appcompat.widget.AppCompatTextView homeLine
            , androidx.appcompat.widget.AppCompatTextView trustLevelText
            , androidx.appcompat.widget.AppCompatImageView statusIcon
            , androidx.recyclerview.widget.RecyclerView recyclerView
            , androidx.appcompat.widget.AppCompatTextView hintText
            , androidx.appcompat.widget.AppCompatTextView statusText
            ) {
        // _localFieldCount reserves that many observable slots for change listeners;
        // HomeBindingImpl asks for two, one for the model and one for its connected LiveData.
        super(_bindingComponent, _root, _localFieldCount);
        this.connectButton = connectButton;
        this.applicationLayout = applicationLayout;
        this.cardStatusIcon = cardStatusIcon;
        this.cardLayout = cardLayout;
        this.cardLayoutTop = cardLayoutTop;
        this.permissionIcon = permissionIcon;
        this.permissionLayout = permissionLayout;
        this.permissionText = permissionText;
        this.roleIcon = roleIcon;
        this.connectionTimer = connectionTimer;
        this.homeTitle = homeTitle;
        this.trustLevelIcon = trustLevelIcon;
        this.homeLine = homeLine;
        this.trustLevelText = trustLevelText;
        this.statusIcon = statusIcon;
        this.recyclerView = recyclerView;
        this.hintText = hintText;
        this.statusText = statusText;
    }

    public com.pritevex.lib.viewmodel.MainViewModel getViewModel() {
        return mViewModel;
    }

}
