/*
 * Holds a multId string and an int smsType, set once by the constructor and read through getters.
 */
package com.pritevex.go;

public class PritevexMultiAuthCode {
    private String multId;
    private int smsType;

    public PritevexMultiAuthCode(String multId,int smsType){
        this.multId =multId;
        this.smsType =smsType;
    }

    public String getMultId() {
        return multId;
    }

    public int getSmsType() {
        return smsType;
    }
}
