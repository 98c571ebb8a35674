/*
 * Shows four read-only strings from a PritevexInfoViewModel in four text views, updating only from
 * model to view. setViewModel, onFieldChange and invalidateAll record why a pass is needed as bits
 * in mDirtyFlags, under the object lock, and then request a rebind. executeBindings takes and
 * clears those bits and, if either is set, rewrites all four texts together. No text watchers are
 * attached, so edits to the views never reach the model.
 */
package com.valtaren.pritevex.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pritevex.lib.viewmodel.PritevexInfoViewModel;

/**
 * Binds fragment_system to a PritevexInfoViewModel: binding_1 server public key, binding_2 client
 * public key, binding_3 client IP, binding_4 DNS. Dirty bits: 0x1 viewModel, 0x2 full
 * invalidation.
 */
public class FragmentSystemBindingImpl extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final ViewGroup mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    // variables
    private PritevexInfoViewModel mViewModel;

    public FragmentSystemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root at index 0 and the four text views at 1 to 4, matched by binding
        // tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentSystemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the only observed field, and it holds the view model.
        super(bindingComponent, root, 1);
        this.mboundView0 = (ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Bit 0x2 alone makes the first pass write the texts even before a model is set. With no
        // model, the texts come out blank.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Returns false for other ids. A value that is not a PritevexInfoViewModel fails the cast.
        if (com.pritevex.lib.viewmodel.BR.viewModel == variableId) setViewModel((PritevexInfoViewModel) variable); else return false;
        return true;
    }

    public void setViewModel(PritevexInfoViewModel ViewModel) {
        // Points the slot 0 listener at the new model so its notifications reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.pritevex.lib.viewmodel.BR.viewModel);
        super.requestRebind();
    }

    public PritevexInfoViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field id 0 means all properties changed. A notification for a single property returns
        // false and triggers no pass.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and cleared under the lock so that a bit set during the pass survives for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelServerPubKey = null;
        String viewModelClientPubKey = null;
        String viewModelClientIp = null;
        String viewModelDns = null;
        PritevexInfoViewModel viewModel = mViewModel;

        // Either bit rewrites all four texts. With flags 0x1 after a model swap, the same four
        // setText calls run as after a full invalidation.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.serverPubKey, clientPubKey, clientIp, dns
                    viewModelServerPubKey = viewModel.getServerPubKey();
                    viewModelClientPubKey = viewModel.getClientPubKey();
                    viewModelClientIp = viewModel.getClientIp();
                    viewModelDns = viewModel.getDns();
                }
            // With a null model all four are set to null, which clears values left from an earlier
            // model.
            TextViewBindingAdapter.setText(this.mboundView1, viewModelServerPubKey);
            TextViewBindingAdapter.setText(this.mboundView2, viewModelClientPubKey);
            TextViewBindingAdapter.setText(this.mboundView3, viewModelClientIp);
            TextViewBindingAdapter.setText(this.mboundView4, viewModelDns);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
