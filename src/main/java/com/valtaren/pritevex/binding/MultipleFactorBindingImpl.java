/*
 * Connects a MultipleFactorVerifyViewModel to the multiple-factor verify layout. It binds the sms
 * code field in both directions, writes the description tip into messageText, and writes a seconds
 * value into secondsText while switching requestCodeText against it. setViewModel and model
 * notifications set bits in mDirtyFlags under the object lock. executeBindings takes and clears
 * those bits, calls only the getters whose masks match, then writes the views. smsCodeListener
 * feeds the field back into setSmsCode and is attached only on a full rebind started by
 * invalidateAll, which the constructor runs first.
 */
package com.valtaren.pritevex.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valtaren.pritevex.R;
import com.pritevex.lib.viewmodel.BR;
import com.pritevex.lib.viewmodel.MultipleFactorVerifyViewModel;

/**
 * Binds smsCodeInput two ways to smsCode. Also shows descriptionTip and a seconds countdown from
 * a MultipleFactorVerifyViewModel.
 */
public class MultipleFactorBindingImpl extends MultipleFactorBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 5 to 7 of the bindings array come from this table; slots 0 to 4 are the root and the
     * four views this class writes.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_title, 5);
        sViewsWithIds.put(R.id.tv_multiple_factor_desc, 6);
        sViewsWithIds.put(R.id.btn_multi_factor_verify, 7);
    }
    // views
    private final ConstraintLayout rootLayout;
    // variables
    private androidx.databinding.InverseBindingListener smsCodeListener = new androidx.databinding.InverseBindingListener() {
        // Each edit of smsCodeInput is copied into smsCode. If no view model is set, the edit is
        // dropped.
        @Override
        public void onChange() {
            // MultipleFactorVerifyViewModel.setSmsCode(callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(smsCodeInput);
            // localize variables for thread safety
            MultipleFactorVerifyViewModel viewModel = MultipleFactorBindingImpl.this.viewModel;
            if (viewModel != null) {
                viewModel.setSmsCode(callbackArg_0);
            }
        }
    };

    public MultipleFactorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root, the four written views and the three listed in sViewsWithIds.
        this(bindingComponent, root, MultipleFactorBindingImpl.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MultipleFactorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is smsCodeInput, 2 secondsText, 3 requestCodeText and 4 messageText; the button,
        // title and descText come from sViewsWithIds.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (com.valtaren.pritevex.ui.view.TitleViewWithBg) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Tags are cleared only on the root and the four views this class writes.
        this.smsCodeInput.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageText.setTag(null);
        this.requestCodeText.setTag(null);
        this.secondsText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies in every mask below (0x13, 0x15, 0x19), so a full rebind refreshes
                // each view and attaches smsCodeListener. Any pending bits are replaced rather
                // than added to.
                mDirtyFlags = 0x10L;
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
        // Any id other than viewModel returns false, so the caller knows the variable was not
        // taken.
        if (com.pritevex.lib.viewmodel.BR.viewModel == variableId) setViewModel((MultipleFactorVerifyViewModel) variable); else return false;
        return true;
    }

    @Override
    public void setViewModel(com.pritevex.lib.viewmodel.MultipleFactorVerifyViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x1 matches all three value masks but not 0x10. Swapping models therefore refreshes
            // the views, while the watcher, which reads the field on each edit, stays as it is.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

        @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.pritevex.lib.viewmodel.MultipleFactorVerifyViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a model notification to a dirty bit: id 0 marks the whole model, id 2 the sms code,
     * BR.countdown the seconds and BR.message the description tip. For example, a BR.countdown
     * change sets 0x4, which only the 0x15 mask contains, so only secondsText and requestCodeText
     * are updated. Unknown ids return false.
     */
    private boolean onChangeViewModel(com.pritevex.lib.viewmodel.MultipleFactorVerifyViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.countdown) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.message) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the mask together means a notification arriving mid-pass sets a
        // fresh bit for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSmsCodeGet = null;
        java.lang.String viewModelDescriptionTipGet = null;
        // viewModel.mSeconds + "s"
        java.lang.String stringValueOfViewModelMSecondsGet = null;
        // viewModel.mSeconds == 60 ? View.VISIBLE : View.GONE
        int viewModelMSecondsEquals60ViewVISIBLEViewGONE = 0;
        // viewModel.mSeconds == 60 ? View.GONE : View.VISIBLE
        int viewModelMSecondsEquals60ViewGONEViewVISIBLE = 0;
        // localize variables for thread safety
        com.pritevex.lib.viewmodel.MultipleFactorVerifyViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x13 = 0x1 (model) | 0x2 (sms code) | 0x10 (full rebind).
            if ((dirtyFlags & 0x13L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.smsCode
                        viewModelSmsCodeGet = viewModel.getSmsCode();
                    }
            }
            // 0x15 = 0x1 | 0x4 (mSeconds) | 0x10. With no view model the seconds read as 0, which
            // gives "0s" with secondsText shown.
            if ((dirtyFlags & 0x15L) != 0) {
                    // viewModel.mSeconds
                    int viewModelMSecondsGet = 0;

                    if (viewModel != null) {
                        // read viewModel.mSeconds
                        viewModelMSecondsGet = viewModel.getSeconds();
                    }

                    // read viewModel.mSeconds == 60
                    boolean viewModelMSecondsEquals60 = (viewModelMSecondsGet) == (60);
                if((dirtyFlags & 0x15L) != 0) {
                    if(viewModelMSecondsEquals60) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }

                // A value of 45 gives "45s"; with 60 the text is still built, but secondsText is
                // hidden.
                stringValueOfViewModelMSecondsGet = Integer.toString(viewModelMSecondsGet) + "s";
                // Only exactly 60 shows requestCodeText and hides secondsText. Every other
                // value, 0 and 61 included, does the reverse.
                viewModelMSecondsEquals60ViewGONEViewVISIBLE = ((viewModelMSecondsEquals60) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                viewModelMSecondsEquals60ViewVISIBLEViewGONE = ((viewModelMSecondsEquals60) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x19 = 0x1 (model) | 0x8 (description tip) | 0x10 (full rebind).
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.descriptionTip
                        viewModelDescriptionTipGet = viewModel.getDescriptionTip();
                    }
            }
        }
        if ((dirtyFlags & 0x13L) != 0) {

            TextViewBindingAdapter.setText(this.smsCodeInput, viewModelSmsCodeGet);
        }
        // The watcher is attached only on a full rebind, so it is added once per invalidateAll and
        // not on each model change.
        if ((dirtyFlags & 0x10L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.smsCodeInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, smsCodeListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.messageText, viewModelDescriptionTipGet);
        }
        // Visibility and text are applied together, so after each pass one of requestCodeText and
        // secondsText is VISIBLE and the other GONE.
        if ((dirtyFlags & 0x15L) != 0) {

            this.requestCodeText.setVisibility(viewModelMSecondsEquals60ViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.secondsText, stringValueOfViewModelMSecondsGet);
            this.secondsText.setVisibility(viewModelMSecondsEquals60ViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.smsCode
        flag 2 (0x4L): viewModel.mSeconds
        flag 3 (0x8L): viewModel.descriptionTip
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.mSeconds == 60 ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.mSeconds == 60 ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModel.mSeconds == 60 ? View.GONE : View.VISIBLE
        flag 8 (0x100L): viewModel.mSeconds == 60 ? View.GONE : View.VISIBLE
    flag mapping end*/
}
