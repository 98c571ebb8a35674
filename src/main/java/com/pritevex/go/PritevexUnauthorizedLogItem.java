/*
 * Holds one unauthorized-operation log row as read-only values set by the constructor and exposed
 * through getters. It matches the abnormal-log row except that it has no type field and adds
 * applicationName.
 */
package com.pritevex.go;

public class PritevexUnauthorizedLogItem {
    private int id;
    private String userId;
    private int points;
    private String deviceId;
    private String clientIp;
    private String address;
    private String deviceModel;
    private String deviceName;
    /**
     * Filled from the appName argument of
     * PritevexUnauthorizedLogCallBack.createUnauthorizedLogItem and returned by
     * getApplicationName.
     */
    private String applicationName;
    private String operatingSystem;
    private String clientVersion;
    /**
     * The three time values are kept as the strings given, without parsing or ordering checks, so
     * beginTime may even come after endTime.
     */
    private String createTime;
    private String beginTime;
    private String endTime;

    /**
     * Thirteen of the fourteen parameters follow one another with many Strings in a row, so a
     * misordered call compiles and silently stores values in the wrong fields. Nothing is checked
     * for null.
     */
    public PritevexUnauthorizedLogItem(int id,String userId,int points,String deviceId,String clientIp,String address,String deviceModel,String deviceName,String applicationName,String operatingSystem,String clientVersion,String createTime,String beginTime,String endTime){
        this.id =id;
        this.userId =userId;
        this.points = points;
        this.deviceId = deviceId;
        this.clientIp = clientIp;
        this.address = address;
        this.deviceModel = deviceModel;
        this.deviceName = deviceName;
        this.applicationName =applicationName;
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

    public String getApplicationName() {
        return applicationName;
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
