/*
 * Declares the final view references and the view model slot that a concrete binding fills for a
 * title bar with three property rows. A subclass maps the inflated views and passes them through
 * the constructor once. It also implements setViewModel for a WeakConfigViewModel.
 */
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

  public final PropertyView clientVersionView;

  public final PropertyView deviceRootView;

  public final PropertyView lockScreenView;

  /**
   * Null until a subclass stores a model; this class declares no getter for it.
   */
  protected com.pritevex.lib.viewmodel.WeakConfigViewModel mViewModel;

  /**
   * Views are assigned once, in this parameter order, and subclasses must pass them in the same
   * order.
   */
  protected FragmentWeakConfigBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TitleViewWithBg titleView, PropertyView clientVersionView, PropertyView deviceRootView,
      PropertyView lockScreenView) {
    // Runs before the four fields are assigned, so ViewDataBinding's setup never sees them.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.clientVersionView = clientVersionView;
    this.deviceRootView = deviceRootView;
    this.lockScreenView = lockScreenView;
  }

  public abstract void setViewModel(com.pritevex.lib.viewmodel.WeakConfigViewModel viewModel);
}
