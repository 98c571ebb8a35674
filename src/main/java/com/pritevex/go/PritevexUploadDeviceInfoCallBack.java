/*
 * Receives an upload result as two ints, a response code and a status.
 */
package com.pritevex.go;

public interface PritevexUploadDeviceInfoCallBack {
    void callBack(int respCode, int status);
}
