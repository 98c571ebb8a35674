/*
 * Single abstract method, so callers can implement it with a lambda.
 */
package com.pritevex.sdk;

/**
 * Receives the outcome of uploadDeviceInfo.
 */
public interface DeviceInfoCallback {
    void onDeviceInfo(DeviceInfoUploadResult result);
}
