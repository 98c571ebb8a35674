/*
 * One-method interface that Java or Kotlin lambdas can implement.
 */
package com.pritevex.sdk;

/**
 * Receives the outcome of login.
 */
public interface LoginCallBack {
    void callBack(SdkResult result);
}
