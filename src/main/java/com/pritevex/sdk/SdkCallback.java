/*
 * Receives the code-and-message result of SDK calls that return no data.
 */
package com.pritevex.sdk;

public interface SdkCallback {
    void callback(SdkResult result);
}
