/*
 * Abstract holder of the profile layout's views, each assigned once in the constructor, plus the
 * viewModel field that ProfileBindingImpl sets in setViewModel and reads when rebinding. The view
 * fields are public and final, so callers reach the views directly but cannot replace them.
 */
package com.valtaren.pritevex.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.valtaren.pritevex.ui.view.TitleViewWithBg;
import com.valtaren.pritevex.ui.view.UserInfoItem;
import com.pritevex.lib.viewmodel.ProfileViewModel;

/**
 * Holds the views of the profile layout: portrait hint, role, portrait and id texts, a title, six
 * UserInfoItem rows and a split line. The subclass writes portraitText and the row values.
 */
public abstract class ProfileBinding extends ViewDataBinding {
    // bindable variables
    protected ProfileViewModel viewModel;
    public final AppCompatTextView portraitHintText;
    public final AppCompatTextView roleText;
    /**
     * ProfileBindingImpl writes the view model's status text here.
     */
    public final AppCompatTextView portraitText;
    public final AppCompatTextView idText;
    public final TitleViewWithBg titleView;
    /**
     * Shows the user's company id, or "NULL" while the view model has no user.
     */
    public final UserInfoItem companyItem;
    public final UserInfoItem departmentItem;
    public final UserInfoItem onlineStatusItem;
    public final UserInfoItem mobileItem;
    public final UserInfoItem nameItem;
    public final UserInfoItem titleItem;
    /**
     * Typed as a plain View; no text or value is set on it.
     */
    public final View splitLine;

    /**
     * Stores the views in the order ProfileBindingImpl casts them from its bindings array;
     * localFieldCount goes to ViewDataBinding unchanged.
     */
    protected ProfileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppCompatTextView portraitHintText, AppCompatTextView roleText, AppCompatTextView portraitText
        , AppCompatTextView idText, TitleViewWithBg titleView, UserInfoItem companyItem
        , UserInfoItem departmentItem, UserInfoItem onlineStatusItem, UserInfoItem mobileItem
        , UserInfoItem nameItem, UserInfoItem titleItem, View splitLine) {
        super(bindingComponent, root, localFieldCount);
        this.portraitHintText = portraitHintText;
        this.roleText = roleText;
        this.portraitText = portraitText;
        this.idText = idText;
        this.titleView = titleView;
        this.companyItem = companyItem;
        this.departmentItem = departmentItem;
        this.onlineStatusItem = onlineStatusItem;
        this.mobileItem = mobileItem;
        this.nameItem = nameItem;
        this.titleItem = titleItem;
        this.splitLine = splitLine;
    }

}
