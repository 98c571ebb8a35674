/*
 * One abstract method only, so a lambda can stand in for it.
 */
package com.pritevex.sdk;

/**
 * Receives the result of getUnauthorizedLog.
 */
public interface UnauthorizedLogCallback {
    void onUnauthorizedLog(UnauthorizedLogResult result);
}
