/*
 * Immutable pair of a code and a message. getSuccess looks only at the code, so code 0 counts as
 * success whatever the message says, and code 3 gives false.
 */
package com.pritevex.sdk;

/**
 * Outcome of an SDK call: the code (0 means success) and the message to show.
 */
public class SdkResult {
    private int errorCode;
    private String msg;

    public SdkResult(int errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public boolean getSuccess() {
        return errorCode == 0;
    }
}
