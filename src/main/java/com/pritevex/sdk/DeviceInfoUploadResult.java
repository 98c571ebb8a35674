/*
 * Adds an int status to SdkResult. The code and msg go to the base class, and status has no getter
 * here.
 */
package com.pritevex.sdk;

/**
 * Outcome of uploadDeviceInfo, with the status the native side reports.
 */
public class DeviceInfoUploadResult extends SdkResult {
    private int status;

    public DeviceInfoUploadResult(int code, String msg, int status) {
        super(code, msg);
        this.status = status;
    }
}
