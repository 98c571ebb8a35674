/*
 * Adds the native configuration object to SdkResult's code and message. getData returns exactly
 * the reference it was given, null included.
 */
package com.pritevex.sdk;

import com.pritevex.go.PritevexWeakConfigData;

/**
 * Carries the native weak configuration data as given, with its code and message.
 */
public class WeakConfigResult extends SdkResult {
    private PritevexWeakConfigData data;

    public WeakConfigResult(int code, String msg, PritevexWeakConfigData data) {
        super(code, msg);
        this.data = data;
    }

    public PritevexWeakConfigData getData() {
        return data;
    }
}
