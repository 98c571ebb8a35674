/*
 * Holds final references to the form's eight views and a ModifyPasswordViewModel slot for a
 * concrete binding. The subclass locates the views, passes them to the constructor in its
 * parameter order, and supplies setViewModel. This class assigns fields and nothing more. Reading
 * text or wiring listeners is left to subclasses and callers.
 */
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
    public final AppCompatButton btnApply;
    /**
     * Three edit texts are declared with the same type, so a subclass that swaps two of them in
     * the constructor call compiles and misassigns them.
     */
    public final AppCompatEditText etOldPassword;
    public final AppCompatEditText etNewPassword;
    public final AppCompatEditText etConfirmPassword;
    public final TitleViewWithBg titleView;
    public final AppCompatTextView tvModifyPsdConfirmPsd;
    public final AppCompatTextView tvModifyPsdNewPsd;
    public final AppCompatTextView tvModifyPsdOldPsd;
    // variables
    protected ModifyPasswordViewModel mViewModel;

    /**
     * The views are stored exactly as passed; subclasses must keep this parameter order.
     */
    protected ModifyPasswordBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppCompatButton btnApply
        , AppCompatEditText etOldPassword
        , AppCompatEditText etNewPassword
        , AppCompatEditText etConfirmPassword
        , TitleViewWithBg titleView
        , AppCompatTextView tvModifyPsdConfirmPsd
        , AppCompatTextView tvModifyPsdNewPsd
        , AppCompatTextView tvModifyPsdOldPsd
    ) {
        // Hands the local field count to ViewDataBinding before any view field is set.
        super(bindingComponent, root, localFieldCount);
        this.btnApply = btnApply;
        this.etOldPassword = etOldPassword;
        this.etNewPassword = etNewPassword;
        this.etConfirmPassword = etConfirmPassword;
        this.titleView = titleView;
        this.tvModifyPsdConfirmPsd = tvModifyPsdConfirmPsd;
        this.tvModifyPsdNewPsd = tvModifyPsdNewPsd;
        this.tvModifyPsdOldPsd = tvModifyPsdOldPsd;
    }
    /**
     * Implementations store the model in mViewModel and schedule a rebind.
     */
    public abstract void setViewModel(ModifyPasswordViewModel viewModel);
}
