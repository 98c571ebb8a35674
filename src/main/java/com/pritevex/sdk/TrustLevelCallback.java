/*
 * Single-method interface, so a lambda can implement it from either language.
 */
package com.pritevex.sdk;

/**
 * Receives the result of getTrustLevel.
 */
public interface TrustLevelCallback {
    void onTrustLevel(TrustLevelResult result);
}
