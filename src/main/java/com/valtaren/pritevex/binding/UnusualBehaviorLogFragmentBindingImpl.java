/*
 * Finds the four views of the unusual behavior log screen through an id-to-slot table and keeps a
 * reference to an UnusualBehaviorLogViewModel. Its dirty-flag bookkeeping follows the trust level
 * binding's pattern. However, executeBindings only takes and clears the flags, and no view
 * receives data from the model.
 */
package com.valtaren.pritevex.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valtaren.pritevex.R;

public class UnusualBehaviorLogFragmentBindingImpl extends UnusualBehaviorLogFragmentBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Slots 1 to 4 come from view ids. Slot 0 holds the root LinearLayout, whose tag is cleared
   * after lookup.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_view, 1);
    sViewsWithIds.put(R.id.count_text, 2);
    sViewsWithIds.put(R.id.swipe_refresh, 3);
    sViewsWithIds.put(R.id.recycler_view, 4);
  }
  // views
  private final android.widget.LinearLayout rootLayout;

  public UnusualBehaviorLogFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills five slots, indices 0 to 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private UnusualBehaviorLogFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed source is declared, at local slot 0, matching the single case in onFieldChange.
    super(bindingComponent, root, 1
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (com.valtaren.pritevex.ui.view.TitleViewWithBg) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Leaves only bit 0x2 set, so hasPendingBindings stays true until the first executeBindings.
    invalidateAll();
  }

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
    if (com.pritevex.lib.viewmodel.BR.viewModel == variableId) setViewModel((com.pritevex.lib.viewmodel.UnusualBehaviorLogViewModel) variable); else return false;
    return true;
  }

  /**
   * Only stores the model. It does not register it at slot 0, set a dirty bit or request a rebind.
   */
  @Override
  public void setViewModel(com.pritevex.lib.viewmodel.UnusualBehaviorLogViewModel ViewModel) {
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((com.pritevex.lib.viewmodel.UnusualBehaviorLogViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(com.pritevex.lib.viewmodel.UnusualBehaviorLogViewModel ViewModel, int fieldId) {
    // Only field id 0 sets bit 0x1; any other id returns false.
    if (fieldId != 0) {
      return false;
    }
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flags here is what turns hasPendingBindings false after a pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): invalidate all
    flag mapping end*/
}
