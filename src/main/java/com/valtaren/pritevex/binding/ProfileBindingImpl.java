/*
 * Fills the profile layout from a ProfileViewModel: the model's status text goes into
 * portraitText, and five fields of its User go into the company, department, mobile, name and
 * title rows. Changes arrive as bits in mDirtyFlags, set under the object lock by setViewModel,
 * model notifications or invalidateAll. executeBindings takes and clears those bits before
 * reading. Nothing flows back from the views, so no listeners are kept.
 */
package com.valtaren.pritevex.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valtaren.pritevex.R;
import com.pritevex.lib.model.bean.User;
import com.pritevex.lib.viewmodel.ProfileViewModel;

/**
 * Binds one ProfileViewModel to the profile views in one direction only; the user-derived rows are
 * rewritten together whenever the model or its user changes.
 */
public class ProfileBindingImpl extends ProfileBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 7 to 12 come from this table; slots 0 to 6 are the root and the six views written
        // in executeBindings.
        sViewsWithIds.put(R.id.tv_profile_title, 7);
        sViewsWithIds.put(R.id.tv_profile_portrait_hint, 8);
        sViewsWithIds.put(R.id.vw_profile_split_line, 9);
        sViewsWithIds.put(R.id.iv_online_status, 10);
        sViewsWithIds.put(R.id.tv_profile_id, 11);
        sViewsWithIds.put(R.id.tv_profile_role, 12);
    }
    // views
    private final ConstraintLayout rootLayout;

    public ProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Thirteen slots: the root, six written views and six more from sViewsWithIds.
        this(bindingComponent, root, ProfileBindingImpl.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (com.valtaren.pritevex.ui.view.TitleViewWithBg) bindings[7]
            , (com.valtaren.pritevex.ui.view.UserInfoItem) bindings[4]
            , (com.valtaren.pritevex.ui.view.UserInfoItem) bindings[5]
            , (com.valtaren.pritevex.ui.view.UserInfoItem) bindings[10]
            , (com.valtaren.pritevex.ui.view.UserInfoItem) bindings[3]
            , (com.valtaren.pritevex.ui.view.UserInfoItem) bindings[2]
            , (com.valtaren.pritevex.ui.view.UserInfoItem) bindings[6]
            , (android.view.View) bindings[9]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.portraitText.setTag(null);
        this.companyItem.setTag(null);
        this.departmentItem.setTag(null);
        this.mobileItem.setTag(null);
        this.nameItem.setTag(null);
        this.titleItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x8 sits in both masks used below (0x9 and 0xd), so a full rebind rewrites each
                // bound view; pending bits are replaced, not combined.
                mDirtyFlags = 0x8L;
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
        if (com.pritevex.lib.viewmodel.BR.viewModel == variableId) setViewModel((ProfileViewModel) variable); else return false;
        return true;
    }

    public void setViewModel(com.pritevex.lib.viewmodel.ProfileViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

        @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.pritevex.lib.viewmodel.ProfileViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 marks the whole model (0x1) and id 29 its user (0x4); other ids return false. A
     * user change sets only 0x4, which is in 0xd but not 0x9, so the rows refresh while
     * portraitText is left as it is.
     */
    private boolean onChangeViewModel(com.pritevex.lib.viewmodel.ProfileViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        ProfileViewModel viewModel = this.viewModel;
        // viewModel.user == null
        boolean viewModelUserJavaLangObjectNull = false;
        java.lang.String viewModelStatusText = null;
        User viewModelUser = null;

        // 0xd = 0x1 (model) | 0x4 (user) | 0x8 (full rebind).
        if ((dirtyFlags & 0xdL) != 0) {
            // The status text is read only for 0x9, a model swap or full rebind, and not for a
            // user change.
            if ((dirtyFlags & 0x9L) != 0) {
                if (viewModel != null) {
                    viewModelStatusText = viewModel.getStatusText();
                }
            }
            if (viewModel != null) {
                // read viewModel.user
                viewModelUser = viewModel.getUser();
            }
            // A null model leaves viewModelUser null too, so it is handled the same as a model
            // with no user.
            viewModelUserJavaLangObjectNull = (viewModelUser) == (null);
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModelUserJavaLangObjectNull) {
                        dirtyFlags |= 0x20L | 0x80L | 0x200L | 0x800L | 0x2000L;
                }
                else {
                        // The bits 0x10, 0x40, 0x100, 0x400 and 0x1000 gate the getter calls below
                        // and are set only when a user exists, so no getter runs on a null user.
                        dirtyFlags |= 0x10L | 0x40L | 0x100L | 0x400L | 0x1000L;
                }
            }
        }
        java.lang.String userTitle = (dirtyFlags & 0x40L) != 0 && viewModelUser != null ? viewModelUser.getTitle() : null;
        java.lang.String userDepartmentName = (dirtyFlags & 0x10L) != 0 && viewModelUser != null ? viewModelUser.getDepartmentName() : null;
        java.lang.String userMobile = (dirtyFlags & 0x1000L) != 0 && viewModelUser != null ? viewModelUser.getMobile() : null;
        java.lang.String userName = (dirtyFlags & 0x400L) != 0 && viewModelUser != null ? viewModelUser.getName() : null;
        java.lang.String userCompanyId = (dirtyFlags & 0x100L) != 0 && viewModelUser != null ? viewModelUser.getCompanyId() : null;
        java.lang.String companyValue = null;
        java.lang.String departmentValue = null;
        java.lang.String nameValue = null;
        java.lang.String mobileValue = null;
        java.lang.String titleValue = null;
        if ((dirtyFlags & 0xdL) != 0) {
            // every item shows "NULL" while the view model has no user
            departmentValue = viewModelUserJavaLangObjectNull ? "NULL" : userDepartmentName;
            titleValue = viewModelUserJavaLangObjectNull ? "NULL" : userTitle;
            companyValue = viewModelUserJavaLangObjectNull ? "NULL" : userCompanyId;
            nameValue = viewModelUserJavaLangObjectNull ? "NULL" : userName;
            mobileValue = viewModelUserJavaLangObjectNull ? "NULL" : userMobile;
        }
        // portraitText gets null when the model is null.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.portraitText, viewModelStatusText);
        }
        // All five rows are set together. A non-null user whose getter returns null passes that
        // null to setItemValue rather than "NULL".
        if ((dirtyFlags & 0xdL) != 0) {
            this.companyItem.setItemValue(companyValue);
            this.departmentItem.setItemValue(departmentValue);
            this.mobileItem.setItemValue(mobileValue);
            this.nameItem.setItemValue(nameValue);
            this.titleItem.setItemValue(titleValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 2 (0x4L): viewModel.user
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.user.departmentName
        flag 5 (0x20L): viewModel.user.departmentName
        flag 6 (0x40L): viewModel.user.title
        flag 7 (0x80L): viewModel.user.title
        flag 8 (0x100L): viewModel.user.companyId
        flag 9 (0x200L): viewModel.user.companyId
        flag 10 (0x400L): viewModel.user.name
        flag 11 (0x800L): viewModel.user.name
        flag 12 (0x1000L): viewModel.user.mobile
        flag 13 (0x2000L): viewModel.user.mobile
    flag mapping end*/
}
