/*
 * Base class holding the views of the multiple-factor verify layout, each assigned once in the
 * constructor, plus the viewModel field that MultipleFactorBindingImpl sets and reads.
 */
package com.valtaren.pritevex.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.valtaren.pritevex.ui.view.TitleViewWithBg;
import com.pritevex.lib.viewmodel.MultipleFactorVerifyViewModel;

/**
 * Holds the views of the multiple-factor verify layout. smsCodeInput is the only editable field,
 * and the subclass copies it into the view model's sms code.
 */
public abstract class MultipleFactorBinding extends ViewDataBinding {
    // bindable variables
    protected MultipleFactorVerifyViewModel viewModel;
    public final AppCompatButton verifyButton;
    public final AppCompatEditText smsCodeInput;
    public final TitleViewWithBg titleView;
    /**
     * MultipleFactorBindingImpl writes the view model's description tip here, not into descText.
     */
    public final AppCompatTextView messageText;
    public final AppCompatTextView descText;
    /**
     * Shown only while the seconds value is exactly 60; secondsText is shown in every other case.
     */
    public final AppCompatTextView requestCodeText;
    public final AppCompatTextView secondsText;

    /**
     * Each view is stored as given; MultipleFactorBindingImpl passes them from its bindings array,
     * and localFieldCount goes to ViewDataBinding unchanged.
     */
    protected MultipleFactorBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppCompatButton verifyButton, AppCompatEditText smsCodeInput, TitleViewWithBg titleView
        , AppCompatTextView messageText, AppCompatTextView descText, AppCompatTextView requestCodeText
        , AppCompatTextView secondsText) {
        super(bindingComponent, root, localFieldCount);
        this.verifyButton = verifyButton;
        this.smsCodeInput = smsCodeInput;
        this.titleView = titleView;
        this.messageText = messageText;
        this.descText = descText;
        this.requestCodeText = requestCodeText;
        this.secondsText = secondsText;
    }


    /**
     * MultipleFactorBindingImpl implements this by storing the model, registering for its changes
     * and requesting a rebind.
     */
    public abstract void setViewModel(MultipleFactorVerifyViewModel ViewModel);
}
