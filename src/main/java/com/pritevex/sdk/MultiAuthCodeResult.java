/*
 * Wraps the code, message and verification-code data from getMultiauthCode; the data is returned
 * unchanged.
 */
package com.pritevex.sdk;

import com.pritevex.go.PritevexMultiAuthCode;

public class MultiAuthCodeResult extends SdkResult {
    private PritevexMultiAuthCode multiAuthCode;

    public MultiAuthCodeResult(int code, String msg, PritevexMultiAuthCode data) {
        super(code, msg);
        this.multiAuthCode = data;
    }

    public PritevexMultiAuthCode getMultiAuthCode() {
        return multiAuthCode;
    }
}
