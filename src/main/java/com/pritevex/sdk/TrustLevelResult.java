/*
 * Wraps the code, message and trust-level data from getTrustLevel, kept unchanged for
 * getTrustLevelData.
 */
package com.pritevex.sdk;

import com.pritevex.go.PritevexTrustLevelData;

public class TrustLevelResult extends SdkResult {
    private PritevexTrustLevelData trustLevelData;

    public TrustLevelResult(int code, String msg, PritevexTrustLevelData data) {
        super(code, msg);
        this.trustLevelData = data;
    }

    public PritevexTrustLevelData getTrustLevelData() {
        return trustLevelData;
    }
}
