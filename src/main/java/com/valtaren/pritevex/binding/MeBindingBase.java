package com.valtaren.pritevex.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valtaren.pritevex.ui.view.EnterButton;
import com.pritevex.lib.viewmodel.MeViewModel;

/**
 * Holds the views of the "me" screen and the MeViewModel they are bound to. Subclasses supply the
 * views from their bindings array.
 */
public abstract class MeBindingBase extends ViewDataBinding {
    // views
    public final EnterButton btnDigit1;
    public final EnterButton btnDigit2;
    public final EnterButton btnDigit3;
    public final EnterButton btnDigit4;
    public final EnterButton btnDigit5;
    public final AppCompatImageView ivMeBg;
    public final AppCompatTextView tvUserName;
    public final AppCompatTextView tvAccount;
    public final AppCompatTextView tvMeSubtitle;
    public final AppCompatTextView tvMeTitle;
    public final LinearLayout meCardLayout;
    // variables
    protected MeViewModel mViewModel;

    /**
     * localFieldCount is the number of observable slots the subclass uses. The views are stored
     * exactly as passed, so callers must keep this parameter order.
     */
    protected MeBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , EnterButton btnDigit1
        , EnterButton btnDigit2
        , EnterButton btnDigit3
        , EnterButton btnDigit4
        , EnterButton btnDigit5
        , AppCompatImageView ivMeBg
        , AppCompatTextView tvUserName
        , AppCompatTextView tvAccount
        , LinearLayout meCardLayout
        , AppCompatTextView tvMeSubtitle
        , AppCompatTextView tvMeTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnDigit1 = btnDigit1;
        this.btnDigit2 = btnDigit2;
        this.btnDigit3 = btnDigit3;
        this.btnDigit4 = btnDigit4;
        this.btnDigit5 = btnDigit5;
        this.ivMeBg = ivMeBg;
        this.tvUserName = tvUserName;
        this.tvAccount = tvAccount;
        this.meCardLayout = meCardLayout;
        this.tvMeSubtitle = tvMeSubtitle;
        this.tvMeTitle = tvMeTitle;
    }
}
