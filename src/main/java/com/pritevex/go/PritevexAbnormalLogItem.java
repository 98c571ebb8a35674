/*
 * Holds one abnormal-log row as read-only values. Every field is set once by the constructor and
 * exposed through getters, with no setters, so a row cannot change after it is built.
 */
package com.pritevex.go;

public class PritevexAbnormalLogItem {
    private int id;
    private String userId;
    /**
     * Filled from the constructor's type parameter and returned by getItemType.
     */
    private int itemType;
    private int points;
    private String deviceId;
    private String clientIp;
    private String address;
    private String deviceModel;
    private String deviceName;
    private String operatingSystem;
    private String clientVersion;
    /**
     * The three time values stay as the strings passed in. They are not parsed, so their format is
     * whatever the caller supplies.
     */
    private String createTime;
    private String beginTime;
    private String endTime;

    /**
     * Many neighbouring parameters are Strings, so swapping two of them still compiles and stores
     * the values in the wrong fields. Keep callers in this exact order. No argument is checked for
     * null or range.
     */
    public PritevexAbnormalLogItem(int id,String userId,int type,int points,String deviceId,String clientIp,String address,String deviceModel,String deviceName,String operatingSystem,String clientVersion,String createTime,String beginTime,String endTime){
        this.id =id;
        this.userId =userId;
        this.itemType = type;
        this.points = points;
        this.deviceId = deviceId;
        this.clientIp = clientIp;
        this.address = address;
        this.deviceModel = deviceModel;
        this.deviceName = deviceName;
        this.operatingSystem = operatingSystem;
        this.clientVersion = clientVersion;
        this.createTime = createTime;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    public int getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public int getItemType() {
        return itemType;
    }

    public int getPoints() {
        return points;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getClientIp() {
        return clientIp;
    }

    public String getAddress() {
        return address;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getOperatingSystem() {
        return operatingSystem;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
