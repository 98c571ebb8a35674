package com.valtaren.pritevex.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.valtaren.pritevex.ui.view.TitleViewWithBg;
import com.pritevex.lib.viewmodel.MultipleFactorVerifyViewModel;

/**
 * Holds the views of the multiple-factor verify layout. passwordInput is the only editable field,
 * and the subclass copies it into the view model's sms code.
 */
public abstract class MultipleFactorBinding extends ViewDataBinding {
    // bindable variables
    protected MultipleFactorVerifyViewModel viewModel;
    public final AppCompatButton applyButton;
    public final AppCompatEditText passwordInput;
    public final TitleViewWithBg titleView;
    public final AppCompatTextView descriptionText;
    public final AppCompatTextView firstTipText;
    public final AppCompatTextView countdownText;
    public final AppCompatTextView countdownUnitText;

    protected MultipleFactorBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppCompatButton applyButton, AppCompatEditText passwordInput, TitleViewWithBg titleView
        , AppCompatTextView descriptionText, AppCompatTextView firstTipText, AppCompatTextView countdownText
        , AppCompatTextView countdownUnitText) {
        super(bindingComponent, root, localFieldCount);
        this.applyButton = applyButton;
        this.passwordInput = passwordInput;
        this.titleView = titleView;
        this.descriptionText = descriptionText;
        this.firstTipText = firstTipText;
        this.countdownText = countdownText;
        this.countdownUnitText = countdownUnitText;
    }


    public abstract void setViewModel(MultipleFactorVerifyViewModel ViewModel);
}
