/*
 * Pairs a result code and message with the abnormal-log data from the native callback; the data is
 * kept as received, whatever the code.
 */
package com.pritevex.sdk;

import com.pritevex.go.PritevexAbnormalLogData;

public class AbnormalLogResult extends SdkResult{
    private PritevexAbnormalLogData abnormalLogData;

    public AbnormalLogResult(int code, String msg, PritevexAbnormalLogData data) {
        super(code, msg);
        this.abnormalLogData = data;
    }

    public PritevexAbnormalLogData getAbnormalLogData() {
        return abnormalLogData;
    }
}
