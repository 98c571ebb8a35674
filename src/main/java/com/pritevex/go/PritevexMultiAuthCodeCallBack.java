/*
 * Subclasses implement callBack. makeData builds the PritevexMultiAuthCode that a caller passes to
 * it with respCode.
 */
package com.pritevex.go;

public abstract class PritevexMultiAuthCodeCallBack {
    public PritevexMultiAuthCode makeData(String multId,int smsType){
        return new PritevexMultiAuthCode(multId,smsType);
    }
    public abstract void callBack(int respCode,  PritevexMultiAuthCode message);
}
