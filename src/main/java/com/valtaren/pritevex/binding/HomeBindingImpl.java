/*
 * Renders the home screen from a MainViewModel. The private constructor casts the nineteen mapped
 * views into the base fields and schedules a full refresh. Two observable slots carry change
 * notices: slot 0 for the model, and slot 1 for its connected LiveData, which executeBindings
 * registers anew each time it reads it. onFieldChange turns each notice into a bit in mDirtyFlags,
 * and executeBindings clears the bits under the lock and rewrites only the views whose masks
 * match. The connected value drives colours, icons, list and hint visibility and the status text,
 * while three other model properties drive the button's enabled state, visibility and text.
 */
package com.valtaren.pritevex.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.valtaren.pritevex.R;
import com.pritevex.lib.viewmodel.MainViewModel;

public class HomeBindingImpl extends HomeBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 6 to 18 come from layout ids; slots 0 to 5 are missing here and are found by binding
     * tags instead, which the constructor then clears.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.home_card_status, 6);
        sViewsWithIds.put(R.id.homeTitle, 7);
        sViewsWithIds.put(R.id.home_card_layout, 8);
        sViewsWithIds.put(R.id.home_card_layout_top, 9);
        sViewsWithIds.put(R.id.homeRole, 10);
        sViewsWithIds.put(R.id.home_status_time, 11);
        sViewsWithIds.put(R.id.homeTrustLevel, 12);
        sViewsWithIds.put(R.id.homeTrustLevelText, 13);
        sViewsWithIds.put(R.id.home_line, 14);
        sViewsWithIds.put(R.id.home_permission_layout, 15);
        sViewsWithIds.put(R.id.homePermission, 16);
        sViewsWithIds.put(R.id.homePermissionText, 17);
        sViewsWithIds.put(R.id.home_application_layout, 18);
    }
    private final LinearLayout rootLayout;

    public HomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 19 is the array length, indices 0 to 18; the order of the casts below fixes which view
        // each base field gets.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private HomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (android.widget.Chronometer) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.connectButton.setTag(null);
        this.statusIcon.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.hintText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        // 0x40 is in every top-level mask (0x43, 0x49, 0x51, 0x61), so the first pass sets every
        // bound attribute even with no model.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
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
        if (com.pritevex.lib.viewmodel.BR.viewModel == variableId) setViewModel((MainViewModel) variable); else return false;
        return true;
    }

    public void setViewModel(com.pritevex.lib.viewmodel.MainViewModel ViewModel) {
        // Slot 0 is the one routed to onChangeViewModel; the new model also sets 0x1, which all
        // four masks contain.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((MainViewModel) object, fieldId);
            case 1 :
                // Slot 1 is the connected LiveData registered in executeBindings; its only handled
                // notice is fieldId 0, which maps to bit 0x2.
                return onChangeViewModelConnected((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(MainViewModel ViewModel, int fieldId) {
        // fieldId 0 (all properties) marks the whole model through 0x1. Each other id maps to one
        // property: 16 sets 0x8, which the 0x49 mask reads for buttonEnabled; 9 sets 0x10, which
        // 0x51 reads for connectButtonVisibility; 20 sets 0x20, which 0x61 reads for buttonText.
        // Anything else returns false and marks nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelConnected(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelConnected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot, then clear under the lock, so a notice that arrives while views are being
            // written sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelConnected = null;
        java.lang.Boolean viewModelConnectedGetValue = null;
        com.pritevex.lib.viewmodel.MainViewModel viewModel = mViewModel;
        boolean viewModelConnectedValue = false;
        int viewModelConnectedTextColor = 0;
        Drawable viewModelConnectedStatusIcon = null;
        int viewModelConnectedListVisibility = 0;
        int viewModelConnectedHintVisibility = 0;
        java.lang.String viewModelConnectedStatusText = null;
        Drawable viewModelConnectedButtonBackground = null;
        java.lang.String viewModelButtonText = null;
        int viewModelConnectButtonVisibility = 0;
        boolean viewModelButtonEnabled = false;

        if ((dirtyFlags & 0x7bL) != 0) {

            // 0x43 covers a new model (0x1), a LiveData change (0x2) and invalidation (0x40); a
            // change to buttonText alone, for example, skips this whole block.
            if ((dirtyFlags & 0x43L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.connected
                        viewModelConnected = viewModel.getConnected();
                    }
                    // Called even when the model or the LiveData is null, so slot 1 keeps
                    // following the LiveData of the current model.
                    updateLiveDataRegistration(1, viewModelConnected);


                    if (viewModelConnected != null) {
                        // read viewModel.connected.getValue()
                        viewModelConnectedGetValue = viewModelConnected.getValue();
                    }


                    // read viewModel.connected.getValue() == true
                    viewModelConnectedValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelConnectedGetValue);
                // safeUnbox turns a null Boolean into false, so a null model, a null LiveData or
                // an unset value all give the disconnected look. The bits 0x80 to 0x40000 set
                // below only mark the branch in the local copy; no later mask tests them.
                if((dirtyFlags & 0x43L) != 0) {
                    if(viewModelConnectedValue) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x20000L;
                    }
                }


                    // For example, connected true gives brand_blue button text, the connect icon,
                    // a visible list, a hidden hint, the connect status string and the connect
                    // background; false gives white text and the disconnect resources, with the
                    // list gone and the hint shown.
                    viewModelConnectedTextColor = viewModelConnectedValue ? ViewDataBinding.getColorFromResource(connectButton, R.color.brand_blue) : ViewDataBinding.getColorFromResource(connectButton, R.color.white);
                    viewModelConnectedStatusIcon = viewModelConnectedValue ? ViewDataBinding.getDrawableFromResource(statusIcon, R.drawable.ic_home_connect) : ViewDataBinding.getDrawableFromResource(statusIcon, R.drawable.ic_home_disconnect);
                    // read viewModel.connected.getValue() == true ? View.VISIBLE : View.GONE
                    viewModelConnectedListVisibility = viewModelConnectedValue ? View.VISIBLE : View.GONE;
                    // read viewModel.connected.getValue() == true ? View.GONE : View.VISIBLE
                    viewModelConnectedHintVisibility = viewModelConnectedValue ? View.GONE : View.VISIBLE;
                    viewModelConnectedStatusText = viewModelConnectedValue ? statusText.getResources().getString(R.string.home_connect_text) : statusText.getResources().getString(R.string.home_disconnect_text);
                    viewModelConnectedButtonBackground = viewModelConnectedValue ? ViewDataBinding.getDrawableFromResource(connectButton, R.drawable.home_connect_btn) : ViewDataBinding.getDrawableFromResource(connectButton, R.drawable.home_disconnect_btn);
            }
        }
        // Each of the three remaining properties is read only when its own bit, the model bit or
        // the invalidate bit is set; with a null model the defaults stay as null text, visibility
        // 0 and enabled false.
        if ((dirtyFlags & 0x61L) != 0) {


                if (viewModel != null) {
                    // read viewModel.buttonText
                    viewModelButtonText = viewModel.getButtonText();
                }
        }
        if ((dirtyFlags & 0x51L) != 0) {


                if (viewModel != null) {
                    // read viewModel.connectButtonVisibility
                    viewModelConnectButtonVisibility = viewModel.getConnectButtonVisibility();
                }
        }
        if ((dirtyFlags & 0x49L) != 0) {


                if (viewModel != null) {
                    // read viewModel.buttonEnabled
                    viewModelButtonEnabled = viewModel.isButtonEnabled();
                }
        }
        if ((dirtyFlags & 0x49L) != 0) {

            // With a null model the button is disabled, because viewModelButtonEnabled keeps its
            // default of false.
            this.connectButton.setEnabled(viewModelButtonEnabled);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            // All six writes share the 0x43 mask because they all derive from the one connected
            // value computed above.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.connectButton, viewModelConnectedButtonBackground);
            this.connectButton.setTextColor(viewModelConnectedTextColor);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.statusIcon, viewModelConnectedStatusIcon);
            this.recyclerView.setVisibility(viewModelConnectedListVisibility);
            this.hintText.setVisibility(viewModelConnectedHintVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(statusText, viewModelConnectedStatusText);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            // connectButtonVisibility is applied unchanged. With a null model it is 0,
            // which is View.VISIBLE.
            this.connectButton.setVisibility(viewModelConnectButtonVisibility);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Runs on 0x61: a new model, a buttonText change (0x20) or an invalidation.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.connectButton, viewModelButtonText);
        }
    }
    // bits of pending changes; cleared when the bindings are executed
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
