/*
 * Declares the view fields and the view-model slot for the trust level screen binding. The
 * concrete subclass finds the views in the inflated tree and passes them to the protected
 * constructor. Implementing setViewModel is left to that subclass. Four TrustLevelView fields
 * receive per-category scores, while the text, icon and layout fields are public so screen code
 * can reach them directly.
 */
package com.valtaren.pritevex.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valtaren.pritevex.ui.view.TitleViewWithBg;
import com.valtaren.pritevex.ui.view.TrustLevelView;

public abstract class TrustLevelFragmentBinding extends ViewDataBinding {
  public final TrustLevelView abnormalBehaviorView;

  public final TrustLevelView antiVirView;

  public final AppCompatTextView currentScoreText;

  public final AppCompatImageView currentScoreIcon;

  public final AppCompatTextView totalScoreText;

  public final AppCompatImageView cardIcon;

  public final TitleViewWithBg titleView;

  public final AppCompatImageView refreshIcon;

  public final LinearLayout line1;

  public final LinearLayout line2;

  public final LinearLayout lineTrust;

  public final LinearLayout refreshTimeLayout;

  public final TrustLevelView weakConfigView;

  public final AppCompatTextView refreshText;

  public final AppCompatTextView refreshTimeTitle;

  public final AppCompatTextView riskItemsTitle;

  public final AppCompatTextView trustLevelDesc;

  public final TrustLevelView ultraViresView;

  /**
   * Set by the subclass's setViewModel and read again on each rebind to fetch the current trust
   * level data.
   */
  protected com.pritevex.lib.viewmodel.TrustLevelViewModel mViewModel;

  /**
   * Receives the views in a fixed parameter order. The subclass's casts must line up with it
   * position by position, because views of the same type could be swapped without any type error.
   */
  protected TrustLevelFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TrustLevelView abnormalBehaviorView, TrustLevelView antiVirView,
      AppCompatTextView currentScoreText, AppCompatImageView currentScoreIcon,
      AppCompatTextView totalScoreText, AppCompatImageView cardIcon, TitleViewWithBg titleView,
      AppCompatImageView refreshIcon, LinearLayout line1, LinearLayout line2, LinearLayout lineTrust,
      LinearLayout refreshTimeLayout, TrustLevelView weakConfigView,
      AppCompatTextView refreshText, AppCompatTextView refreshTimeTitle,
      AppCompatTextView riskItemsTitle, AppCompatTextView trustLevelDesc,
      TrustLevelView ultraViresView) {
    // _localFieldCount tells the base class how many observable sources this binding can track.
    super(_bindingComponent, _root, _localFieldCount);
    this.abnormalBehaviorView = abnormalBehaviorView;
    this.antiVirView = antiVirView;
    this.currentScoreText = currentScoreText;
    this.currentScoreIcon = currentScoreIcon;
    this.totalScoreText = totalScoreText;
    this.cardIcon = cardIcon;
    this.titleView = titleView;
    this.refreshIcon = refreshIcon;
    this.line1 = line1;
    this.line2 = line2;
    this.lineTrust = lineTrust;
    this.refreshTimeLayout = refreshTimeLayout;
    this.weakConfigView = weakConfigView;
    this.refreshText = refreshText;
    this.refreshTimeTitle = refreshTimeTitle;
    this.riskItemsTitle = riskItemsTitle;
    this.trustLevelDesc = trustLevelDesc;
    this.ultraViresView = ultraViresView;
  }

  /**
   * Implemented in TrustLevelFragmentBindingImpl, which also registers the model for change
   * callbacks and requests a rebind.
   */
  public abstract void setViewModel(com.pritevex.lib.viewmodel.TrustLevelViewModel viewModel);
}
