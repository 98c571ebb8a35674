/*
 * Holds public references to the views of one layout and the MeViewModel bound to them, for
 * MeBinding to fill and update. The constructor only stores the views it is given; locating them
 * and binding values happen in the subclass.
 */
package com.valtaren.pritevex.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valtaren.pritevex.ui.view.EnterButton;
import com.pritevex.lib.viewmodel.MeViewModel;

public abstract class MeBindingBase extends ViewDataBinding {
    // views
    public final EnterButton ebAbout;
    public final EnterButton ebDevice;
    public final EnterButton ebSetting;
    public final EnterButton ebSystem;
    public final EnterButton ebTrustLevel;
    public final AppCompatImageView ivMeBg;
    public final AppCompatTextView tvUserName;
    public final AppCompatTextView tvMeMobile;
    public final AppCompatTextView tvMePortrait;
    public final AppCompatTextView tvMeTitle;
    public final LinearLayout meCardLayout;
    // variables
    protected MeViewModel mViewModel;

    /**
     * localFieldCount tells ViewDataBinding how many observed slots to keep; MeBinding passes 1.
     * Views are passed by position, and the order here differs from the field order (meCardLayout
     * comes before tvMePortrait), so callers must follow this list.
     */
    protected MeBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , EnterButton ebAbout
        , EnterButton ebDevice
        , EnterButton ebSetting
        , EnterButton ebSystem
        , EnterButton ebTrustLevel
        , AppCompatImageView ivMeBg
        , AppCompatTextView tvUserName
        , AppCompatTextView tvMeMobile
        , LinearLayout meCardLayout
        , AppCompatTextView tvMePortrait
        , AppCompatTextView tvMeTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ebAbout = ebAbout;
        this.ebDevice = ebDevice;
        this.ebSetting = ebSetting;
        this.ebSystem = ebSystem;
        this.ebTrustLevel = ebTrustLevel;
        this.ivMeBg = ivMeBg;
        this.tvUserName = tvUserName;
        this.tvMeMobile = tvMeMobile;
        this.meCardLayout = meCardLayout;
        this.tvMePortrait = tvMePortrait;
        this.tvMeTitle = tvMeTitle;
    }
}
