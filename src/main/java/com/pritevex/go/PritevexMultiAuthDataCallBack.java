/*
 * Base class for a receiver of a multi-auth list. A caller builds each row with
 * createMultiAuthItem, wraps the rows and count with makeData, and then passes the result to the
 * subclass's callBack with a response code.
 */
package com.pritevex.go;

import java.util.ArrayList;

public abstract class PritevexMultiAuthDataCallBack {
    public PritevexMultiAuthItem createMultiAuthItem(String id,String userId,int state,int authCount,String createTime, String expireTime){
        return new PritevexMultiAuthItem(id,userId,state,authCount,createTime,expireTime);
    }

    /**
     * Passes count and rows through to the data constructor unchanged.
     */
    public PritevexMultiAuthData makeData(int count, ArrayList<PritevexMultiAuthItem> rows){
        return new PritevexMultiAuthData(count,rows);
    }

    public abstract void callBack(int respCode, PritevexMultiAuthData message);
}
