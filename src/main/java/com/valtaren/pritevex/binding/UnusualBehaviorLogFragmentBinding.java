/*
 * Holds the four views of the unusual behavior log screen and a slot for its
 * UnusualBehaviorLogViewModel. The subclass looks the views up and supplies them through the
 * constructor in this order.
 */
package com.valtaren.pritevex.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valtaren.pritevex.ui.view.TitleViewWithBg;

public abstract class UnusualBehaviorLogFragmentBinding extends ViewDataBinding {
  public final SwipeRefreshLayout swipeRefresh;

  public final RecyclerView recyclerView;

  public final TitleViewWithBg titleView;

  public final AppCompatTextView countText;

  /**
   * Assigned by the subclass's setViewModel.
   */
  protected com.pritevex.lib.viewmodel.UnusualBehaviorLogViewModel mViewModel;

  /**
   * The parameter order must match the casts in UnusualBehaviorLogFragmentBindingImpl, because
   * nothing else ties each view to its field.
   */
  protected UnusualBehaviorLogFragmentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, SwipeRefreshLayout swipeRefresh, RecyclerView recyclerView,
      TitleViewWithBg titleView, AppCompatTextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.swipeRefresh = swipeRefresh;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
    this.countText = countText;
  }

  public abstract void setViewModel(com.pritevex.lib.viewmodel.UnusualBehaviorLogViewModel viewModel);
}
