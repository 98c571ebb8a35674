/*
 * Keeps three password fields of a layout and a ModifyPasswordViewModel in step in both
 * directions. Model notifications and setViewModel set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object lock, calls only the getters
 * whose masks match, and writes the matching fields. The three InverseBindingListener fields run
 * the other way, copying each field's text into its setter, and they are attached only on a full
 * rebind started by invalidateAll. The dirty mask is shared between callers and the rebind pass,
 * which is why each access to it is synchronized.
 */
package com.valtaren.pritevex.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valtaren.pritevex.R;
import com.pritevex.lib.viewmodel.ModifyPasswordViewModel;

/**
 * Binds a ModifyPasswordViewModel two ways to etOldPassword, etNewPassword and etConfirmPassword.
 * Model values are pushed into the fields, and the three listeners copy user edits back into the
 * model.
 */
public class ModifyPasswordBindingImpl extends ModifyPasswordBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the bindings-array slot for each view listed here; slots 0 to 3 hold the root
     * LinearLayout and the three AppCompatEditText fields, and 4 to 8 come from this table.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.modify_title, 4);
        sViewsWithIds.put(R.id.tv_modify_psd_old_psd, 5);
        sViewsWithIds.put(R.id.tv_modify_psd_new_psd, 6);
        sViewsWithIds.put(R.id.tv_modify_psd_confirm_psd, 7);
        sViewsWithIds.put(R.id.btn_apply, 8);
    }
    // views
    private final LinearLayout rootLayout;
    // variables
    private androidx.databinding.InverseBindingListener oldPasswordListener = new androidx.databinding.InverseBindingListener() {
        // Copies etOldPassword into the old password. If no view model is set, the edit is dropped.
        @Override
        public void onChange() {
            // ModifyPasswordViewModel.setOldPassword(callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etOldPassword);
            // localize variables for thread safety
            ModifyPasswordViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setOldPassword(callbackArg_0);
            }
        }
    };
    private androidx.databinding.InverseBindingListener newPasswordListener = new androidx.databinding.InverseBindingListener() {
        // Copies etNewPassword into the new password. If no view model is set, the edit is dropped.
        @Override
        public void onChange() {
            // ModifyPasswordViewModel.setNewPassword(callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etNewPassword);
            // localize variables for thread safety
            ModifyPasswordViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setNewPassword(callbackArg_0);
            }
        }
    };
    private androidx.databinding.InverseBindingListener confirmPasswordListener = new androidx.databinding.InverseBindingListener() {
        // Copies etConfirmPassword into the confirm password. If no view model is set, the edit is
        // dropped.
        @Override
        public void onChange() {
            // ModifyPasswordViewModel.setConfirmPassword(callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etConfirmPassword);
            // localize variables for thread safety
            ModifyPasswordViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setConfirmPassword(callbackArg_0);
            }
        }
    };

    public ModifyPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root, the three edited fields and the five views listed in
        // sViewsWithIds.
        this(bindingComponent, root, ModifyPasswordBindingImpl.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ModifyPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 means one observed object, the view model, which setViewModel
        // registers under local id 0.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[8]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (com.valtaren.pritevex.ui.view.TitleViewWithBg) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        // mapBindings has already found these views, so their tags are cleared before the first
        // pass.
        this.etOldPassword.setTag(null);
        this.etNewPassword.setTag(null);
        this.etConfirmPassword.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first full rebind, which also attaches the three text watchers.
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x10, which lies inside every mask executeBindings tests
     * (0x19, 0x13, 0x15 and 0x10 itself). The next pass therefore rewrites all three fields and
     * attaches the listeners.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true while any dirty bit is set; executeBindings clears them all at once.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel id is accepted; any other id returns false and leaves this binding
        // untouched. A value of another type fails the cast with ClassCastException.
        if (com.pritevex.lib.viewmodel.BR.viewModel == variableId) setViewModel((ModifyPasswordViewModel) variable); else return false;
        return true;
    }

    @Override
    public void setViewModel(com.pritevex.lib.viewmodel.ModifyPasswordViewModel ViewModel) {
        // Registers the new model under local field 0 so its property notifications reach
        // onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in all three text masks but not in 0x10, so a new model refreshes the
            // fields without adding the watchers again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

        @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.pritevex.lib.viewmodel.ModifyPasswordViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a model notification into a dirty bit. Field id 0 marks the whole model (0x1), 13 the
     * confirm password (0x2), 15 the new password (0x4) and 8 the old password (0x8). For example,
     * id 8 sets only 0x8, which matches the 0x19 mask alone, so only etOldPassword is rewritten.
     * Any other id returns false and schedules nothing.
     */
    private boolean onChangeViewModel(com.pritevex.lib.viewmodel.ModifyPasswordViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and zeroed in one locked step, so a change arriving during this pass
        // sets a fresh bit for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each value stays null when the model is null or its bit is clear; with a null model,
        // null is written into each field whose mask matches.
        java.lang.String viewModelOldPasswordGet = null;
        java.lang.String viewModelConfirmPassWordGet = null;
        java.lang.String viewModelNewPassWordGet = null;
        // localize variables for thread safety
        com.pritevex.lib.viewmodel.ModifyPasswordViewModel viewModel = mViewModel;

        // 0x1f is the union of all five bits, so the reads are skipped only when nothing is dirty.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.oldPassword
                        viewModelOldPasswordGet = viewModel.getOldPassword();
                    }
            }
            if ((dirtyFlags & 0x13L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.confirmPassWord
                        viewModelConfirmPassWordGet = viewModel.getConfirmPassword();
                    }
            }
            if ((dirtyFlags & 0x15L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.newPassWord
                        viewModelNewPassWordGet = viewModel.getNewPassword();
                    }
            }
        }
        // 0x19 = 0x1 (model) | 0x8 (old password) | 0x10 (full rebind).
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.etOldPassword, viewModelOldPasswordGet);
        }
        // The watchers are attached only on a full rebind. Each one fires its listener, which
        // reads mViewModel at that moment, so swapping models needs no new watcher.
        if ((dirtyFlags & 0x10L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.etOldPassword, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, oldPasswordListener);
            TextViewBindingAdapter.setTextWatcher(this.etNewPassword, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, newPasswordListener);
            TextViewBindingAdapter.setTextWatcher(this.etConfirmPassword, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, confirmPasswordListener);
        }
        // 0x15 = 0x1 (model) | 0x4 (new password) | 0x10 (full rebind).
        if ((dirtyFlags & 0x15L) != 0) {

            TextViewBindingAdapter.setText(this.etNewPassword, viewModelNewPassWordGet);
        }
        // 0x13 = 0x1 (model) | 0x2 (confirm password) | 0x10 (full rebind).
        if ((dirtyFlags & 0x13L) != 0) {

            TextViewBindingAdapter.setText(this.etConfirmPassword, viewModelConfirmPassWordGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.confirmPassWord
        flag 2 (0x4L): viewModel.newPassWord
        flag 3 (0x8L): viewModel.oldPassword
        flag 4 (0x10L): null
    flag mapping end*/
}
