/*
 * Fills three text views from a MeViewModel's userName, maskedMobile and userInitial, and
 * refreshes them when those properties change. setViewModel and onChangeViewModel set bits in
 * mDirtyFlags; executeBindings takes and clears them under the lock and rewrites only the views
 * whose mask matches. The other views are only located and handed to MeBindingBase. Binding runs
 * one way only: no listeners are installed and nothing flows back to the model.
 */
package com.valtaren.pritevex.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valtaren.pritevex.R;
import com.valtaren.pritevex.ui.view.EnterButton;
import com.pritevex.lib.viewmodel.MeViewModel;

public class MeBinding extends MeBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have ids but no binding expression fill slots 4 to 11; slots 0 to 3 are the root
     * and the three text views bound below.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_me_bg, 4);
        sViewsWithIds.put(R.id.tv_me_title, 5);
        sViewsWithIds.put(R.id.me_card_layout, 6);
        sViewsWithIds.put(R.id.eb_trust_level, 7);
        sViewsWithIds.put(R.id.eb_device, 8);
        sViewsWithIds.put(R.id.eb_system, 9);
        sViewsWithIds.put(R.id.eb_setting, 10);
        sViewsWithIds.put(R.id.eb_about, 11);
    }
    // views
    private final CoordinatorLayout mboundView0;
    /**
     * Starts with every bit set, so bindings report as pending until the first pass clears them.
     */
    private long mDirtyFlags = -1;

    public MeBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root and fills a 12-slot array, finding expression-bound views by
        // their tags and the rest through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private MeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot indices are not in ascending order. Each index must line up with the
        // MeBindingBase parameter in the same position, for example ebAbout takes slot 11.
        super(bindingComponent, root, 1
            , (EnterButton) bindings[11]
            , (EnterButton) bindings[8]
            , (EnterButton) bindings[10]
            , (EnterButton) bindings[9]
            , (EnterButton) bindings[7]
            , (AppCompatImageView) bindings[4]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[3]
            , (LinearLayout) bindings[6]
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[5]
            );
        // The tags mapBindings used to find these views are cleared, and setRootTag records this
        // binding on root.
        this.tvUserName.setTag(null);
        this.tvMeMobile.setTag(null);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvMePortrait.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x20 is part of every mask in executeBindings, so a full invalidation rewrites all
            // three text views.
            mDirtyFlags = 0x20L;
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
        // Only the viewModel variable id is accepted; any other id returns false, and an object of
        // the wrong type for that id fails on the cast.
        if (com.pritevex.lib.viewmodel.BR.viewModel == variableId) setViewModel((MeViewModel) variable); else return false;
        return true;
    }

    public void setViewModel(MeViewModel ViewModel) {
        // Puts the new model in observed slot 0, the only one given to the superclass, so its
        // property changes come back through onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 is part of every mask, so a model swap rereads all three properties.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((MeViewModel) object, fieldId);
        }
        return false;
    }
    // fieldId is a generated BR property id; 0 means all properties changed
    private boolean onChangeViewModel(MeViewModel ViewModel, int fieldId) {
        // fieldId 0 sets 0x1, the same bit as a model swap, so all three views are rewritten.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 17) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // An unhandled property id returns false and schedules nothing.
        return false;
    }

    @Override
    protected void executeBindings()  {
        long dirtyFlags;
        synchronized(this) {
            // The bits are copied and cleared in one locked step, so a change that arrives during
            // the update is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MeViewModel viewModel = mViewModel;
        java.lang.String viewModelMaskedMobile = null;
        java.lang.String viewModelUserInitial = null;
        java.lang.String viewModelUserName = null;
        // 0x3d is the union of the three masks below.
        if ((dirtyFlags & 0x3dL) != 0) {

                // With a null model the value stays null, and the matching view is then given null
                // text.
                if ((dirtyFlags & 0x31L) != 0 && viewModel != null) {
                    // read viewModel.maskedMobile
                    viewModelMaskedMobile = viewModel.getMaskedMobile();
                }

                if ((dirtyFlags & 0x25L) != 0 && viewModel != null) {
                    // read viewModel.userInitial
                    viewModelUserInitial = viewModel.getUserInitial();
                }

                if ((dirtyFlags & 0x29L) != 0 && viewModel != null) {
                    // read viewModel.userName
                    viewModelUserName = viewModel.getUserName();
                }
        }
        // Example: a userName change sets 0x8; 0x29 matches while 0x31 and 0x25 do not, so only
        // tvUserName is rewritten.
        if ((dirtyFlags & 0x29L) != 0) {
            TextViewBindingAdapter.setText(this.tvUserName, viewModelUserName);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.tvMeMobile, viewModelMaskedMobile);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            TextViewBindingAdapter.setText(this.tvMePortrait, viewModelUserInitial);
        }
    }
}
