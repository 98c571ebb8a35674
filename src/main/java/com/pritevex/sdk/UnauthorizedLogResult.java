/*
 * Wraps the code, message and one page of the unauthorized-app access log that getUnauthorizedLog
 * fetches; the data is stored as received, whatever the code.
 */
package com.pritevex.sdk;

import com.pritevex.go.PritevexUnauthorizedLogData;

public class UnauthorizedLogResult extends SdkResult{
    private PritevexUnauthorizedLogData unauthorizedLogData;

    public UnauthorizedLogResult(int code, String msg, PritevexUnauthorizedLogData data) {
        super(code, msg);
        this.unauthorizedLogData = data;
    }

    public PritevexUnauthorizedLogData getUnauthorizedLogData() {
        return unauthorizedLogData;
    }
}
