/*
 * Declares the Java side of the native library deeptunsdk, which is loaded once when this class is
 * first initialized. Almost every method takes the integer client id that initClientWithAccount or
 * loadStorageClientWithAccount returns, so a client must be created or loaded before the other
 * calls are made with it. Long-running operations report through callback objects passed in.
 * DeepGoSdkManager owns the single instance and checks the id before each call.
 */
package com.pritevex.go;

import java.util.ArrayList;

class CDSpalibHelper {

    static {
        // Runs during class initialization, before any native method here can be linked; if the
        // library cannot be found, the error is thrown then and the class cannot be used.
        System.loadLibrary("deeptunsdk");
    }

    public static void nativeLog(final String logLevel) {}

    public native String getVersion();

    public native void setLogLevel(int level);

    public native void writeLog(int level, final String content);

    public native String getErrorMsgByCode(int ret);

    /**
     * DeepGoSdkManager.init calls this with two paths that each end in a slash, the files
     * directory and a conf directory beside it.
     */
    public native void initStorageWithPath(String filesPath, String confPath);

    /**
     * Returns the new client id; DeepGoSdkManager treats any value of 0 or less as failure, and
     * the three key strings it passes are the same fixed values on every call.
     */
    public native int initClientWithAccount(String username, String deviceId, String kplKey,
                                            String kplHmac, String address, String kmsKey);

    public native void initEnvWithAppVersion(String machineCode, String appVersion, String mobileType, String deviceSavedVersion, String systemVersion, String gocode);

    /**
     * Restores a client from storage written by saveStorageWithClientId and returns its id, again
     * with 0 or less meaning nothing usable was loaded.
     */
    public native int loadStorageClientWithAccount(String account, String deviceId);

    public native void saveStorageWithClientId(int clientId);

    public native int sendSMSCode(int clientId, PritevexCallBack callback);

    /**
     * The int returned is a status code; DeepGoSdkManager treats 0 as success and then saves the
     * client to storage.
     */
    public native int loginWithClientId(int clientId, int type, String code, PritevexCallBack callback);
    public native int loginExWithClientId(int clientId, int type, String account, String code, PritevexCallBack callback);

    public native AccountInfo getAccountInfo(int clientId);

    public native int loginOutWithClientId(int clientId);

    /**
     * DeepGoSdkManager.isActive counts any result of 0 or more as an activated client.
     */
    public native int getClientActivateStatus(int clientId);

    public native int clientActivateWithClientId(int clientId, String authCode, PritevexCallBack callback);

    /**
     * After this call DeepGoSdkManager no longer uses the freed id and either replaces it or
     * resets it to -1.
     */
    public native void freeClientWithId(int clientId);

    public native String getAccessToken(int clientId);

    public native String getIpAddressByClientId(int clientId);

    public native String getHmacForHttpWithClientId(int clientId, String clientHmacKeyExtend, String httpMsgToHmackv);

    public native ArrayList<Device> getDeviceList(int clientId);

    public native Pritevex getPritevexInfo(int clientId);

    /**
     * Receives a tunnel file descriptor as a plain int.
     */
    public native int setPritevexFd(int clientId, int tunFd);

    public native int startPritevex(int clientId);

    /**
     * The protocol value comes from DeepGoSdkManager.PriteVexProtocol.getValue, 0 or 1.
     */
    public native int setPritevexProtocol(int clientId, int protocol);

    public native int getSocketV4(int clientId);

    public native int getSocketV6(int clientId);

    public native int stopPritevex(int clientId);

    /**
     * DeepGoSdkManager.fwknop passes 0 for gatewayVerification when the caller gives none.
     */
    public native int openGateway(int clientId, int gatewayVerification);

    public native int closeGateway(int clientId);

    public native ArrayList<DnsInfo> getDnsList(int clientId);

    public native int modifyPwd(int clientId, String oldPwd, String newPwd, String userId, String smsCode, PritevexCallBack2 callback);

    public native int downloadDeeplite(int clientId, PritevexCallBack2 callback);

    public native int deleteDevice(int clientId, String deviceId, PritevexCallBack callback);

    public native void getAbnormalLog(int clientId, int page, int size, PritevexAbnormalLogCallBack callback);

    public native void getUnauthorizedLog(int clientId, int page, int size, PritevexUnauthorizedLogCallBack callback);

    public native void getTrustLevel(int clientId, PritevexTrustLevelDataCallBack callback);

    public native void getWeakConfig(int clientId, PritevexWeakConfigDataCallBack callback);

    public native void getMultiauthData(int clientId, PritevexMultiAuthDataCallBack callback);

    public native void getMultiauthCode(int clientId, PritevexMultiAuthCodeCallBack callback);

    public native void checkMultiauthCode(int clientId, String code, String multiAuthId, PritevexCallBack callback);

    /**
     * deviceRoot and emulator are 1 for true and 0 for false, converted from booleans by
     * DeepGoSdkManager.uploadDeviceInfo.
     */
    public native void uploadDeviceInfo(int clientId, String deviceId, int deviceRoot, int emulator, PritevexUploadDeviceInfoCallBack callback);

    /**
     * Takes no client id, although DeepGoSdkManager only calls it after its client-id check
     * passes.
     */
    public native int getWeakConfigInterval();
}
