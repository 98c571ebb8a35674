/*
 * Subclasses implement callBack. makeData builds the PritevexWeakConfigData that a caller passes
 * with respCode.
 */
package com.pritevex.go;

public abstract class PritevexWeakConfigDataCallBack {
    public PritevexWeakConfigData makeData(int clientVersion,int root,int lockScreen){
        return new PritevexWeakConfigData(clientVersion,root,lockScreen);
    }
    public abstract void callBack(int respCode,  PritevexWeakConfigData message);
}
