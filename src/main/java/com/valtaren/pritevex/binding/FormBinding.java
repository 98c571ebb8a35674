/*
 * Holds the views of a code-entry form (two buttons, an edit field, a hint, error, send and
 * countdown texts, and a TitleView) plus the InputSmsViewModel they display. A subclass picks the
 * views out of the inflated layout and passes them to the constructor, and because the fields are
 * final the set of views stays fixed for the object's life.
 */
package com.valtaren.pritevex.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FormBinding extends ViewDataBinding {


    public final androidx.appcompat.widget.AppCompatButton positiveButton;

    public final androidx.appcompat.widget.AppCompatButton negativeButton;

    public final androidx.appcompat.widget.AppCompatEditText inputEdit;

    public final androidx.appcompat.widget.AppCompatTextView inputHint;

    public final androidx.appcompat.widget.AppCompatTextView errorText;

    public final androidx.appcompat.widget.AppCompatTextView sendSmsText;

    public final androidx.appcompat.widget.AppCompatTextView countdownText;

    public final com.valtaren.pritevex.ui.view.TitleView titleView;

    /**
     * Protected so the subclass can read it when it pushes model values to the views; it stays
     * null until a model is set.
     */
    protected com.pritevex.lib.viewmodel.InputSmsViewModel mViewModel;

    protected FormBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root
            , int _localFieldCount, androidx.appcompat.widget.AppCompatButton positiveButton
            , androidx.appcompat.widget.AppCompatButton negativeButton
            , androidx.appcompat.widget.AppCompatEditText inputEdit
            , androidx.appcompat.widget.AppCompatTextView inputHint
            , androidx.appcompat.widget.AppCompatTextView errorText
            , androidx.appcompat.widget.AppCompatTextView sendSmsText
            , androidx.appcompat.widget.AppCompatTextView countdownText
            , com.valtaren.pritevex.ui.view.TitleView titleView
            ) {
        // _localFieldCount tells ViewDataBinding how many observable slots to reserve for this
        // binding's change listeners.
        super(_bindingComponent, _root, _localFieldCount);
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.inputEdit = inputEdit;
        this.inputHint = inputHint;
        this.errorText = errorText;
        this.sendSmsText = sendSmsText;
        this.countdownText = countdownText;
        this.titleView = titleView;
    }

}
