/*
 * Base class for a receiver of an abnormal-log query result. Subclasses implement callBack. A
 * caller builds each row with createAbnormalLogItem, wraps the rows and the paging numbers with
 * makeData, and then passes the result to callBack with a response code.
 */
package com.pritevex.go;

import java.util.ArrayList;

/**
 * 回调
 */
public abstract class PritevexAbnormalLogCallBack {
    /**
     * Arguments go positionally to the item constructor, which stores type as itemType.
     */
    public PritevexAbnormalLogItem createAbnormalLogItem(int id,String userId,int type,int points,String deviceId,String clientIp,String address,String deviceModel,String deviceName,String operatingSystem,String clientVersion,String createTime,String beginTime,String endTime){
        return new PritevexAbnormalLogItem(id,userId,type,points,deviceId,clientIp,address,deviceModel,deviceName,operatingSystem,clientVersion,createTime,beginTime,endTime);
    }
    public PritevexAbnormalLogData makeData(int total, int size, int current, int pages, int code, ArrayList<PritevexAbnormalLogItem> rows){
        return new PritevexAbnormalLogData(total,size,current,pages,code,rows);
    }
    public abstract void callBack(int respCode,  PritevexAbnormalLogData message);
}
