/*
 * Shows one PriteVex application in a list row: its abbreviation, name and address, taken from the
 * app of a PriteVexAppItemViewModel. The view model is observed as local field 0. Its
 * notifications set dirty bits, and executeBindings then reads the app and writes all three texts.
 */
package com.valtaren.pritevex.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pritevex.lib.model.bean.PriteVexApplication;
import com.pritevex.lib.viewmodel.PriteVexAppItemViewModel;

/**
 * Binds the app of a PriteVexAppItemViewModel to three text views. Dirty bits: 0x1 means the view
 * model was set or notified with field id 0, 0x2 means field id 11 changed, and 0x4 means rebind
 * everything.
 */
public class ItemPritevexApplicationBindingImpl extends AppItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;

    private final LinearLayout rootContainer;

    static {
        sIncludes = null;
        // No views are listed by id, so mapBindings fills only the four tagged views: slot 0 is
        // the root and slots 1 to 3 are the texts.
        sViewsWithIds = null;
    }

    public ItemPritevexApplicationBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4,
                sIncludes, sViewsWithIds));
    }

    private ItemPritevexApplicationBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // One local field, the view model at id 0. The abbreviation is in slot 1, the name in slot
        // 2 and the address in slot 3.
        super(bindingComponent, root, 1
                , (AppCompatTextView) bindings[1]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[2]
        );
        this.abbrText.setTag(null);
        this.addressText.setTag(null);
        this.nameText.setTag(null);
        this.rootContainer = (LinearLayout) bindings[0];
        this.rootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so the 0x4 bit alone stays set.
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
        // Any other variable id returns false to show that this binding does not hold it.
        if (com.pritevex.lib.viewmodel.BR.viewModel == variableId) setViewModel((PriteVexAppItemViewModel) variable); else return false;
        return true;
    }

    @Override
    public void setViewModel(PriteVexAppItemViewModel ViewModel) {
        // Observes the new model as local field 0 before storing it, so the old one no longer
        // marks this binding dirty.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((PriteVexAppItemViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(PriteVexAppItemViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
            return true;
        }
        else if (fieldId == 11) {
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
            // The flags are copied and cleared under the lock so changes made during this pass set
            // bits for the next one.
            mDirtyFlags = 0;
        }
        PriteVexApplication app = null;
        final PriteVexAppItemViewModel viewModel = mViewModel;
        java.lang.String appAddress = null;
        java.lang.String appName = null;
        java.lang.String appAbbr = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.app
                    app = viewModel.getApp();
                }


                // A null view model or app leaves the three strings null, and each text view
                // receives null.
                if (app != null) {
                    // read viewModel.app.address
                    appAddress = app.getAddress();
                    // read viewModel.app.name
                    appName = app.getName();
                    // read viewModel.app.abbr
                    appAbbr = app.getAbbr();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.abbrText, appAbbr);
            TextViewBindingAdapter.setText(this.addressText, appAddress);
            TextViewBindingAdapter.setText(this.nameText, appName);
        }
    }
}
