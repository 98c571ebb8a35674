/*
 * Keeps the server-setting screen's three text views and a ServerAddressViewModel in step, in both
 * directions. Model to view: setViewModel, onFieldChange and invalidateAll set bits in mDirtyFlags
 * under the object lock and request a rebind. executeBindings then takes and clears those bits and
 * writes scheme, host and version. View to model: two InverseBindingListeners, attached by
 * executeBindings as text watchers, copy the current text back into the model's scheme and host.
 * The listeners read mViewModel at the moment the text changes, so they always act on whichever
 * model is set then.
 */
package com.valtaren.pritevex.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pritevex.lib.viewmodel.ServerAddressViewModel;

/**
 * Binds fragment_setting_server to a ServerAddressViewModel: binding_1 the scheme text
 * (tv_choose_scheme_text, two-way, so the scheme the fragment writes into it reaches the model),
 * binding_2 the host edit text (two-way), binding_3 the version text. Dirty bits: 0x1 viewModel,
 * 0x2 full invalidation.
 */
public class FragmentSettingServerBindingImpl extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final ViewGroup mboundView0;
    private final TextView mboundView1;
    private final EditText mboundView2;
    private final TextView mboundView3;
    // variables
    private ServerAddressViewModel mViewModel;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.serverScheme
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView1);
            // Copied into a local so the null check and the setter call see the same model even if
            // setViewModel swaps it in between. With no model set, the typed text is dropped.
            ServerAddressViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setServerScheme(callbackArg_0);
            }
        }
    };
    /**
     * Works like the scheme listener, for the host field. It is attached only on a
     * full-invalidation pass, in executeBindings.
     */
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.serverHost
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView2);
            ServerAddressViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setServerHost(callbackArg_0);
            }
        }
    };

    public FragmentSettingServerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at index 0 and the bound views at 1 to 3. No id table is given, so
        // the views are matched by their binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentSettingServerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, index 0. It holds the view model for updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 1);
        this.mboundView0 = (ViewGroup) bindings[0];
        // Clears the tag that mapBindings used to find this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Leaves only bit 0x2 set, so the first pass installs the text watchers and writes the
        // texts, which stay blank until a model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, because bit 0x2 on its own already makes
                // executeBindings run both of its blocks.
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
        // Any other variable id returns false, so the caller knows this binding does not handle
        // it. A value of another type fails the cast.
        if (com.pritevex.lib.viewmodel.BR.viewModel == variableId) setViewModel((ServerAddressViewModel) variable); else return false;
        return true;
    }

    public void setViewModel(ServerAddressViewModel ViewModel) {
        // Moves the change listener in slot 0 onto the new model, so that model's notifications
        // reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of the binding object itself that its viewModel variable changed.
        notifyPropertyChanged(com.pritevex.lib.viewmodel.BR.viewModel);
        super.requestRebind();
    }

    public ServerAddressViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field id 0, the id for all properties, marks the model dirty. A notification for a
        // single property returns false and schedules no pass.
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
            // Snapshot and clear under the lock, so a bit set while this pass runs stays for the
            // next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelServerScheme = null;
        String viewModelServerHost = null;
        String viewModelVersion = null;
        ServerAddressViewModel viewModel = mViewModel;

        // Example: after construction and setViewModel the flags are 0x2 | 0x1 = 0x3, so both
        // blocks run. A later setViewModel leaves only 0x1, so only the three texts are rewritten.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.serverScheme, viewModel.serverHost, viewModel.version
                    viewModelServerScheme = viewModel.getServerScheme();
                    viewModelServerHost = viewModel.getServerHost();
                    viewModelVersion = viewModel.getVersion();
                }
            // With a null model all three strings stay null, so the views are cleared rather than
            // left showing an earlier model's values.
            TextViewBindingAdapter.setText(this.mboundView1, viewModelServerScheme);
            TextViewBindingAdapter.setText(this.mboundView2, viewModelServerHost);
            TextViewBindingAdapter.setText(this.mboundView3, viewModelVersion);
        }
        // Watchers are attached only on full invalidation. Because the listeners read mViewModel
        // each time, swapping the model needs no new watchers.
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.mboundView1, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
