/*
 * Shows one unusual-behaviour log record in a list row: the time, points and title texts, plus
 * four property rows for device model, client IP, address and device name. The record is not
 * observed. setRecord stores it and marks it dirty, and executeBindings then reads all seven
 * fields and writes them in one pass.
 */
package com.valtaren.pritevex.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valtaren.pritevex.ui.view.PropertyView;
import com.pritevex.lib.model.bean.UnusualBehaviorLog;

/**
 * Dirty bits: 0x1 means the record was set and 0x2 means rebind everything. The record is not
 * observed, so only setRecord or invalidateAll rebind.
 */
public class ItemUnusualBehaviorLogBindingImpl extends UnusualBehaviorLogItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * Starting at -1 sets every bit, so the first executeBindings runs the full bind.
     */
    private long mDirtyFlags = -1L;

    private final LinearLayout rootContainer;
    private final AppCompatTextView timeText;
    private final AppCompatTextView pointsText;

    static {
        sIncludes = null;
        // No id-only views, so mapBindings fills just the eight tagged views in slots 0 to 7.
        sViewsWithIds = null;
    }

    public ItemUnusualBehaviorLogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8,
                sIncludes, sViewsWithIds));
    }

    private ItemUnusualBehaviorLogBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Zero local fields because nothing is observed; the casts take the four property rows
        // from slots 4 to 7 and the title from slot 1.
        super(bindingComponent, root, 0
                , (PropertyView) bindings[5]
                , (PropertyView) bindings[7]
                , (PropertyView) bindings[6]
                , (PropertyView) bindings[4]
                , (AppCompatTextView) bindings[1]
        );
        this.rootContainer = (LinearLayout) bindings[0];
        this.rootContainer.setTag(null);
        // The time and points texts in slots 2 and 3 are kept privately because the base class has
        // no fields for them.
        this.timeText = (AppCompatTextView) bindings[2];
        this.timeText.setTag(null);
        this.pointsText = (AppCompatTextView) bindings[3];
        this.pointsText.setTag(null);
        this.modelView.setTag(null);
        this.clientIpView.setTag(null);
        this.addressView.setTag(null);
        this.deviceNameView.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so earlier bits are replaced by the rebind-everything bit.
            mDirtyFlags = 0x2L;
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
        // Id 33 is the same value setRecord passes to notifyPropertyChanged.
        if (33 == variableId) setRecord((UnusualBehaviorLog) variable); else return false;
        return true;
    }

    @Override
    public void setRecord(UnusualBehaviorLog Record) {
        this.mRecord = Record;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so no notification marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String recordCreateTime = null;
        java.lang.String recordTitle = null;
        java.lang.String recordDeviceModel = null;
        java.lang.String recordAddress = null;
        java.lang.String recordPoints = null;
        java.lang.String recordDeviceName = null;
        com.pritevex.lib.model.bean.UnusualBehaviorLog record = mRecord;
        java.lang.String recordClientIp = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null record leaves all seven strings null, and each view then receives null.
                if (record != null) {
                    // read record.createTime
                    recordCreateTime = record.getCreateTime();
                    // read record.deviceName
                    recordDeviceName = record.getDeviceName();
                    // read record.points
                    recordPoints = record.getPoints();
                    // read record.address
                    recordAddress = record.getAddress();
                    // read record.title
                    recordTitle = record.getTitle();
                    // read record.deviceModel
                    recordDeviceModel = record.getDeviceModel();
                    // read record.clientIp
                    recordClientIp = record.getClientIp();
                }
        }
        // One mask covers every view, so setting either bit rewrites all seven.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.timeText, recordCreateTime);
            TextViewBindingAdapter.setText(this.pointsText, recordPoints);
            this.modelView.setPropertyValue(recordDeviceModel);
            this.clientIpView.setPropertyValue(recordClientIp);
            this.addressView.setPropertyValue(recordAddress);
            this.deviceNameView.setPropertyValue(recordDeviceName);
            TextViewBindingAdapter.setText(this.titleText, recordTitle);
        }
    }
}
