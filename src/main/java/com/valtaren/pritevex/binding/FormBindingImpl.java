/*
 * Fills the form's views from an InputSmsViewModel and keeps them current. The public constructor
 * collects the views into an array, and the private one casts them into the base fields and
 * schedules a full refresh. setViewModel registers the model as observable slot 0, so its property
 * changes reach onFieldChange, which sets bits in mDirtyFlags. executeBindings later reads and
 * clears those bits and updates only the views whose bits are set. Each read or write of
 * mDirtyFlags in these methods happens under the object's lock, since changes can be reported
 * while a pass is running.
 */
package com.valtaren.pritevex.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.valtaren.pritevex.R;
import com.pritevex.lib.viewmodel.BindingIds;
import com.pritevex.lib.viewmodel.InputSmsViewModel;

public class FormBindingImpl extends FormBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots in the bindings array; slots 0 to 2 are absent here and are the
     * views mapBindings finds by their binding tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvb_input, 3);
        sViewsWithIds.put(R.id.tv_input_hint, 4);
        sViewsWithIds.put(R.id.tv_input_caption, 5);
        sViewsWithIds.put(R.id.tv_errMsg, 6);
        sViewsWithIds.put(R.id.tv_positive, 7);
        sViewsWithIds.put(R.id.tv_negative, 8);
    }
    private final ConstraintLayout rootLayout;

    public FormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 9 is the array size, one slot per view from index 0 to 8; the index a view gets decides
        // which base field it lands in.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            , (androidx.appcompat.widget.AppCompatButton) bindings[8]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (com.valtaren.pritevex.ui.view.TitleView) bindings[3]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Slots 0 to 2 were found by tag, so their tags are reset to null now that the views are
        // held in fields.
        this.rootLayout.setTag(null);
        this.sendSmsText.setTag(null);
        this.countdownText.setTag(null);
        setRootTag(root);
        // Sets bit 0x8, which every mask in executeBindings includes, so the first pass writes all
        // bound views even before a model is set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (com.pritevex.lib.viewmodel.BR.viewModel == variableId) setViewModel((InputSmsViewModel) variable); else return false;
        return true;
    }

    public void setViewModel(com.pritevex.lib.viewmodel.InputSmsViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in both the 0xb and 0xd masks, so a new model refreshes the countdown
            // text and both visibilities.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((InputSmsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(InputSmsViewModel ViewModel, int fieldId) {
        // fieldId 0 stands for a change to all properties and is treated like a new model;
        // countdown sets 0x2 (text only) and canResend sets 0x4 (visibility only). Any other field
        // returns false and marks nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BindingIds.countdown) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BindingIds.canResend) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so a change reported while views are
            // being written sets new bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCountdownText = null;
        boolean viewModelCanResend = false;
        int viewModelCanResendViewVISIBLEViewGONE = 0;
        com.pritevex.lib.viewmodel.InputSmsViewModel viewModel = mViewModel;
        int viewModelCanResendViewGONEViewVISIBLE = 0;
        int viewModelCountdown = 0;

        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xbL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.countdown
                        viewModelCountdown = viewModel.getCountdown();
                    }
                // A null model leaves the count at 0, giving "0s"; a countdown of 45 gives "45s".
                viewModelCountdownText = java.lang.Integer.toString(viewModelCountdown) + "s";
            }
            if ((dirtyFlags & 0xdL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.canResend
                        viewModelCanResend = viewModel.getCanResend();
                    }
                // Bits 0x10 to 0x80 only record which branch was taken; they change the local copy
                // alone, and neither later mask tests them.
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelCanResend) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read viewModel.canResend ? View.VISIBLE : View.GONE
                    viewModelCanResendViewVISIBLEViewGONE = viewModelCanResend ? View.VISIBLE : View.GONE;
                    // read viewModel.canResend ? View.GONE : View.VISIBLE
                    viewModelCanResendViewGONEViewVISIBLE = viewModelCanResend ? View.GONE : View.VISIBLE;
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // If canResend is true, sendSmsText is shown and countdownText hidden; if false, the
            // reverse, so exactly one is visible. A null model counts as false.
            this.sendSmsText.setVisibility(viewModelCanResendViewVISIBLEViewGONE);
            this.countdownText.setVisibility(viewModelCanResendViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Runs on mask 0xb = 0x1 | 0x2 | 0x8: a new model, a countdown change or a full
            // invalidation.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countdownText, viewModelCountdownText);
        }
    }
    // bits of pending changes; cleared when the bindings are executed
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
