/*
 * Wraps the native client API behind one process-wide instance that keeps the current native
 * client id and passes it to each call. init must run first: it stores the context, creates the
 * files and conf directories, copies the enterlite.conf asset into conf, and sets up native
 * storage and environment. initClient or loadAutoLoginData then sets clientId, and every
 * client-bound method runs checkClientId first, returning a fallback value or skipping the call
 * when no client exists. login, loginEx and saveClient persist the client through native storage,
 * and destoryClient frees it and resets the id.
 */
package com.pritevex.go;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;

import com.pritevex.LogLevel;
import com.pritevex.lib.commonUtils.DeviceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class DeepGoSdkManager {

    /**
     * Creating this field initializes CDSpalibHelper, which is what loads the native library.
     */
    private final CDSpalibHelper priteVexJNI = new CDSpalibHelper();

    /**
     * Set by init; checkConfigFile, copyConfigFile and uploadDeviceInfo dereference it, so they
     * fail if init has not run.
     */
    private Context applicationContext;
    /**
     * The holder class is initialized only on the first getInstance call, and JVM class
     * initialization makes that creation happen once even across threads.
     */
    private static class SingletonHolder {
        private static DeepGoSdkManager instance = new DeepGoSdkManager();
    }
    private DeepGoSdkManager(){}
    /**
     * Three fixed strings passed unchanged as the kpl key, hmac key and kms key each time
     * initClientWithAccount creates a client.
     */
    private final String KEY = "KPL_KEY_PLACEHOLDER";
    private final String HMACKEY = "KPL_HMAC_KEY_PLACEHOLDER";
    private final String KMSKEY = "KMS_KEY_PLACEHOLDER";
    /**
     * Used both as the asset name looked up in the APK and as the file name written inside the
     * conf directory.
     */
    private String ENTER_LITE_CONF = "enterlite.conf";
    /**
     * server and userName record the address and account of the last successful initClient and
     * decide whether the current client can be reused.
     */
    private String server;
    private String userName;
    /**
     * Any value of 0 or less means no usable client; -1 is the initial and reset value.
     */
    private int clientId =-1;

    public static DeepGoSdkManager getInstance(){
        return SingletonHolder.instance;
    }

    /**
     * Scans only the root of the assets for an exact name match; an IOException from listing is
     * logged and reported as false.
     */
    private Boolean checkConfigFile() {
        AssetManager assetManager = applicationContext.getAssets();
        try {
            String[] files = assetManager.list("");
            for (int i = 0; i < files.length; i++) {
                if (files[i].equals(ENTER_LITE_CONF)) {
                    return true;
                }
            }
        } catch (IOException error) {
            writeSdkLog(LogLevel.ERROR, "DeepGoSdkManager checkConfigFile Failed! Error:" + error.getMessage());
        }
        return false;
    }

    private void copyConfigFile(String confPath) {
        try {
            // The output file is opened before the asset check, so when the asset is absent an
            // empty file is still created in confPath.
            FileOutputStream fos = new FileOutputStream(confPath+ENTER_LITE_CONF);
            if (checkConfigFile()) {
                InputStream input = applicationContext.getAssets().open(ENTER_LITE_CONF);
                int size = 0;
                byte[] buffer = new byte[1024];
                // Copies in 1024-byte chunks, writing only the size bytes read each pass, until
                // read returns -1 at end of stream.
                while ((size = input.read(buffer)) != -1) {
                    fos.write(buffer, 0, size);
                }
                fos.flush();
                input.close();
            }
            fos.close();
        } catch (java.lang.Exception e) {
            writeSdkLog(LogLevel.ERROR, "DeepGoSdkManager copyConfigFile Failed! Error:" +
                    e.getMessage());
        }

    }

    public void init(Context context){
        // 初始化
        this.applicationContext = context;
        String filesPath = this.applicationContext.getFilesDir().getPath() + "/";
        File filesDir = new File(filesPath);
        if (!filesDir.exists()) {
            filesDir.mkdirs();
        }
        String confPath = this.applicationContext.getFilesDir().getParent() + "/conf/";
        File confDir = new File(confPath);
        if (!confDir.exists()) {
            confDir.mkdirs();
        }
        // The copy runs before initStorageWithPath so the config file is already in confPath when
        // native code receives that path.
        copyConfigFile(confPath);
        this.priteVexJNI.initStorageWithPath(filesPath, confPath);
        // Arguments are positional; the fifth is "Android " plus the major version, for example
        // "Android 12" if DeviceUtils returns 12, and the sixth is always "CN".
        this.priteVexJNI.initEnvWithAppVersion(
                DeviceUtils.getManufacturer(),
                DeviceUtils.getDeviceId(this.applicationContext),
                DeviceUtils.getDeviceModel(),
                DeviceUtils.getAppVersion(this.applicationContext),
                "Android " + DeviceUtils.getMajorSystemVersion(),
                "CN"
        );
    }

    /**
     * An existing client is kept only if it is valid and both the account and the address match
     * the last successful call; otherwise it is freed before the new one is made. A change of
     * deviceId alone does not create a new client. While a client exists, accountId and address
     * must not be null, because equals is called on them.
     */
    public int initClient(String accountId, String deviceId, String address){
        // Example: after a successful initClient("a", d, "s") that set clientId to 5, a second
        // call with "a" and "s" skips this block and returns 5 again, while "b" frees 5 and
        // creates a new client.
        if (clientId<=0 || !accountId.equals(userName) || !address.equals(server)) {
            if (clientId > 0)
                priteVexJNI.freeClientWithId(clientId);
            clientId = this.priteVexJNI.initClientWithAccount(accountId, deviceId, KEY, HMACKEY, address, KMSKEY);
        }
        // On failure the stored userName and server keep their previous values, so the log line
        // shows both the new and the old account and server.
        if (clientId<=0){
            String errorMsg = String.format("initClient failed! clientId: %d, accountId:%s, deviceId:%s, server:%s, old userName:%s, old server:%s",
                    clientId, accountId, deviceId, address, userName, server);
            writeSdkLog(LogLevel.ERROR, errorMsg);
        }else{
            userName = accountId;
            server = address;
        }
        return clientId;
    }

    /**
     * Without a client, returns clientId itself, which is 0 or less, instead of calling native
     * code.
     */
    public int login(int type, String code, PritevexCallBack callback){
        if (!checkClientId())
            return clientId;
        int ret = priteVexJNI.loginWithClientId(this.clientId, type, code, callback);
        // Storage is saved only on a 0 return and only when a callback was supplied.
        if (ret==0 && callback!=null)
            priteVexJNI.saveStorageWithClientId(this.clientId);
        return ret;
    }
    public int loginEx(int type, String account, String code, PritevexCallBack callback){
        if (!checkClientId())
            return clientId;
        int ret = priteVexJNI.loginExWithClientId(this.clientId, type, account, code, callback);
        if (ret==0 && callback!=null)
            priteVexJNI.saveStorageWithClientId(this.clientId);
        return ret;
    }

    public AccountInfo getAccountInfo() {
        return checkClientId()?priteVexJNI.getAccountInfo(this.clientId):null;
    }

    public boolean isActive() {
        // An activation status of 0 or more counts as active; without a client the result is
        // false.
        return checkClientId()?priteVexJNI.getClientActivateStatus(this.clientId)>=0:false;
    }

    public int sendSms(PritevexCallBack callback) {
        // Like login, returns the non-positive clientId when no client exists.
        return checkClientId()?priteVexJNI.sendSMSCode(this.clientId, callback):this.clientId;
    }

    public Pritevex getPritevexInfo() {
        return checkClientId()?priteVexJNI.getPritevexInfo(this.clientId):null;
    }

    public ArrayList<Device> getDevices() {
        return checkClientId()?priteVexJNI.getDeviceList(this.clientId):null;
    }

    public int activeClient(String authCode, PritevexCallBack callback) {
        return checkClientId()?priteVexJNI.clientActivateWithClientId(this.clientId, authCode, callback):-1;
    }

    /**
     * The previous client is freed, and clientId is overwritten even when loading fails. userName
     * and server are left untouched, so a later initClient creates a new client unless an earlier
     * successful initClient set the same account and server.
     */
    public Boolean loadAutoLoginData(String accountID ,String deviceID) {
        if (clientId > 0)
            priteVexJNI.freeClientWithId(clientId);
        // A value of 0 or less here leaves the manager with no usable client until initClient or
        // another load succeeds.
        clientId = this.priteVexJNI.loadStorageClientWithAccount(accountID, deviceID);
        return clientId>0;
    }

    public void saveClient() {
        if (checkClientId())
            priteVexJNI.saveStorageWithClientId(this.clientId);
    }

    /**
     * Resets clientId to -1 only when there was a client to free; otherwise nothing changes.
     */
    public void destoryClient() {
        if (checkClientId()) {
            priteVexJNI.freeClientWithId(this.clientId);
            clientId = -1;
        }
    }

    public int setPritevexFd(int fd) {
        return checkClientId()?priteVexJNI.setPritevexFd(this.clientId, fd):-1;
    }

    public int startPritevex() {
        return checkClientId()?priteVexJNI.startPritevex(this.clientId):-1;
    }

    public int getSocketV4() {
        return checkClientId()?priteVexJNI.getSocketV4(this.clientId):-1;
    }

    public int getSocketV6() {
        return checkClientId()?priteVexJNI.getSocketV6(this.clientId):-1;
    }

    public int closePritevex() {
        return checkClientId()?priteVexJNI.stopPritevex(this.clientId):-1;
    }

    /**
     * Same as fwknop(0).
     */
    public void fwknop() {
        if (checkClientId())
            priteVexJNI.openGateway(this.clientId, 0);
    }

    public void fwknop(int gatewayVerification) {
        if (checkClientId())
            priteVexJNI.openGateway(this.clientId, gatewayVerification);
    }

    public void stopFwknop() {
        if (checkClientId())
            priteVexJNI.closeGateway(this.clientId);
    }

    /**
     * getVersion, writeSdkLog and getErrorMsg do not check the client id, so they work before any
     * client exists.
     */
    public String getVersion() {
        return priteVexJNI.getVersion();
    }

    public String getAccessToken() {
        return checkClientId()?priteVexJNI.getAccessToken(this.clientId):"";
    }

    public String getIpAddress(){
        return checkClientId()?priteVexJNI.getIpAddressByClientId(this.clientId):"";
    }

    public String getHmac(String key, String data) {
        return checkClientId()?priteVexJNI.getHmacForHttpWithClientId(this.clientId, key, data):"";
    }

    /**
     * Sends the LogLevel's integer, 2 to 5, as the native level.
     */
    public void writeSdkLog(LogLevel logLevel, String content) {
        priteVexJNI.writeLog(logLevel.getValue(), content);
    }

    public String getErrorMsg(int ret) {
        return priteVexJNI.getErrorMsgByCode(ret);
    }

    public int modifyPwd(String oldPwd, String newPwd, String userId, String smsCode, PritevexCallBack2 callback) {
        return checkClientId()?priteVexJNI.modifyPwd(this.clientId, oldPwd, newPwd, userId, smsCode, callback):-1;
    }

    public int downloadDeeplite(PritevexCallBack2 callback) {
        return checkClientId()?priteVexJNI.downloadDeeplite(this.clientId, callback):-1;
    }

    public int deleteDevice(String deviceId, PritevexCallBack callback) {
        return checkClientId()?priteVexJNI.deleteDevice(this.clientId, deviceId, callback):-1;
    }

    public void getAbnormalLog(int page, int size, PritevexAbnormalLogCallBack callback) {
        if (checkClientId())
            priteVexJNI.getAbnormalLog(this.clientId, page, size, callback);
    }

    public void getUnauthorizedLog(int page, int size, PritevexUnauthorizedLogCallBack callback) {
        if (checkClientId())
            priteVexJNI.getUnauthorizedLog(this.clientId, page, size, callback);
    }

    public void getTrustLevel(PritevexTrustLevelDataCallBack callback) {
        if (checkClientId())
            priteVexJNI.getTrustLevel(this.clientId, callback);
    }

    public void getWeakConfig(PritevexWeakConfigDataCallBack callback) {
        if (checkClientId())
            priteVexJNI.getWeakConfig(this.clientId, callback);
    }

    public void getMultiauthData(PritevexMultiAuthDataCallBack callback) {
        if (checkClientId())
            priteVexJNI.getMultiauthData(this.clientId, callback);
    }

    public void getMultiauthCode(PritevexMultiAuthCodeCallBack callback) {
        if (checkClientId())
            priteVexJNI.getMultiauthCode(this.clientId, callback);
    }

    public void checkMultiauthCode(String code, String multiAuthId, PritevexCallBack callback) {
        if (checkClientId())
            priteVexJNI.checkMultiauthCode(this.clientId, code, multiAuthId, callback);
    }

    /**
     * Public, static and not final; its value is handed to the callback as the first argument when
     * nothing has changed since the last upload.
     */
    static public int DEVICE_INFO_NO_CHANGE = 1;
    /**
     * Holds the values of the last upload attempt and lives as long as this instance, so it
     * survives client changes.
     */
    private UploadedDeviceInfo lastDeviceInfo;

    /**
     * Compares the current device id, rooted state and emulator state with the last values
     * recorded here. If they are equal, no native call is made and callback must not be null. The new
     * values are recorded before the native upload starts, so a failed upload is not repeated for
     * the same values.
     */
    public void uploadDeviceInfo(PritevexUploadDeviceInfoCallBack callback) {
        if (checkClientId()) {
            String deviceId = DeviceUtils.getDeviceId(this.applicationContext);
            Boolean isRooted = DeviceUtils.isRooted();
            // The cast requires init to have been given an Application object; any other Context
            // type throws ClassCastException here.
            Boolean isSimulator = DeviceUtils.isEmulator(((Application) this.applicationContext));
            UploadedDeviceInfo currDeviceInfo = new UploadedDeviceInfo(deviceId, isRooted, isSimulator);
            if (lastDeviceInfo != null) {
                if (lastDeviceInfo.equals(currDeviceInfo)) {
                    callback.callBack(DEVICE_INFO_NO_CHANGE, 0);
                    return;
                }
            }
            lastDeviceInfo = currDeviceInfo;
            // Booleans are sent as 1 or 0; the field clientId is read directly, which is the same
            // value checkClientId just confirmed.
            priteVexJNI.uploadDeviceInfo(clientId, deviceId, isRooted ? 1 : 0, isSimulator ? 1 : 0, callback);
        }
    }

    public int getWeakConfigInterval() {
        return checkClientId()?priteVexJNI.getWeakConfigInterval():-1;
    }

    /**
     * When no client exists, logs the stack frame at index 3 if the trace is long enough, so the
     * log points at a frame above this check; the result is true only for ids greater than 0.
     */
    public Boolean checkClientId(){
        if (clientId <=0){
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            if (stackTrace.length>3)
                writeSdkLog(LogLevel.ERROR, "checkClientId Error:" + stackTrace[3].toString());
        }
        return clientId>0;
    }

    /**
     * getValue is the number that setPritevexProtocol passes to native code. Keep these values
     * stable.
     */
    public enum PriteVexProtocol {
        ProtocolPriteVexV1(0),
        ProtocolPriteVexV2(1);

        private final int value;

        PriteVexProtocol(int value) {this.value = value;}

        public int getValue() {
            return value;
        }
    };

    public int setPritevexProtocol(PriteVexProtocol protocol) {
        return checkClientId()?priteVexJNI.setPritevexProtocol(this.clientId, protocol.getValue()):-1;
    }
}
