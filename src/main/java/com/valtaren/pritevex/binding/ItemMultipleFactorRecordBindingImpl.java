/*
 * Binds one multiple-factor verification record to a list row. It sets the creation time and
 * either a coloured status text or an action button, chosen by the record's state. setRecord
 * stores the record, and executeBindings reads its state and time. It then derives the text,
 * colour and visibility from two tests: state equals 1 and state equals 0.
 */
package com.valtaren.pritevex.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valtaren.pritevex.R;
import com.pritevex.lib.model.bean.MultipleFactorRecord;

/**
 * Dirty bits: 0x1 means the record was set and 0x2 means rebind everything. Nothing is observed,
 * so only setRecord or invalidateAll cause a rebind.
 */
public class ItemMultipleFactorRecordBindingImpl extends MultipleFactorItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * Starting at -1 sets every bit, so the first executeBindings always runs the full bind.
     */
    private long mDirtyFlags = -1L;

    private final LinearLayout rootContainer;
    private final AppCompatTextView statusText;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These three views have ids but no expressions, so they are listed here to land in slots
        // 4 to 6.
        sViewsWithIds.put(R.id.mulDesc, 4);
        sViewsWithIds.put(R.id.area, 5);
        sViewsWithIds.put(R.id.icon, 6);
    }

    public ItemMultipleFactorRecordBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: 0 is the root, 1 to 3 are the time, button and status text, and 4 to 6 are
        // listed above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7,
                sIncludes, sViewsWithIds));
    }

    private ItemMultipleFactorRecordBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Zero local fields, because the record is never observed; the time text comes from slot 1
        // and the button from slot 2.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[5]
                , (AppCompatButton) bindings[2]
                , (AppCompatImageView) bindings[6]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[1]
        );
        this.actionButton.setTag(null);
        // The status text in slot 3 is kept privately because the base class exposes no field for
        // it.
        this.rootContainer = (LinearLayout) bindings[0];
        this.rootContainer.setTag(null);
        this.statusText = (AppCompatTextView) bindings[3];
        this.statusText.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, replacing earlier bits with the rebind-everything bit.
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
        // Id 37 is the same value setRecord passes to notifyPropertyChanged.
        if (37 == variableId) setRecord((MultipleFactorRecord) variable); else return false;
        return true;
    }

    @Override
    public void setRecord(MultipleFactorRecord Record) {
        this.mRecord = Record;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no notification ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String statusTextString = null;
        int statusTextColor = 0;
        int statusTextVisibility = 0;
        int actionButtonVisibility = 0;
        java.lang.String recordCreateTime = null;
        com.pritevex.lib.model.bean.MultipleFactorRecord record = mRecord;
        // A null record leaves the state at 0, so the button shows, the status text is hidden and
        // the time receives null.
        int recordState = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // read record.state
            if(record != null) {
                    recordState = record.getState();
                   recordCreateTime = record.getCreateTime();
            }


                boolean recordStateInt1 = (recordState) == (1);
                boolean recordStateInt0 = (recordState) == (0);
            if((dirtyFlags & 0x3L) != 0) {
                if(recordStateInt1) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(recordStateInt0) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x100L;
                }
            }
                // State 1 gives the success text in green, shown, with the button gone. State 2
                // gives the failed text in red, shown. State 0 also sets the failed text in red
                // but hides it and shows the button.
                statusTextString = this.statusText.getResources().getString(recordStateInt1
                        ? R.string.discover_verify_success : R.string.discover_verify_failed);
                statusTextColor = getColorFromResource(this.statusText, recordStateInt1
                        ? R.color.status_green : R.color.alert_red);
                // state 0 shows the button instead of the status text
                statusTextVisibility = recordStateInt0 ? View.GONE : View.VISIBLE;
                actionButtonVisibility = recordStateInt0 ? View.VISIBLE : View.GONE;
        }
        // All five view updates share one mask, so a change to either bit rewrites every view.
        if ((dirtyFlags & 0x3L) != 0) {
            this.actionButton.setVisibility(actionButtonVisibility);
            this.statusText.setTextColor(statusTextColor);
            TextViewBindingAdapter.setText(this.statusText, statusTextString);
            this.statusText.setVisibility(statusTextVisibility);
            TextViewBindingAdapter.setText(this.timeText, recordCreateTime);
        }
    }
}
