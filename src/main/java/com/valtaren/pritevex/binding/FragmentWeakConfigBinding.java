package com.valtaren.pritevex.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valtaren.pritevex.ui.view.PropertyView;
import com.valtaren.pritevex.ui.view.TitleViewWithBg;

/**
 * Abstract binding for a title and three PropertyView rows; its view model field is typed
 * WeakConfigViewModel.
 */
public abstract class FragmentWeakConfigBinding extends ViewDataBinding {
  public final TitleViewWithBg titleView;

  public final PropertyView firstPropertyView;

  public final PropertyView secondPropertyView;

  public final PropertyView thirdPropertyView;

  protected com.pritevex.lib.viewmodel.WeakConfigViewModel mViewModel;

  /**
   * Views are assigned once, in this parameter order, and subclasses must pass them in the same
   * order.
   */
  protected FragmentWeakConfigBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TitleViewWithBg titleView, PropertyView firstPropertyView, PropertyView secondPropertyView,
      PropertyView thirdPropertyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.firstPropertyView = firstPropertyView;
    this.secondPropertyView = secondPropertyView;
    this.thirdPropertyView = thirdPropertyView;
  }

  public abstract void setViewModel(com.pritevex.lib.viewmodel.WeakConfigViewModel viewModel);
}
