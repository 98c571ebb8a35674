/*
 * Keeps a login form's views in step with a LoginViewModel and copies typed account and password
 * text back into it. setViewModel subscribes to the model, and each property change sets a bit in
 * mDirtyFlags through onChangeViewModel. executeBindings later takes and clears those bits under
 * the lock and refreshes only the views whose mask matches. Bit 0x1 marks a new model and 0x80 a
 * full invalidation, so both reach every view. Three cached click listeners send taps on tvTerms,
 * ivHelpIcon and tvForget to the model.
 */
package com.valtaren.pritevex.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.valtaren.pritevex.R;
import com.pritevex.lib.viewmodel.BR;
import com.pritevex.lib.viewmodel.LoginViewModel;
import com.pritevex.sdk.LoginType;

public class LoginBinding extends LoginBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have ids but no binding expression go to slots 11 to 17 of the array mapBindings
     * fills; slots 0 to 10 hold the views this class updates or whose tags it clears.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_login_setting, 11);
        sViewsWithIds.put(R.id.iv_login_logo, 12);
        sViewsWithIds.put(R.id.sms_area, 13);
        sViewsWithIds.put(R.id.btn_login, 14);
        sViewsWithIds.put(R.id.ll_button_select, 15);
        sViewsWithIds.put(R.id.tv_login_tip, 16);
        sViewsWithIds.put(R.id.tv_login_title, 17);
    }
    // views
    private final ConstraintLayout mboundView0;
    /**
     * mboundView4 shows the account icon and mboundView6 the password icon; both are swapped when
     * the login type changes.
     */
    private final AppCompatImageView mboundView4;
    private final AppCompatImageView mboundView6;
    /**
     * Only its visibility is bound: it shows while errorMessage is non-empty.
     */
    private final AppCompatTextView mboundView8;
    // listeners
    private SendSmsClickListener mSendSmsClickListener;
    /**
     * Each listener instance is made the first time a non-null model is bound, then reused and
     * rebound to each later model.
     */
    private ToggleDeviceActiveClickListener mToggleDeviceActiveClickListener;
    private SwitchLoginTypeClickListener mSwitchLoginTypeClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener etPasswordandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when etPassword's text changes and copies it into the current model; with no model
        // set, the edit stays only in the view.
        @Override
        public void onChange() {
            // Inverse of viewModel.password
            String viewModelPassword = TextViewBindingAdapter.getTextString(etPassword);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            LoginViewModel viewModel = mViewModel;

            // The model is read at change time, so a model swapped in after the watcher was
            // attached still receives the edits.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setPassword((viewModelPassword));
            }
        }
    };
    /**
     * Same as the password listener, but for etAccount and setAccount.
     */
    private InverseBindingListener etAccountandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.account
            String viewModelAccount = TextViewBindingAdapter.getTextString(etAccount);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            LoginViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setAccount((viewModelAccount));
            }
        }
    };
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows the flags to 0x80.
     */
    private long mDirtyFlags = -1;

    public LoginBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root and fills an 18-slot array, finding expression-bound views by
        // their tags and the rest through sViewsWithIds; the private constructor then casts each
        // slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private LoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (AppCompatTextView) bindings[10]
            , (AppCompatButton) bindings[14]
            , (AppCompatEditText) bindings[5]
            , (AppCompatEditText) bindings[1]
            , (AppCompatImageView) bindings[11]
            , (AppCompatImageView) bindings[12]
            , (AppCompatImageView) bindings[7]
            , (LinearLayout) bindings[15]
            , (ConstraintLayout) bindings[13]
            , (AppCompatTextView) bindings[17]
            , (AppCompatTextView) bindings[9]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[16]
            , (AppCompatTextView) bindings[3]
            );
        // The tags that let mapBindings find these views are cleared once the views are held, and
        // setRootTag then records this binding on root so it can be looked up from the view.
        this.tvTerms.setTag(null);
        this.etPassword.setTag(null);
        this.etAccount.setTag(null);
        this.ivHelpIcon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (AppCompatImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (AppCompatImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (AppCompatTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.tvBottom.setTag(null);
        this.tvForget.setTag(null);
        this.tvLogin.setTag(null);
        setRootTag(root);
        // Only schedules the first full bind; the views receive their values when executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x80 is part of every mask in executeBindings, so a full invalidation refreshes all
            // views; it is also the only bit that attaches the text watchers.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits no mask reads.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel variable id is accepted; any other id returns false so the caller can
        // tell it was not applied, and an object of the wrong type for that id fails on the cast.
        if (com.pritevex.lib.viewmodel.BR.viewModel == variableId) setViewModel((LoginViewModel) variable); else return false;
        return true;
    }

    public void setViewModel(LoginViewModel ViewModel) {
        // Puts the new model in observed slot 0, the single slot given to the superclass,
        // replacing the earlier one, so its property changes arrive through onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 is part of every mask, so a model swap rereads every property and rebinds the
            // three click listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field; anything else reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((LoginViewModel) object, fieldId);
        }
        return false;
    }
    // fieldId is a generated BR property id; 0 means all properties changed
    private boolean onChangeViewModel(LoginViewModel ViewModel, int fieldId) {
        // fieldId 0 sets 0x1, the same bit as a model swap, so the next pass rereads everything.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.countdownSeconds) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 24) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // An unhandled property id returns false and schedules nothing.
        return false;
    }

    @Override
    protected void executeBindings()  {
        long dirtyFlags;
        // The bits are copied and cleared in one locked step, so a change that arrives while the
        // views are being updated sets fresh bits and is kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every property read below is guarded against a null model, so with no model the strings
        // stay null, the seconds stay 0 and isAuthCodeLogin is false.
        LoginViewModel viewModel = mViewModel;
        boolean countdownIdle = true;
        boolean countdownRunning = false;
        SendSmsClickListener sendSmsClickListener = null;
        ToggleDeviceActiveClickListener toggleDeviceActiveClickListener = null;
        SwitchLoginTypeClickListener switchLoginTypeClickListener = null;
        String viewModelAccount = null;
        String viewModelPassword = null;
        String passwordHint = null;
        String switchLoginText = null;
        String accountHint = null;
        String countdownText = null;
        String viewModelErrorMessage = null;
        Drawable helpIconBackground = null;
        Drawable accountIcon = null;
        Drawable passwordIcon = null;
        boolean isAuthCodeLogin = false;
        int accountMaxLength = 0;
        int helpIconVisibility = 0;
        int errorVisibility = 0;
        int viewModelCountdownSeconds = 0;
        int tvForgetVisibility = 0;
        int tvLoginVisibility = 0;
        // 0xff covers the eight bits that invalidateAll, setViewModel and onChangeViewModel set;
        // each mask below is 0x80 and 0x1 plus one property bit. Example: an account change sets
        // 0x4, mask 0x85 matches, and only the account is reread.
        if ((dirtyFlags & 0xffL) != 0) {

            if (((dirtyFlags & 0x85L) != 0)) {
                if(viewModel != null) {
                    // read viewModel.account
                    viewModelAccount = viewModel.getAccount();
                }
            }
            // The listeners depend only on the model itself, so only 0x1 or 0x80 rebinds them;
            // with a null model they stay null and the clicks are cleared further down.
            if (((dirtyFlags & 0x81L) != 0)) {
                if(viewModel != null) {
                    // read viewModel::onSendSmsClick
                    sendSmsClickListener = (((mSendSmsClickListener == null) ? (mSendSmsClickListener = new SendSmsClickListener()) : mSendSmsClickListener).bind(viewModel));
                    // read viewModel::onToggleDeviceActive
                    toggleDeviceActiveClickListener = (((mToggleDeviceActiveClickListener == null) ? (mToggleDeviceActiveClickListener = new ToggleDeviceActiveClickListener()) : mToggleDeviceActiveClickListener).bind(viewModel));
                    // read viewModel::onSwitchLoginType
                    switchLoginTypeClickListener = (((mSwitchLoginTypeClickListener == null) ? (mSwitchLoginTypeClickListener = new SwitchLoginTypeClickListener()) : mSwitchLoginTypeClickListener).bind(viewModel));
                }
            }
            // deviceActive chooses between the two help icon backgrounds; a null model counts as
            // false.
            if (((dirtyFlags & 0xa1L) != 0)) {
                boolean viewModelDeviceActive = false;
                if (viewModel != null) {
                    // read viewModel.deviceActive
                    viewModelDeviceActive = viewModel.getDeviceActive();
                }
                if((dirtyFlags & 0xa1L) != 0) {
                    if(viewModelDeviceActive) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                // read viewModel.deviceActive ? @drawable/psd_show : @drawable/psd_hidden
                helpIconBackground = viewModelDeviceActive ? getDrawableFromResource(ivHelpIcon, R.drawable.psd_show) : getDrawableFromResource(ivHelpIcon, R.drawable.psd_hidden);
            }
            // The password is reread on its own bit 0x10 or on a model swap or invalidation.
            if (((dirtyFlags & 0x91L) != 0)) {
                if(viewModel != null) {
                    // read viewModel.password
                    viewModelPassword = viewModel.getPassword();
                }
            }
            // A null model yields a null type, which is not AUTHCODELOGIN, so the form falls back
            // to password mode.
            if (((dirtyFlags & 0x8bL) != 0)) {
                // read viewModel.loginType == LoginType.AUTHCODELOGIN
                isAuthCodeLogin = (viewModel != null ? viewModel.getLoginType() : null) == LoginType.AUTHCODELOGIN;
                if((dirtyFlags & 0x8bL) != 0) {
                    if(isAuthCodeLogin) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                    }
                }
                if((dirtyFlags & 0x83L) != 0) {
                    if(isAuthCodeLogin) {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x800000L;
                            dirtyFlags |= 0x2000000L;
                            dirtyFlags |= 0x8000000L;
                            dirtyFlags |= 0x80000000L;
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x400000L;
                            dirtyFlags |= 0x1000000L;
                            dirtyFlags |= 0x4000000L;
                            dirtyFlags |= 0x40000000L;
                            dirtyFlags |= 0x100000000L;
                    }
                }
                // Only a login type change, a model swap or an invalidation recomputes these
                // strings, drawables and limits; a countdown tick alone (0x8) enters the enclosing
                // block but skips this one.
                if((dirtyFlags & 0x83L) != 0) {
                    // read loginType == AUTHCODELOGIN ? @string/input_auth_code : @string/password_input_hint
                    passwordHint = (isAuthCodeLogin) ? (etPassword.getResources().getString(R.string.input_auth_code)) : (etPassword.getResources().getString(R.string.password_input_hint));
                    // read loginType == AUTHCODELOGIN ? @string/psdLogin : @string/smsLogin
                    switchLoginText = (isAuthCodeLogin) ? (tvTerms.getResources().getString(R.string.psdLogin)) : (tvTerms.getResources().getString(R.string.smsLogin));
                    // read loginType == AUTHCODELOGIN ? @drawable/ic_denglu_icon_shouji : @drawable/ic_denglu_icon_ren
                    accountIcon = (isAuthCodeLogin) ? getDrawableFromResource(mboundView4, R.drawable.ic_denglu_icon_shouji) : getDrawableFromResource(mboundView4, R.drawable.ic_denglu_icon_ren);
                    // read loginType == AUTHCODELOGIN ? 11 : 50
                    accountMaxLength = (isAuthCodeLogin) ? (11) : (50);
                    // read loginType == AUTHCODELOGIN ? @drawable/ic_denglu_icon_duanxin : @drawable/ic_denglu_icon_suo
                    passwordIcon = (isAuthCodeLogin) ? getDrawableFromResource(mboundView6, R.drawable.ic_denglu_icon_duanxin) : getDrawableFromResource(mboundView6, R.drawable.ic_denglu_icon_suo);
                    // read loginType == AUTHCODELOGIN ? View.GONE : View.VISIBLE
                    helpIconVisibility = (isAuthCodeLogin) ? (View.GONE) : (View.VISIBLE);
                    // read loginType == AUTHCODELOGIN ? @string/input_phone_number : @string/user_input_hint
                    accountHint = (isAuthCodeLogin) ? (etAccount.getResources().getString(R.string.input_phone_number)) : (etAccount.getResources().getString(R.string.user_input_hint));
                }
            }
            // Example: 45 seconds gives "45s"; with no model the text is "0s".
            if (((dirtyFlags & 0x89L) != 0)) {
                if(viewModel != null) {
                    // read viewModel.countdownSeconds
                    viewModelCountdownSeconds = viewModel.getCountdownSeconds();
                }

                // read Integer.toString(viewModel.countdownSeconds) + "s"
                countdownText = Integer.toString(viewModelCountdownSeconds) + "s";
            }
            // A null message and an empty one both hide mboundView8, and tvBottom still receives
            // that value.
            if (((dirtyFlags & 0xc1L) != 0)) {
                if(viewModel != null) {
                    // read viewModel.errorMessage
                    viewModelErrorMessage = viewModel.getErrorMessage();
                }

                // read viewModel.errorMessage is empty
                boolean viewModelErrorMessageEmpty = android.text.TextUtils.isEmpty(viewModelErrorMessage);
                if((dirtyFlags & 0xc1L) != 0) {
                    if(viewModelErrorMessageEmpty) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                // read viewModel.errorMessage == "" ? View.GONE : View.VISIBLE
                errorVisibility = viewModelErrorMessageEmpty ? View.GONE : View.VISIBLE;
            }
        }
        // 0x2000 and 0x8000 are set on the local copy only when isAuthCodeLogin was true, so the
        // seconds are checked only in auth-code mode; in every other case countdownIdle ends up
        // false.
        if((dirtyFlags & 0xa000L) != 0) {
            if(viewModel != null) {
                // read viewModel.countdownSeconds
                viewModelCountdownSeconds = viewModel.getCountdownSeconds();
            }
            if((dirtyFlags & 0x2000L) != 0) {
                // Any value other than 60 counts as a running countdown.
                countdownRunning = viewModelCountdownSeconds != 60;
            }
            if((dirtyFlags & 0x8000L) != 0) {
                // countdownIdle stays true only at exactly 60.
                if(viewModelCountdownSeconds != 60) {
                        countdownIdle = false;
                }
            }
            else {
                countdownIdle = false;
            }
        }
        else {
            countdownIdle = false;
        }
        // Password mode hides both the countdown text and the send button. Example in auth-code
        // mode: 45 seconds gives countdownRunning true and countdownIdle false, so tvLogin shows
        // "45s" and tvForget is gone; at 60 the two swap.
        if((dirtyFlags & 0x8bL) != 0) {
            if(!isAuthCodeLogin) {
                    countdownRunning = false;
            }
            if(!isAuthCodeLogin) {
                    countdownIdle = false;
            }
            if((dirtyFlags & 0x8bL) != 0) {
                if(countdownRunning) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
            if((dirtyFlags & 0x8bL) != 0) {
                if(countdownIdle) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }

            // the countdown text shows while counting, the send button while idle
            tvLoginVisibility = (countdownRunning) ? View.VISIBLE : View.GONE;
            tvForgetVisibility = (countdownIdle) ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x81L) != 0) {
            // tvTerms switches the login type, ivHelpIcon toggles deviceActive, and tvForget sends
            // the SMS. These listeners are null while no model is set.
            this.tvTerms.setOnClickListener(switchLoginTypeClickListener);
            this.ivHelpIcon.setOnClickListener(toggleDeviceActiveClickListener);
            this.tvForget.setOnClickListener(sendSmsClickListener);
        }
        // The tvTerms label, both hints, the account length cap, the help icon's visibility and
        // both icons all follow the login type together.
        if ((dirtyFlags & 0x83L) != 0) {
            TextViewBindingAdapter.setText(this.tvTerms, switchLoginText);
            this.etPassword.setHint(passwordHint);
            this.etAccount.setHint(accountHint);
            TextViewBindingAdapter.setMaxLength(this.etAccount, accountMaxLength);
            this.ivHelpIcon.setVisibility(helpIconVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView4, accountIcon);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView6, passwordIcon);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            // TextViewBindingAdapter.setText leaves the field alone when its text already matches,
            // so the watcher writing the same value back into the model does not start a loop.
            TextViewBindingAdapter.setText(this.etPassword, viewModelPassword);
        }
        // Only 0x80 attaches the watchers, so they go on once per full invalidation and stay
        // across model swaps; each one reads mViewModel when it fires.
        if ((dirtyFlags & 0x80L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etPassword, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etPasswordandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etAccount, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etAccountandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x85L) != 0) {
            TextViewBindingAdapter.setText(this.etAccount, viewModelAccount);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            // The background is replaced only on a deviceActive change, a model swap or an
            // invalidation.
            ViewBindingAdapter.setBackground(this.ivHelpIcon, helpIconBackground);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            this.mboundView8.setVisibility(errorVisibility);
            TextViewBindingAdapter.setText(this.tvBottom, viewModelErrorMessage);
        }
        // In auth-code mode exactly one of tvForget and tvLogin is visible; in password mode
        // neither is.
        if ((dirtyFlags & 0x8bL) != 0) {
            this.tvForget.setVisibility(tvForgetVisibility);
            this.tvLogin.setVisibility(tvLoginVisibility);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            // The text is refreshed on every tick even while tvLogin is hidden.
            TextViewBindingAdapter.setText(this.tvLogin, countdownText);
        }
    }
    // Listener Stub Implementations
    public static class SendSmsClickListener implements View.OnClickListener{
        private LoginViewModel viewModel;
        /**
         * Stores the model and returns null for a null model, so executeBindings passes null to
         * setOnClickListener and the view loses its click handler.
         */
        public SendSmsClickListener bind(LoginViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Uses the model that bind last stored; executeBindings calls bind and installs the
            // listener only when it has a non-null model.
            viewModel.onSendSmsClick(arg0);
        }
    }
    /**
     * Same rebinding scheme as SendSmsClickListener; a click calls onToggleDeviceActive.
     */
    public static class ToggleDeviceActiveClickListener implements View.OnClickListener{
        private LoginViewModel viewModel;
        public ToggleDeviceActiveClickListener bind(LoginViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            viewModel.onToggleDeviceActive(arg0);
        }
    }
    /**
     * Works like the other two listeners; executeBindings installs it on tvTerms, and a click
     * calls onSwitchLoginType.
     */
    public static class SwitchLoginTypeClickListener implements View.OnClickListener{
        private LoginViewModel viewModel;
        public SwitchLoginTypeClickListener bind(LoginViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            viewModel.onSwitchLoginType(arg0);
        }
    }

}
