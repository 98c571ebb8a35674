/*
 * Binding for the settings page. mapBindings fills five slots using the id table, the constructor
 * casts slots 1 to 4 into the title and text view fields, and invalidateAll schedules a pass of
 * executeBindings that only clears the dirty bits. setViewModel stores the model without
 * registering it, and onFieldChange always returns false, so no model change leads to a rebind.
 */
package com.valtaren.pritevex.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valtaren.pritevex.R;
import com.pritevex.lib.viewmodel.DownloadViewModel;

/**
 * A binding with no expressions for fragment_setting: the title and the three text views are
 * found by id and only exposed. Dirty bits: 0x1 viewModel, 0x2 full invalidation.
 */
public class FragmentSettingBindingImpl extends FragmentSettingBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_title, 1);
        sViewsWithIds.put(R.id.tv_version_title, 2);
        sViewsWithIds.put(R.id.tv_current_version, 3);
        sViewsWithIds.put(R.id.tv_check_update, 4);
    }
    // views
    private final ViewGroup mboundView0;

    public FragmentSettingBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local field slots are reserved, since no observable is registered. The casts follow
        // the id table: 2 is the version title, 3 the current version, 4 the check-update text and
        // 1 the title view.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (com.valtaren.pritevex.ui.view.TitleViewWithBg) bindings[1]
            );
        this.mboundView0 = (ViewGroup) bindings[0];
        // Only the root's tag is cleared, because the other four views were located by id.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // Any variable id other than viewModel returns false, so the caller knows the value was
        // not taken.
        if (com.pritevex.lib.viewmodel.BR.viewModel == variableId) setViewModel((DownloadViewModel) variable); else return false;
        return true;
    }

    @Override
    public void setViewModel(DownloadViewModel ViewModel) {
        // No dirty bit is set and no rebind is requested, so this does not refresh the views.
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
