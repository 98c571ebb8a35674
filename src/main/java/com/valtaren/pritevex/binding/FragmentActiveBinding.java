/*
 * Abstract data-binding base for the activation screen. Its constructor stores the five views the
 * subclass passes in as public final fields and forwards the component, the root and the local
 * field count to ViewDataBinding. mViewModel is protected, and only a subclass such as
 * FragmentActiveBindingImpl sets and observes it.
 */
package com.valtaren.pritevex.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valtaren.pritevex.ui.view.TitleView;

/**
 * Base binding that keeps the layout's five views as final fields, plus a view model field for
 * subclasses.
 */
public abstract class FragmentActiveBinding extends ViewDataBinding {
  public final AppCompatButton backToLoginButton;

  public final AppCompatImageView iconImage;

  public final TitleView titleView;

  public final AppCompatTextView messageText;

  public final AppCompatTextView verifyingText;

  /**
   * Null until the subclass stores a model.
   */
  protected com.pritevex.lib.viewmodel.ActiveViewModel mViewModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding and sets how many observable slots a
   * subclass can track.
   */
  protected FragmentActiveBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton backToLoginButton, AppCompatImageView iconImage, TitleView titleView,
      AppCompatTextView messageText, AppCompatTextView verifyingText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backToLoginButton = backToLoginButton;
    this.iconImage = iconImage;
    this.titleView = titleView;
    this.messageText = messageText;
    this.verifyingText = verifyingText;
  }
}
