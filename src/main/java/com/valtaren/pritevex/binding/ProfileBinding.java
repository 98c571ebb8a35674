package com.valtaren.pritevex.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.valtaren.pritevex.ui.view.TitleViewWithBg;
import com.valtaren.pritevex.ui.view.UserInfoItem;
import com.pritevex.lib.viewmodel.ProfileViewModel;

/**
 * Holds the views of the profile layout: name, role, status and id texts, a title, six
 * UserInfoItem rows and a split line. The subclass writes statusText and the row values.
 */
public abstract class ProfileBinding extends ViewDataBinding {
    // bindable variables
    protected ProfileViewModel viewModel;
    public final AppCompatTextView nameText;
    public final AppCompatTextView roleText;
    public final AppCompatTextView statusText;
    public final AppCompatTextView idText;
    public final TitleViewWithBg titleView;
    public final UserInfoItem companyItem;
    public final UserInfoItem departmentItem;
    public final UserInfoItem positionItem;
    public final UserInfoItem mobileItem;
    public final UserInfoItem emailItem;
    public final UserInfoItem supervisorItem;
    public final View splitLine;

    /**
     * The arguments are passed by position from the subclass. Swapping two of the same type still
     * compiles but binds the wrong view.
     */
    protected ProfileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppCompatTextView nameText, AppCompatTextView roleText, AppCompatTextView statusText
        , AppCompatTextView idText, TitleViewWithBg titleView, UserInfoItem companyItem
        , UserInfoItem departmentItem, UserInfoItem positionItem, UserInfoItem mobileItem
        , UserInfoItem emailItem, UserInfoItem supervisorItem, View splitLine) {
        super(bindingComponent, root, localFieldCount);
        this.nameText = nameText;
        this.roleText = roleText;
        this.statusText = statusText;
        this.idText = idText;
        this.titleView = titleView;
        this.companyItem = companyItem;
        this.departmentItem = departmentItem;
        this.positionItem = positionItem;
        this.mobileItem = mobileItem;
        this.emailItem = emailItem;
        this.supervisorItem = supervisorItem;
        this.splitLine = splitLine;
    }

}
