/*
 * Functional-style interface with a single result-taking method, so lambdas can implement it.
 */
package com.pritevex.sdk;

/**
 * Receives the result of getMultiauthCode.
 */
public interface MultiAuthCodeCallback {
    void onMultiAuthCode(MultiAuthCodeResult result);
}
