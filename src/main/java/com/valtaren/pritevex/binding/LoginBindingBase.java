package com.valtaren.pritevex.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Exposes the login input layout's fourteen views and the LoginViewModel bound to them. Unlike the
 * other bindings here, the root ConstraintLayout is a public field set by this constructor.
 */
public abstract class LoginBindingBase extends ViewDataBinding {


    public final androidx.appcompat.widget.AppCompatTextView tvTerms;

    public final androidx.appcompat.widget.AppCompatButton actionButton;

    public final androidx.appcompat.widget.AppCompatEditText etPassword;

    public final androidx.appcompat.widget.AppCompatEditText etAccount;

    public final androidx.appcompat.widget.AppCompatImageView clearIcon;

    public final androidx.appcompat.widget.AppCompatImageView eyeIcon;

    public final androidx.appcompat.widget.AppCompatImageView ivHelpIcon;

    public final android.widget.LinearLayout contentLayout;

    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public final androidx.appcompat.widget.AppCompatTextView hintText;

    public final androidx.appcompat.widget.AppCompatTextView tvBottom;

    public final androidx.appcompat.widget.AppCompatTextView tvForget;

    public final androidx.appcompat.widget.AppCompatTextView counterText;

    public final androidx.appcompat.widget.AppCompatTextView tvLogin;

    protected com.pritevex.lib.viewmodel.LoginViewModel mViewModel;

    /**
     * Views are stored exactly as passed and never reassigned. A subclass must supply each one
     * cast to the declared type, or construction fails with ClassCastException. mViewModel is left
     * null.
     */
    protected LoginBindingBase(androidx.databinding.DataBindingComponent _bindingComponent, View _root
            , int _localFieldCount, androidx.appcompat.widget.AppCompatTextView labelText
            , androidx.appcompat.widget.AppCompatButton actionButton
            , androidx.appcompat.widget.AppCompatEditText inputEdit
            , androidx.appcompat.widget.AppCompatEditText confirmEdit
            , androidx.appcompat.widget.AppCompatImageView clearIcon
            , androidx.appcompat.widget.AppCompatImageView eyeIcon
            , androidx.appcompat.widget.AppCompatImageView helpIcon
            , android.widget.LinearLayout contentLayout
            , androidx.constraintlayout.widget.ConstraintLayout rootLayout
            , androidx.appcompat.widget.AppCompatTextView hintText
            , androidx.appcompat.widget.AppCompatTextView descriptionText
            , androidx.appcompat.widget.AppCompatTextView errorMessage
            , androidx.appcompat.widget.AppCompatTextView counterText
            , androidx.appcompat.widget.AppCompatTextView footerText
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTerms = labelText;
        this.actionButton = actionButton;
        this.etPassword = inputEdit;
        this.etAccount = confirmEdit;
        this.clearIcon = clearIcon;
        this.eyeIcon = eyeIcon;
        this.ivHelpIcon = helpIcon;
        this.contentLayout = contentLayout;
        this.rootLayout = rootLayout;
        this.hintText = hintText;
        this.tvBottom = descriptionText;
        this.tvForget = errorMessage;
        this.counterText = counterText;
        this.tvLogin = footerText;
    }

}
