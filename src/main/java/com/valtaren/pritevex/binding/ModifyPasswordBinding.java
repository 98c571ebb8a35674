package com.valtaren.pritevex.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valtaren.pritevex.ui.view.TitleViewWithBg;
import com.pritevex.lib.viewmodel.ModifyPasswordViewModel;

/**
 * Holds the views of this form and a ModifyPasswordViewModel. Subclasses map the views and
 * implement setViewModel.
 */
public abstract class ModifyPasswordBinding extends ViewDataBinding {
    // views
    public final AppCompatButton btnSubmit;
    public final AppCompatEditText etAccount;
    public final AppCompatEditText etPassword;
    public final AppCompatEditText etVerifyCode;
    public final TitleViewWithBg titleView;
    public final AppCompatTextView tvAgreement;
    public final AppCompatTextView tvHint;
    public final AppCompatTextView tvLink;
    // variables
    protected ModifyPasswordViewModel mViewModel;

    /**
     * The views are stored exactly as passed; subclasses must keep this parameter order.
     */
    protected ModifyPasswordBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppCompatButton btnSubmit
        , AppCompatEditText etAccount
        , AppCompatEditText etPassword
        , AppCompatEditText etVerifyCode
        , TitleViewWithBg titleView
        , AppCompatTextView tvAgreement
        , AppCompatTextView tvHint
        , AppCompatTextView tvLink
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnSubmit = btnSubmit;
        this.etAccount = etAccount;
        this.etPassword = etPassword;
        this.etVerifyCode = etVerifyCode;
        this.titleView = titleView;
        this.tvAgreement = tvAgreement;
        this.tvHint = tvHint;
        this.tvLink = tvLink;
    }
    /**
     * Implementations store the model in mViewModel and schedule a rebind.
     */
    public abstract void setViewModel(ModifyPasswordViewModel viewModel);
}
