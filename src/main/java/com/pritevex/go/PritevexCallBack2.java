/*
 * Like PritevexCallBack, but each call also delivers a message string.
 */
package com.pritevex.go;

/**
 * Receives a return code together with a text from the native side.
 */
public interface PritevexCallBack2 {
    void callBack(int ret, String msg);
}
