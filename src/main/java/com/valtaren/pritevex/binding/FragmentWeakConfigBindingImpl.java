/*
 * Binds three properties of the view model's weak config LiveData to three property rows on the
 * screen. It observes two things: the view model as local field 1 and its weakConfigData LiveData
 * as local field 0. Either one marks a dirty bit, and executeBindings later re-reads the whole
 * chain (view model, LiveData, value, strings). It then writes the client version, root and lock
 * screen values. Each dirty bit triggers the same full rebind, so any change refreshes all three
 * rows.
 */
package com.valtaren.pritevex.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.valtaren.pritevex.R;
import com.valtaren.pritevex.ui.view.PropertyView;
import com.valtaren.pritevex.ui.view.TitleViewWithBg;
import com.pritevex.lib.model.bean.WeakConfigData;
import com.pritevex.lib.viewmodel.WeakConfigViewModel;

public class FragmentWeakConfigBindingImpl extends FragmentWeakConfigBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * Bits: 0x1 means the LiveData changed, 0x2 means the view model was set or notified with
     * field 0, and 0x4 means rebind everything. Starting at -1 sets every bit, so
     * hasPendingBindings reports true until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    private final LinearLayout rootContainer;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // The title view has an id but no bound expression, so it is listed here to land in slot 4
        // of the bindings array.
        sViewsWithIds.put(R.id.iv_title, 4);
    }

    public FragmentWeakConfigBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 is the root container, 1 to 3 are the property rows and 4 is the title.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5,
                sIncludes, sViewsWithIds));
    }

    private FragmentWeakConfigBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Two local fields: 0 for the weakConfigData LiveData and 1 for the view model. They match
        // the ids used in onFieldChange.
        super(bindingComponent, root, 2
                , (TitleViewWithBg) bindings[4]
                , (PropertyView) bindings[1]
                , (PropertyView) bindings[2]
                , (PropertyView) bindings[3]
        );
        this.rootContainer = (LinearLayout) bindings[0];
        // Clears the tags the layout used to locate bound views so they no longer read as binding
        // markers.
        this.rootContainer.setTag(null);
        this.clientVersionView.setTag(null);
        this.deviceRootView.setTag(null);
        this.lockScreenView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any earlier bits are replaced by the single
            // rebind-everything bit.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable id returns false so the caller knows this binding does not hold that
        // variable.
        if (com.pritevex.lib.viewmodel.BR.viewModel == variableId) setViewModel((WeakConfigViewModel) variable); else return false;
        return true;
    }

    @Override
    public void setViewModel(WeakConfigViewModel ViewModel) {
        // Observes the new view model as local field 1 so its later notifications reach
        // onChangeViewModel.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeConfigData((MutableLiveData<WeakConfigData>) object, fieldId);
            case 1 :
                return onChangeViewModel((WeakConfigViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeConfigData(MutableLiveData<WeakConfigData> ConfigData, int fieldId) {
        // Only field id 0 counts; any other id returns false and leaves the flags unchanged.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(WeakConfigViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock, so a change that arrives during
            // binding sets fresh bits for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        final WeakConfigViewModel viewModel = mViewModel;
        String viewModelWeakConfigDataClientVersion = null;
        String viewModelWeakConfigDataRoot = null;
        String viewModelWeakConfigDataLockScreen = null;
        MutableLiveData<WeakConfigData> viewModelWeakConfigData = null;
        WeakConfigData viewModelWeakConfigDataGetValue = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.weakConfigData
                    viewModelWeakConfigData = viewModel.getWeakConfigData();
                }
                // The registration is redone on every pass, so the observer follows whichever
                // LiveData the view model returns now; a later value change then sets bit 0x1.
                updateLiveDataRegistration(0, viewModelWeakConfigData);


                if (viewModelWeakConfigData != null) {
                    // read viewModel.weakConfigData.value
                    viewModelWeakConfigDataGetValue = viewModelWeakConfigData.getValue();
                }


                // A null view model, LiveData or value leaves all three strings null, and each row
                // then receives null.
                if (viewModelWeakConfigDataGetValue != null) {
                    // read viewModel.weakConfigData.value.clientVersion
                    viewModelWeakConfigDataClientVersion = viewModelWeakConfigDataGetValue.getClientVersion();
                    // read viewModel.weakConfigData.value.root
                    viewModelWeakConfigDataRoot = viewModelWeakConfigDataGetValue.getRoot();
                    // read viewModel.weakConfigData.value.lockScreen
                    viewModelWeakConfigDataLockScreen = viewModelWeakConfigDataGetValue.getLockScreen();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.clientVersionView.setPropertyValue(viewModelWeakConfigDataClientVersion);
            this.deviceRootView.setPropertyValue(viewModelWeakConfigDataRoot);
            this.lockScreenView.setPropertyValue(viewModelWeakConfigDataLockScreen);
        }
    }
}
