/*
 * Abstract binding base for the settings page that stores three AppCompatTextViews and a
 * TitleViewWithBg as public final fields. The protected viewModel field holds whatever the
 * subclass's setViewModel stores.
 */
package com.valtaren.pritevex.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.valtaren.pritevex.ui.view.TitleViewWithBg;
import com.pritevex.lib.viewmodel.DownloadViewModel;

/**
 * Holds three text views and a title view for a DownloadViewModel. The subclass decides how
 * setViewModel binds it.
 */
public abstract class FragmentSettingBinding extends ViewDataBinding {
    // bindable variables
    protected DownloadViewModel viewModel;
    /**
     * Public and final: callers reach these views directly, and they cannot be swapped after
     * construction.
     */
    public final AppCompatTextView tvVersionTitle;
    public final AppCompatTextView tvCurrentVersion;
    public final AppCompatTextView tvCheckUpdate;
    public final TitleViewWithBg titleView;

    /**
     * The arguments are stored by position. Swapping two of the text views still compiles but
     * binds the wrong view.
     */
    protected FragmentSettingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppCompatTextView tvVersionTitle, AppCompatTextView tvCurrentVersion, AppCompatTextView tvCheckUpdate
        , TitleViewWithBg titleView) {
        // localFieldCount goes straight to ViewDataBinding as the number of observable slots the
        // subclass may register.
        super(bindingComponent, root, localFieldCount);
        this.tvVersionTitle = tvVersionTitle;
        this.tvCurrentVersion = tvCurrentVersion;
        this.tvCheckUpdate = tvCheckUpdate;
        this.titleView = titleView;
    }


    public abstract void setViewModel(DownloadViewModel ViewModel);

}
