/*
 * Maps the record layout's views into MultipleFactorRecordBinding and runs the usual dirty-flag
 * cycle with no expressions behind it. mapBindings finds four views by id through sViewsWithIds
 * and the root by tag. The constructor hands them to the base class in its own parameter order.
 * invalidateAll and onChangeViewModel set bits that executeBindings clears. setVariable routes the
 * viewModel id to setViewModel.
 */
package com.valtaren.pritevex.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.valtaren.pritevex.R;

/**
 * Binds no expressions. executeBindings only clears the dirty flags, so the view model never
 * reaches the views here.
 */
public class MultipleFactorRecordBindingImpl extends MultipleFactorRecordBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array that mapBindings returns.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots: title 1, application layout 2, the ic_no_data view 3, list 4. Slot 0 is left for
        // the root.
        sViewsWithIds.put(R.id.iv_title, 1);
        sViewsWithIds.put(R.id.home_application_layout, 2);
        sViewsWithIds.put(R.id.ic_no_data, 3);
        sViewsWithIds.put(R.id.application_list, 4);
    }
    // views
    private final LinearLayout rootLayout;

    public MultipleFactorRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 5 must exceed the highest index read from bindings, which is 4.
        this(bindingComponent, root, MultipleFactorRecordBindingImpl.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MultipleFactorRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class takes layout, title, list and hint in that order. That is slots 2, 1, 4
        // and 3, so the ic_no_data view becomes hintText.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.valtaren.pritevex.ui.view.TitleViewWithBg) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // Slot 0 is filled from the root's binding tag, which the next line clears.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts the dirty-flag cycle with bit 0x2, so hasPendingBindings is true until the first
        // pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation flag. hasPendingBindings reports true until the
                // next pass clears it.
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
        // Returns false for any other id. A value of another type fails the cast.
        if (com.pritevex.lib.viewmodel.BR.viewModel == variableId) setViewModel((com.pritevex.lib.viewmodel.MultipleFactorRecordViewModel) variable); else return false;
        return true;
    }

    @Override
    public void setViewModel(com.pritevex.lib.viewmodel.MultipleFactorRecordViewModel ViewModel) {
        // Only stores the reference: no dirty flag is raised and no pass is requested.
        this.viewModel = ViewModel;
    }

        @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is handled. Any other local field id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.pritevex.lib.viewmodel.MultipleFactorRecordViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.pritevex.lib.viewmodel.MultipleFactorRecordViewModel ViewModel, int fieldId) {
        // Field id 0, the id for all properties, sets bit 0x1. Other field ids change nothing.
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
        // Clearing here is the whole pass; afterwards hasPendingBindings returns false.
        synchronized(this) {
            // Taken under the lock so that a flag set concurrently is either seen and cleared here
            // or left for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
