/*
 * Receives the multi-auth items that getMultiauthData fetches.
 */
package com.pritevex.sdk;

public interface MultiAuthDataCallback {
    void onMultiAuthData(MultiAuthDataResult result);
}
