/*
 * One abstract method, so Java or Kotlin callers can pass a lambda.
 */
package com.pritevex.go;

/**
 * Receives the return code of an asynchronous native call.
 */
public interface PritevexCallBack {
    void callBack(int ret);
}
