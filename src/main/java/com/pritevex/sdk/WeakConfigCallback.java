/*
 * Single-method interface, so a lambda can implement it directly.
 */
package com.pritevex.sdk;

/**
 * Receives the result of getWeakConfig.
 */
public interface WeakConfigCallback {
    void onWeakConfig(WeakConfigResult result);
}
