/*
 * Base class for a receiver of a page of unauthorized-operation log entries. A caller builds rows
 * with createUnauthorizedLogItem, wraps them and the paging numbers with makeData, and passes the
 * result to the subclass's callBack with a response code.
 */
package com.pritevex.go;

import java.util.ArrayList;

/**
 * 越权（未授权）日志
 */
public abstract class PritevexUnauthorizedLogCallBack {
    /**
     * appName fills the item constructor's applicationName position.
     */
    public PritevexUnauthorizedLogItem createUnauthorizedLogItem(int id,String userId,int points,String deviceId,String clientIp,String address,String deviceModel,String deviceName,String appName,String operatingSystem,String clientVersion,String createTime,String beginTime,String endTime){
        return new PritevexUnauthorizedLogItem(id,userId,points,deviceId,clientIp,address,deviceModel,deviceName,appName,operatingSystem,clientVersion,createTime,beginTime,endTime);
    }
    public PritevexUnauthorizedLogData makeData(int total, int size, int current, int pages, int code, ArrayList<PritevexUnauthorizedLogItem> rows){
        return new PritevexUnauthorizedLogData(total,size,current,pages,code,rows);
    }
    public abstract void callBack(int respCode,  PritevexUnauthorizedLogData message);
}
