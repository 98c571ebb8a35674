/*
 * Wraps the result of getMultiauthData and exposes only its item list, read from the stored data
 * on each call.
 */
package com.pritevex.sdk;

import com.pritevex.go.PritevexMultiAuthData;
import com.pritevex.go.PritevexMultiAuthItem;

import java.util.ArrayList;

public class MultiAuthDataResult extends SdkResult {
    private PritevexMultiAuthData multiAuthData;

    public MultiAuthDataResult(int code, String msg, PritevexMultiAuthData data) {
        super(code, msg);
        this.multiAuthData = data;
    }

    /**
     * Needs non-null data; with null this throws NullPointerException.
     */
    public ArrayList<PritevexMultiAuthItem> getItemList() {
        return multiAuthData.getItemList();
    }
}
