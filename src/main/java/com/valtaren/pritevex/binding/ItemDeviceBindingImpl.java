/*
 * Binds one device from a DeviceItemViewModel to a card with an icon, a name and five property
 * rows. It observes the view model as local field 0. Field id 0 marks the device as changed, and
 * field id 28 sets its own bit. executeBindings reads the device once and chooses a PC or phone
 * icon from its platform. It also reloads the last login time only for a full change or a new
 * model.
 */
package com.valtaren.pritevex.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valtaren.pritevex.R;
import com.valtaren.pritevex.ui.view.PropertyView;
import com.pritevex.go.Device;
import com.pritevex.lib.viewmodel.DeviceItemViewModel;

public class ItemDeviceBindingImpl extends DeviceItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * Bits: 0x1 means the view model was set or notified with field 0, 0x2 means field 28 changed,
     * and 0x4 means rebind everything. Bits 0x8 and 0x10 are set only on the local copy inside
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    private final CardView card;
    /**
     * The name text sits in slot 2 and is kept here because the base class has no field for it.
     */
    private final AppCompatTextView nameText;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These three delete views have ids but no expressions, so they are listed here to land in
        // slots 8 to 10.
        sViewsWithIds.put(R.id.ll_delete_container, 8);
        sViewsWithIds.put(R.id.iv_delete_device, 9);
        sViewsWithIds.put(R.id.tv_device_delete, 10);
    }

    public ItemDeviceBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eleven slots: 0 is the card, 1 to 7 are the bound views and 8 to 10 are the delete
        // views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11,
                sIncludes, sViewsWithIds));
    }

    private ItemDeviceBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // There is one local field, the view model at id 0; the casts pick each base-class view
        // out of its slot.
        super(bindingComponent, root, 1
                , (AppCompatImageView) bindings[9]
                , (AppCompatImageView) bindings[1]
                , (LinearLayout) bindings[8]
                , (PropertyView) bindings[5]
                , (PropertyView) bindings[4]
                , (PropertyView) bindings[7]
                , (PropertyView) bindings[6]
                , (PropertyView) bindings[3]
                , (AppCompatTextView) bindings[10]
        );
        this.deviceIcon.setTag(null);
        this.card = (CardView) bindings[0];
        this.card.setTag(null);
        this.nameText = (AppCompatTextView) bindings[2];
        this.nameText.setTag(null);
        this.versionView.setTag(null);
        this.idView.setTag(null);
        this.locationView.setTag(null);
        this.lastLoginTimeView.setTag(null);
        this.osView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so earlier bits are replaced by the single
            // rebind-everything bit.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (com.pritevex.lib.viewmodel.BR.viewModel == variableId) setViewModel((DeviceItemViewModel) variable); else return false;
        return true;
    }

    @Override
    public void setViewModel(DeviceItemViewModel ViewModel) {
        // Moves observation to the new model as local field 0 before storing it, so notifications
        // from the old one stop marking this binding.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((DeviceItemViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(DeviceItemViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
            return true;
        }
        else if (fieldId == 28) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String lastLoginTime = null;
        Drawable deviceIconDrawable = null;
        Device device = null;
        final DeviceItemViewModel viewModel = mViewModel;
        java.lang.String deviceName = null;
        java.lang.String deviceId = null;
        java.lang.String deviceLastLoginLocation = null;
        java.lang.String deviceOs = null;
        java.lang.String deviceVersion = null;
        // With no device, the platform stays 0 and every string stays null, so the phone icon
        // shows and the texts receive null.
        int devicePlatform = 0;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.device
                    device = viewModel.getDevice();
                }


                if (device != null) {
                    deviceName = device.getName();
                    deviceId = device.getId();
                    deviceLastLoginLocation = device.getLast_login_location();
                    deviceOs = device.getOs();
                    devicePlatform = device.getPlatform();
                    deviceVersion = device.getVersion();
                }


                // platform 1 is shown with the PC icon, any other with the phone icon
                boolean devicePcPlatform = devicePlatform == 1;
            if((dirtyFlags & 0x7L) != 0) {
                if(devicePcPlatform) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // For example, platform 1 gives the PC drawable, while 0 or 2 gives the phone
                // drawable.
                deviceIconDrawable = getDrawableFromResource(this.deviceIcon, devicePcPlatform
                        ? R.drawable.ic_wodeshebei_view_pc : R.drawable.ic_wodeshebei_view_shouji);

                // Only bits 0x1 or 0x4 reload the time. A field-28 change alone gives flags 0x2,
                // and 0x2 & 0x5 is 0, so the row keeps its previous text.
                if ((dirtyFlags & 0x5L) != 0 && viewModel != null) {
                    // read viewModel.lastLoginTime
                    lastLoginTime = viewModel.getLastLoginTime();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.deviceIcon, deviceIconDrawable);
            TextViewBindingAdapter.setText(this.nameText, deviceName);
            this.versionView.setPropertyValue(deviceVersion);
            this.idView.setPropertyValue(deviceId);
            this.locationView.setPropertyValue(deviceLastLoginLocation);
            this.osView.setPropertyValue(deviceOs);
        }
        // This uses the same 0x5 mask as the read above, so the row is written only when the time
        // was reloaded.
        if ((dirtyFlags & 0x5L) != 0) {
            this.lastLoginTimeView.setPropertyValue(lastLoginTime);
        }
    }
}
