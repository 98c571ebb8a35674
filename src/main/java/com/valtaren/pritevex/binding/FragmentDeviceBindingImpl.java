/*
 * Binding for the device page that locates the root, the title and the list and exposes them, with
 * no expressions to evaluate. mapBindings fills a three-slot array using the id table, the
 * constructor casts the slots into the base fields, and invalidateAll schedules one pass of
 * executeBindings, which only clears the dirty bits. setViewModel never registers the model, so
 * changes to that model do not reach onFieldChange.
 */
package com.valtaren.pritevex.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.valtaren.pritevex.R;
import com.pritevex.lib.viewmodel.DeviceViewModel;

/**
 * A binding with no expressions: its views are only exposed, never updated from the model.
 */
public class FragmentDeviceBindingImpl extends FragmentDeviceBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These two views are found by id into slots 1 and 2; slot 0 is the root layout.
        sViewsWithIds.put(R.id.tv_device_title, 1);
        sViewsWithIds.put(R.id.v_line, 2);
    }
    private final LinearLayout rootLayout;

    public FragmentDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the id table: slot 1, registered under tv_device_title, becomes the
        // title view, and slot 2, under v_line, becomes the RecyclerView.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.valtaren.pritevex.ui.view.TitleViewWithBg) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root's tag is cleared, because the two child views were found by id rather than
        // by tag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is separate from the 0x1 that onChangeViewModel sets. executeBindings
                // clears both without reading either.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, so after invalidateAll this stays true until executeBindings has
            // run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id other than viewModel returns false, so the caller knows the value was
        // not taken.
        if (com.pritevex.lib.viewmodel.BR.viewModel == variableId) setViewModel((DeviceViewModel) variable); else return false;
        return true;
    }

    /**
     * Only stores the model. No observer is registered, no dirty bit is set and no rebind is
     * requested, so the views never refresh from it.
     */
    public void setViewModel(DeviceViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((DeviceViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(DeviceViewModel ViewModel, int fieldId) {
        // Field id 0 sets 0x1 and returns true, which asks for a rebind, but executeBindings only
        // clears the bits again.
        if (fieldId == 0) {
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
        // Nothing is bound here. Clearing the bits only makes hasPendingBindings report false
        // afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // bits of pending changes; cleared when the bindings are executed
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
