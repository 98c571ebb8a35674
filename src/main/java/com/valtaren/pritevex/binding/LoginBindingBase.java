/*
 * Gives callers typed, final references to the login screen's fourteen views plus a slot for the
 * LoginViewModel, so a view can be reached without searching the hierarchy. A concrete subclass
 * finds the views, casts them and passes them to the protected constructor in its fixed order. The
 * subclass is also left to fill mViewModel. This class declares no setter or abstract method of
 * its own, so the link between the model and the views lives in the subclass and in
 * ViewDataBinding.
 */
package com.valtaren.pritevex.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Exposes the login input layout's fourteen views and the LoginViewModel bound to them.
 */
public abstract class LoginBindingBase extends ViewDataBinding {


    public final androidx.appcompat.widget.AppCompatTextView tvTerms;

    public final androidx.appcompat.widget.AppCompatButton btnLogin;

    public final androidx.appcompat.widget.AppCompatEditText etPassword;

    public final androidx.appcompat.widget.AppCompatEditText etAccount;

    public final androidx.appcompat.widget.AppCompatImageView ivLoginSetting;

    public final androidx.appcompat.widget.AppCompatImageView ivLoginLogo;

    public final androidx.appcompat.widget.AppCompatImageView ivHelpIcon;

    public final android.widget.LinearLayout llButtonSelect;

    public final androidx.constraintlayout.widget.ConstraintLayout smsArea;

    public final androidx.appcompat.widget.AppCompatTextView tvLoginTitle;

    public final androidx.appcompat.widget.AppCompatTextView tvBottom;

    public final androidx.appcompat.widget.AppCompatTextView tvForget;

    public final androidx.appcompat.widget.AppCompatTextView tvLoginTip;

    public final androidx.appcompat.widget.AppCompatTextView tvLogin;

    /**
     * Protected and unset here; only a subclass can write it.
     */
    protected com.pritevex.lib.viewmodel.LoginViewModel mViewModel;

    /**
     * Views are stored exactly as passed and never reassigned. A subclass must supply each one
     * cast to the declared type, or construction fails with ClassCastException. mViewModel is left
     * null.
     */
    protected LoginBindingBase(androidx.databinding.DataBindingComponent _bindingComponent, View _root
            , int _localFieldCount, androidx.appcompat.widget.AppCompatTextView tvTerms
            , androidx.appcompat.widget.AppCompatButton btnLogin
            , androidx.appcompat.widget.AppCompatEditText etPassword
            , androidx.appcompat.widget.AppCompatEditText etAccount
            , androidx.appcompat.widget.AppCompatImageView ivLoginSetting
            , androidx.appcompat.widget.AppCompatImageView ivLoginLogo
            , androidx.appcompat.widget.AppCompatImageView ivHelpIcon
            , android.widget.LinearLayout llButtonSelect
            , androidx.constraintlayout.widget.ConstraintLayout smsArea
            , androidx.appcompat.widget.AppCompatTextView tvLoginTitle
            , androidx.appcompat.widget.AppCompatTextView tvBottom
            , androidx.appcompat.widget.AppCompatTextView tvForget
            , androidx.appcompat.widget.AppCompatTextView tvLoginTip
            , androidx.appcompat.widget.AppCompatTextView tvLogin
            ) {
        // Must come first. The fourteen assignments after it only store references and touch no
        // view.
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTerms = tvTerms;
        this.btnLogin = btnLogin;
        this.etPassword = etPassword;
        this.etAccount = etAccount;
        this.ivLoginSetting = ivLoginSetting;
        this.ivLoginLogo = ivLoginLogo;
        this.ivHelpIcon = ivHelpIcon;
        this.llButtonSelect = llButtonSelect;
        this.smsArea = smsArea;
        this.tvLoginTitle = tvLoginTitle;
        this.tvBottom = tvBottom;
        this.tvForget = tvForget;
        this.tvLoginTip = tvLoginTip;
        // Once the constructor returns, all fields are final, so a subclass cannot replace a view
        // later.
        this.tvLogin = tvLogin;
    }

}
