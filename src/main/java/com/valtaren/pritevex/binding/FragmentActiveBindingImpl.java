/*
 * Binds the activation screen's views to an ActiveViewModel. setViewModel registers the model in
 * observable slot 0, field changes reach onFieldChange and set dirty bits, and requestRebind later
 * runs executeBindings, which reads the model's getters and writes them into the views. Every
 * change to the bits happens under the instance lock, and executeBindings reads and clears them in
 * one step, so each pending change is applied by some pass.
 */
package com.valtaren.pritevex.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.valtaren.pritevex.ui.image.ImageLoader;
import com.pritevex.lib.viewmodel.ActiveViewModel;

/**
 * Binds an ActiveViewModel to the activation screen. Dirty bits: 0x1 means the model was replaced
 * or all its fields changed, 0x2 means field id 3 changed, and 0x4 means full invalidation.
 */
public class FragmentActiveBindingImpl extends FragmentActiveBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final ConstraintLayout rootLayout;

    public FragmentActiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: index 0 is the root layout and 1 to 5 are the bound child views. With no id
        // table, all of them are found by their layout tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentActiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the layout's tag indices: 1 is the title, 2 the verifying text, 3 the
        // icon, 4 the message and 5 the back button. One local field slot is reserved, for the
        // view model.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.valtaren.pritevex.ui.view.TitleView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.backToLoginButton.setTag(null);
        this.iconImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.messageText.setTag(null);
        this.verifyingText.setTag(null);
        // Attaches this binding to root so it can be looked up from the view later.
        setRootTag(root);
        // Schedules the first full bind, so the views show the null-model defaults even before a
        // model is set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is in both the 0x5 and 0x7 masks, so every view is rebound. This
                // replaces the all-ones initial value before the first pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x2 on its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable id returns false, so the caller knows this layout does not declare
        // it.
        if (com.pritevex.lib.viewmodel.BR.viewModel == variableId) setViewModel((ActiveViewModel) variable); else return false;
        return true;
    }

    public void setViewModel(ActiveViewModel ViewModel) {
        // Registers on the new model before storing it, dropping the old registration, so later
        // field changes reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 falls inside both masks used in executeBindings, so a new model rebinds all
            // five views.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding that its model changed, then schedules a rebind.
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered observable. A change from any other slot is
                // ignored and reported as unhandled by returning false.
                return onChangeViewModel((ActiveViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ActiveViewModel ViewModel, int fieldId) {
        // Field id 0 means any field may have changed, so it sets the same bit as a new model.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Other field ids return false, which tells ViewDataBinding that no rebind is needed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Take a snapshot and clear under the lock. Changes that arrive during this pass set fresh
        // bits and schedule another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelVerifyMessage = null;
        int viewModelFailedVisibility = 0;
        boolean viewModelIsVerifyFailed = false;
        com.pritevex.lib.viewmodel.ActiveViewModel viewModel = mViewModel;
        int viewModelPendingVisibility = 0;
        int viewModelBackgroundResId = 0;

        // Mask 0x5 covers only a new model (0x1) and a full invalidation (0x4), so a pass with 0x2
        // alone skips these reads.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null model the defaults stand: a null message, false for isVerifyFailed,
                // and 0 (View.VISIBLE) for both visibilities.
                if (viewModel != null) {
                    // read viewModel.verifyMessage
                    viewModelVerifyMessage = viewModel.getVerifyMessage();
                    // read viewModel.failedVisibility
                    viewModelFailedVisibility = viewModel.getFailedVisibility();
                    // read viewModel.isVerifyFailed
                    viewModelIsVerifyFailed = viewModel.isVerifyFailed();
                    // read viewModel.pendingVisibility
                    viewModelPendingVisibility = viewModel.getPendingVisibility();
                }
        }
        // Mask 0x7 also covers 0x2, so backgroundResId is read again on any pending change, e.g.
        // dirtyFlags 0x2 skips the block above but enters this one.
        if ((dirtyFlags & 0x7L) != 0) {


                // With a null model the icon is loaded with resource id 0.
                if (viewModel != null) {
                    // read viewModel.backgroundResId
                    viewModelBackgroundResId = viewModel.getBackgroundResId();
                }
        }
        // Uses the same 0x5 mask as the reads, so these views are written only when their values
        // were just read.
        if ((dirtyFlags & 0x5L) != 0) {

            this.backToLoginButton.setVisibility(viewModelFailedVisibility);
            this.titleView.setIsShowBack(viewModelIsVerifyFailed);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, viewModelVerifyMessage);

            this.verifyingText.setVisibility(viewModelPendingVisibility);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs on every pass that has any dirty bit, including a pass for a change to field id
            // 3 alone.
            ImageLoader.loadImage(this.iconImage, viewModelBackgroundResId);
        }
    }
    // bits of pending changes; cleared when the bindings are executed
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
