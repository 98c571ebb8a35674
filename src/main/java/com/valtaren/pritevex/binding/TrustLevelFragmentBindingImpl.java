/*
 * Connects the trust level screen to a TrustLevelViewModel. It locates nineteen views in the
 * inflated tree, watches both the model and its trustLevelData LiveData, and copies five score
 * strings from the LiveData value into the views. Change callbacks arrive through onFieldChange,
 * which sets bits in mDirtyFlags. A requested rebind ends in executeBindings, which takes and
 * clears those bits under the object lock. Whenever any of the three bits is set, it re-reads the
 * whole chain from model to value.
 */
package com.valtaren.pritevex.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valtaren.pritevex.R;

public class TrustLevelFragmentBindingImpl extends TrustLevelFragmentBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Maps view ids to slots 6 to 18 of the bindings array. Slots 0 to 5 are not in this table, and
   * those are exactly the six views whose tags the constructor clears.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_title, 6);
    sViewsWithIds.put(R.id.iv_setting_device, 7);
    sViewsWithIds.put(R.id.iv_current_score, 8);
    sViewsWithIds.put(R.id.line_trust, 9);
    sViewsWithIds.put(R.id.tv_trust_level_desc, 10);
    sViewsWithIds.put(R.id.iv_refresh, 11);
    sViewsWithIds.put(R.id.iv_score_logo, 12);
    sViewsWithIds.put(R.id.ll_refresh_time, 13);
    sViewsWithIds.put(R.id.tv_refresh_time_title, 14);
    sViewsWithIds.put(R.id.iv_refresh_time_title, 15);
    sViewsWithIds.put(R.id.iv_onekey_refresh, 16);
    sViewsWithIds.put(R.id.line_1, 17);
    sViewsWithIds.put(R.id.line_2, 18);
  }
  // views
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public TrustLevelFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills a 19-slot array (indices 0 to 18) from the root view using the id table.
    // The private constructor then casts each slot to the field in the matching parameter
    // position.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }
  private TrustLevelFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 2 is the number of observed sources. Slot 0 is the trustLevelData LiveData and slot 1 is the
    // view model, matching the two cases in onFieldChange.
    super(bindingComponent, root, 2
        , (com.valtaren.pritevex.ui.view.TrustLevelView) bindings[2]
        , (com.valtaren.pritevex.ui.view.TrustLevelView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
        , (com.valtaren.pritevex.ui.view.TitleViewWithBg) bindings[6]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
        , (android.widget.LinearLayout) bindings[17]
        , (android.widget.LinearLayout) bindings[18]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.LinearLayout) bindings[13]
        , (com.valtaren.pritevex.ui.view.TrustLevelView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
        , (com.valtaren.pritevex.ui.view.TrustLevelView) bindings[3]
        );
    // Tags on slots 0 to 5 are cleared once the views have been found.
    this.abnormalBehaviorView.setTag(null);
    this.antiVirView.setTag(null);
    this.totalScoreText.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.weakConfigView.setTag(null);
    this.ultraViresView.setTag(null);
    // Attaches this binding to the root view.
    setRootTag(root);
    // Leaves only the invalidate-all bit set, so the first executeBindings writes every score view
    // even before any model is set.
    invalidateAll();
  }

  /**
   * Replaces any pending bits with 0x4 alone. Since executeBindings tests the mask 0x7, this bit
   * by itself refreshes all five score views.
   */
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  /**
   * Reports true while any dirty bit remains, that is, until executeBindings has taken and cleared
   * the bits.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Accepts only BR.viewModel from the library's BR class and returns false for any other id. The
   * cast is unchecked, so a model of another type fails with ClassCastException.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (com.pritevex.lib.viewmodel.BR.viewModel == variableId) setViewModel((com.pritevex.lib.viewmodel.TrustLevelViewModel) variable); else return false;
    return true;
  }

  /**
   * Registers the new model at local slot 1 so its change callbacks reach onChangeViewModel. It
   * then stores the model, sets bit 0x2 and requests a rebind. A null model still triggers a
   * rebind, which passes null to every score view.
   */
  @Override
  public void setViewModel(com.pritevex.lib.viewmodel.TrustLevelViewModel ViewModel) {
    updateRegistration(1, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(40);
    super.requestRebind();
  }

  /**
   * Routes change callbacks by local slot: 0 is the LiveData and 1 is the view model. Any other
   * slot reports no change.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeTrustLevelData((androidx.lifecycle.MutableLiveData<com.pritevex.lib.model.bean.TrustLevelData>) object, fieldId);
      case 1 :
        return onChangeViewModel((com.pritevex.lib.viewmodel.TrustLevelViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTrustLevelData(androidx.lifecycle.MutableLiveData<com.pritevex.lib.model.bean.TrustLevelData> TrustLevelData, int fieldId) {
    // Only field id 0 marks the binding dirty, with bit 0x1; any other id is reported as
    // unhandled.
    if (fieldId != 0) {
      return false;
    }
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    return true;
  }
  private boolean onChangeViewModel(com.pritevex.lib.viewmodel.TrustLevelViewModel ViewModel, int fieldId) {
    // Follows the same rule as the LiveData callback, but sets bit 0x2.
    if (fieldId != 0) {
      return false;
    }
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Flags are copied and zeroed together under the lock. A change that arrives while the views
    // are being updated therefore sets fresh bits for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelTrustLevelDataAntiVir = null;
    java.lang.String viewModelTrustLevelDataUltraVires = null;
    java.lang.String viewModelTrustLevelDataTotalScore = null;
    java.lang.String viewModelTrustLevelDataAbnormalBehavior = null;
    java.lang.String viewModelTrustLevelDataWeakConfig = null;
    androidx.lifecycle.MutableLiveData<com.pritevex.lib.model.bean.TrustLevelData> viewModelTrustLevelData = null;
    com.pritevex.lib.model.bean.TrustLevelData viewModelTrustLevelDataGetValue = null;
    com.pritevex.lib.viewmodel.TrustLevelViewModel viewModel = mViewModel;

    // Any of the three bits triggers the full re-read. For example, after setViewModel the check
    // is 0x2 & 0x7 = 0x2, which is nonzero, so the branch runs.
    if ((dirtyFlags & 0x7L) != 0) {



        if (viewModel != null) {
          // read viewModel.trustLevelData
          viewModelTrustLevelData = viewModel.getTrustLevelData();
        }
        // Points the observation at slot 0 to the current model's LiveData, passing null when
        // there is no model. This is what lets later LiveData updates reach
        // onChangeTrustLevelData.
        updateLiveDataRegistration(0, viewModelTrustLevelData);


        if (viewModelTrustLevelData != null) {
          // read viewModel.trustLevelData.getValue()
          viewModelTrustLevelDataGetValue = viewModelTrustLevelData.getValue();
        }


        // With no model, no LiveData or no value, all five strings stay null and the views below
        // receive null.
        if (viewModelTrustLevelDataGetValue != null) {
          // read viewModel.trustLevelData.getValue().antiVir
          viewModelTrustLevelDataAntiVir = viewModelTrustLevelDataGetValue.getAntiVir();
          // read viewModel.trustLevelData.getValue().ultraVires
          viewModelTrustLevelDataUltraVires = viewModelTrustLevelDataGetValue.getUltraVires();
          // read viewModel.trustLevelData.getValue().totalScore
          viewModelTrustLevelDataTotalScore = viewModelTrustLevelDataGetValue.getTotalScore();
          // read viewModel.trustLevelData.getValue().abnormalBehavior
          viewModelTrustLevelDataAbnormalBehavior = viewModelTrustLevelDataGetValue.getAbnormalBehavior();
          // read viewModel.trustLevelData.getValue().weakConfig
          viewModelTrustLevelDataWeakConfig = viewModelTrustLevelDataGetValue.getWeakConfig();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {

      // Each category view gets its raw score string through setRecordScore, while the total goes
      // through the standard TextViewBindingAdapter.setText.
      this.abnormalBehaviorView.setRecordScore(viewModelTrustLevelDataAbnormalBehavior);
      this.antiVirView.setRecordScore(viewModelTrustLevelDataAntiVir);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalScoreText, viewModelTrustLevelDataTotalScore);
      this.weakConfigView.setRecordScore(viewModelTrustLevelDataWeakConfig);
      this.ultraViresView.setRecordScore(viewModelTrustLevelDataUltraVires);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): trustLevelData
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): invalidate all
    flag mapping end*/
}
