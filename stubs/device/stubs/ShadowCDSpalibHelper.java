// Stand-in for the native client library libdeeptunsdk (no .so in the repo): a Robolectric shadow of
// com.pritevex.go.CDSpalibHelper (named in src/test/resources/robolectric.properties) whose native
// methods answer from stubs.Controller, the controller's state. It builds the result objects the
// library builds and calls the callbacks on the caller's thread (the update download goes on on a thread
// of its own), with no lock held.
package stubs;

import com.pritevex.go.AccountInfo;
import com.pritevex.go.AllowIp;
import com.pritevex.go.DeepApp;
import com.pritevex.go.Device;
import com.pritevex.go.Pritevex;
import com.pritevex.go.PritevexAbnormalLogCallBack;
import com.pritevex.go.PritevexAbnormalLogItem;
import com.pritevex.go.PritevexCallBack;
import com.pritevex.go.PritevexCallBack2;
import com.pritevex.go.PritevexMultiAuthCodeCallBack;
import com.pritevex.go.PritevexMultiAuthDataCallBack;
import com.pritevex.go.PritevexMultiAuthItem;
import com.pritevex.go.PritevexTrustLevelDataCallBack;
import com.pritevex.go.PritevexUnauthorizedLogCallBack;
import com.pritevex.go.PritevexUnauthorizedLogItem;
import com.pritevex.go.PritevexUploadDeviceInfoCallBack;
import com.pritevex.go.PritevexWeakConfigDataCallBack;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

@Implements(className = "com.pritevex.go.CDSpalibHelper", isInAndroidSdk = false)
public class ShadowCDSpalibHelper {
    private static final String[] LEVELS = {"", "", "ERROR", "WARN", "INFO", "DEBUG"};
    private static final int CHUNK = 32 * 1024;
    private static final long CHUNK_MILLIS = 300;

    @Implementation
    protected static void __staticInitializer__() {
        // no System.loadLibrary: this shadow is the library
    }

    @Implementation
    public String getVersion() {
        return "stand-in 1.0";
    }

    @Implementation
    public void setLogLevel(int level) {
    }

    @Implementation
    public void writeLog(int level, String content) {
        String files = Controller.filesPath;
        if (files == null) return;
        try (FileWriter w = new FileWriter(new File(files, "spalib.log"), true)) {
            w.write(Controller.now() + " " + (level >= 2 && level <= 5 ? LEVELS[level] : "L" + level) + " " + content + "\n");
        } catch (IOException ignored) {
        }
    }

    @Implementation
    public String getErrorMsgByCode(int ret) {
        return Controller.message(ret);
    }

    @Implementation
    public void initStorageWithPath(String filesPath, String confPath) {
        Controller.reload(filesPath);
    }

    @Implementation
    public int initClientWithAccount(String username, String deviceId, String kplKey, String kplHmac, String address, String kmsKey) {
        return Controller.newClient(username, deviceId, address);
    }

    /** The app version arrives in the fourth place (see DeepGoSdkManager.init). */
    @Implementation
    public void initEnvWithAppVersion(String machineCode, String appVersion, String mobileType, String deviceSavedVersion, String systemVersion, String gocode) {
        Controller.model = mobileType;
        Controller.appVersion = deviceSavedVersion == null ? "" : deviceSavedVersion;
        Controller.os = systemVersion;
    }

    @Implementation
    public int loadStorageClientWithAccount(String account, String deviceId) {
        return Controller.loadSession(account, deviceId);
    }

    @Implementation
    public void saveStorageWithClientId(int clientId) {
        Controller.saveSession(clientId);
    }

    @Implementation
    public int sendSMSCode(int clientId, PritevexCallBack callback) {
        int r = Controller.sendSms(clientId);
        callback.callBack(r);
        return r;
    }

    @Implementation
    public int loginWithClientId(int clientId, int type, String code, PritevexCallBack callback) {
        int r = Controller.login(clientId, type, code);
        if (callback != null) callback.callBack(r);
        return r;
    }

    @Implementation
    public int loginExWithClientId(int clientId, int type, String account, String code, PritevexCallBack callback) {
        return loginWithClientId(clientId, type, code, callback);
    }

    @Implementation
    public AccountInfo getAccountInfo(int clientId) {
        if (Controller.check(clientId, true) != 0) return null;
        JSONObject a = Controller.accountOf(clientId);
        return new AccountInfo(a.optString("name"), a.optString("company"), a.optString("email"), a.optString("mobile"),
                a.optString("title"), a.optString("department"), a.optString("lastLoginTime"), a.optInt("source"));
    }

    @Implementation
    public int loginOutWithClientId(int clientId) {
        return Controller.logout(clientId);
    }

    @Implementation
    public int getClientActivateStatus(int clientId) {
        return Controller.activateStatus(clientId);
    }

    @Implementation
    public int clientActivateWithClientId(int clientId, String authCode, PritevexCallBack callback) {
        int r = Controller.activate(clientId, authCode);
        callback.callBack(r);
        return r;
    }

    @Implementation
    public void freeClientWithId(int clientId) {
        Controller.free(clientId);
    }

    @Implementation
    public String getAccessToken(int clientId) {
        return Controller.check(clientId, true) == 0 ? Controller.client(clientId).token : "";
    }

    @Implementation
    public String getIpAddressByClientId(int clientId) {
        if (Controller.check(clientId, true) != 0) return "";
        return Controller.accountOf(clientId).optJSONObject("tunnel").optString("clientIp").split("/")[0];
    }

    /** Not reached by the app: a digest of the session token, the key and the message. */
    @Implementation
    public String getHmacForHttpWithClientId(int clientId, String clientHmacKeyExtend, String httpMsgToHmackv) {
        if (Controller.check(clientId, true) != 0) return "";
        return Integer.toHexString((Controller.client(clientId).token + clientHmacKeyExtend + httpMsgToHmackv).hashCode());
    }

    @Implementation
    public ArrayList<Device> getDeviceList(int clientId) {
        if (Controller.check(clientId, true) != 0) return null;
        ArrayList<Device> devices = new ArrayList<>();
        for (JSONObject d : Controller.list(Controller.accountOf(clientId), "devices"))
            devices.add(new Device(d.optInt("platform"), d.optString("id"), d.optString("name"), d.optString("os"), d.optString("model"),
                    d.optString("version"), d.optString("lastLoginTime"), d.optString("location"), d.optString("clientType")));
        return devices;
    }

    /** The tunnel settings of the account, with the applications it may reach. */
    @Implementation
    public Pritevex getPritevexInfo(int clientId) {
        if (Controller.check(clientId, true) != 0) return null;
        JSONObject a = Controller.accountOf(clientId), t = a.optJSONObject("tunnel");
        ArrayList<DeepApp> apps = new ArrayList<>();
        for (JSONObject app : Controller.list(Controller.state(), "applications")) {
            if (!Controller.strings(a, "applications").contains(app.optString("name"))) continue;
            ArrayList<AllowIp> ips = new ArrayList<>();
            for (String ip : Controller.strings(app, "allowedIps")) ips.add(new AllowIp(ip));
            apps.add(new DeepApp(app.optString("name"), app.optString("ip"), app.optInt("visible"), ips));
        }
        return new Pritevex(t.optString("clientIp"), t.optString("dns"), apps, t.optString("clientPubKey"), t.optString("clientPrivKey"),
                t.optString("serverPubKey"), t.optString("endpoint"), t.optInt("heartBeat"), t.optString("excludedIp"), t.optInt("capson"));
    }

    @Implementation
    public int setPritevexFd(int clientId, int tunFd) {
        return Controller.setTunnelFd(clientId, tunFd);
    }

    @Implementation
    public int startPritevex(int clientId) {
        return Controller.startTunnel(clientId);
    }

    @Implementation
    public int setPritevexProtocol(int clientId, int protocol) {
        return Controller.check(clientId, true);
    }

    /** The tunnel's socket to the endpoint (a number for protect()), once the gateway is open; -1 before. */
    @Implementation
    public int getSocketV4(int clientId) {
        Controller.Client c = Controller.client(clientId);
        return c != null && c.gateway ? 1000 + 2 * clientId : -1;
    }

    /** The endpoint is IPv4 only. */
    @Implementation
    public int getSocketV6(int clientId) {
        return -1;
    }

    @Implementation
    public int stopPritevex(int clientId) {
        return Controller.stopTunnel(clientId);
    }

    @Implementation
    public int openGateway(int clientId, int gatewayVerification) {
        return Controller.gateway(clientId, true);
    }

    @Implementation
    public int closeGateway(int clientId) {
        return Controller.gateway(clientId, false);
    }

    @Implementation
    public ArrayList<?> getDnsList(int clientId) {
        return new ArrayList<>();
    }

    @Implementation
    public int modifyPwd(int clientId, String oldPwd, String newPwd, String userId, String smsCode, PritevexCallBack2 callback) {
        int r = Controller.modifyPassword(clientId, oldPwd, newPwd);
        callback.callBack(r, r == 0 ? "" : Controller.message(r));
        return r;
    }

    /** Stages: 1 no update, 2 started, 3 "done:total", 4 the file name under the files path; a failure is its code. */
    @Implementation
    public int downloadDeeplite(int clientId, PritevexCallBack2 callback) {
        int r = Controller.check(clientId, true);
        if (r == 0 && Controller.filesPath == null) r = Controller.FAILED;
        if (r != 0) {
            callback.callBack(r, Controller.message(r));
            return r;
        }
        if (!Controller.updateAvailable()) {
            callback.callBack(1, "");
            return 0;
        }
        JSONObject update = Controller.state().optJSONObject("update");
        int total = update.optInt("size");
        callback.callBack(2, "");
        File file = new File(Controller.filesPath, update.optString("file"));
        // the package comes in over the network on the library's own thread, a chunk at a time
        new Thread(() -> {
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] chunk = new byte[CHUNK];
                for (int done = 0; done < total; ) {
                    Thread.sleep(CHUNK_MILLIS);
                    int n = Math.min(CHUNK, total - done);
                    for (int i = 0; i < n; i++) chunk[i] = (byte) (done + i);
                    out.write(chunk, 0, n);
                    done += n;
                    callback.callBack(3, done + ":" + total);
                }
            } catch (IOException | InterruptedException e) {
                callback.callBack(Controller.FAILED, String.valueOf(e.getMessage()));
                return;
            }
            callback.callBack(4, file.getName());
        }, "download").start();
        return 0;
    }

    @Implementation
    public int deleteDevice(int clientId, String deviceId, PritevexCallBack callback) {
        int r = Controller.deleteDevice(clientId, deviceId);
        callback.callBack(r);
        return r;
    }

    @Implementation
    public void getAbnormalLog(int clientId, int page, int size, PritevexAbnormalLogCallBack callback) {
        int r = Controller.check(clientId, true);
        List<JSONObject> rows = r == 0 ? Controller.page(clientId, "abnormalLogs", page, size) : null;
        if (rows == null) {
            callback.callBack(r != 0 ? r : Controller.BAD_ARGUMENT, null);
            return;
        }
        JSONObject a = Controller.accountOf(clientId);
        String ip = a.optJSONObject("tunnel").optString("clientIp");
        int total = Controller.logTotal(clientId, "abnormalLogs");
        ArrayList<PritevexAbnormalLogItem> items = new ArrayList<>();
        for (JSONObject row : rows) {
            JSONObject d = Controller.deviceOf(clientId, row.optString("device"));
            String time = row.optString("time");
            items.add(callback.createAbnormalLogItem(total - (page - 1) * size - items.size(), a.optString("username"), row.optInt("type"),
                    row.optInt("points"), row.optString("device"), ip, d.optString("location"), d.optString("model"), d.optString("name"),
                    d.optString("os"), d.optString("version"), time, time, time));
        }
        callback.callBack(0, callback.makeData(total, size, page, (total + size - 1) / size, 0, items));
    }

    @Implementation
    public void getUnauthorizedLog(int clientId, int page, int size, PritevexUnauthorizedLogCallBack callback) {
        int r = Controller.check(clientId, true);
        List<JSONObject> rows = r == 0 ? Controller.page(clientId, "unauthorizedLogs", page, size) : null;
        if (rows == null) {
            callback.callBack(r != 0 ? r : Controller.BAD_ARGUMENT, null);
            return;
        }
        JSONObject a = Controller.accountOf(clientId);
        String ip = a.optJSONObject("tunnel").optString("clientIp");
        int total = Controller.logTotal(clientId, "unauthorizedLogs");
        ArrayList<PritevexUnauthorizedLogItem> items = new ArrayList<>();
        for (JSONObject row : rows) {
            JSONObject d = Controller.deviceOf(clientId, row.optString("device"));
            String time = row.optString("time");
            items.add(callback.createUnauthorizedLogItem(total - (page - 1) * size - items.size(), a.optString("username"),
                    row.optInt("points"), row.optString("device"), ip, d.optString("location"), d.optString("model"), d.optString("name"),
                    row.optString("app"), d.optString("os"), d.optString("version"), time, time, time));
        }
        callback.callBack(0, callback.makeData(total, size, page, (total + size - 1) / size, 0, items));
    }

    @Implementation
    public void getTrustLevel(int clientId, PritevexTrustLevelDataCallBack callback) {
        int r = Controller.check(clientId, true);
        if (r != 0) {
            callback.callBack(r, null);
            return;
        }
        int[] t = Controller.trustLevel(clientId);
        callback.callBack(0, callback.makeData(t[0], t[1], t[2], t[3], t[4], t[5]));
    }

    @Implementation
    public void getWeakConfig(int clientId, PritevexWeakConfigDataCallBack callback) {
        int r = Controller.check(clientId, true);
        if (r != 0) {
            callback.callBack(r, null);
            return;
        }
        int[] w = Controller.weakConfig(clientId);
        callback.callBack(0, callback.makeData(w[0], w[1], w[2]));
    }

    @Implementation
    public void getMultiauthData(int clientId, PritevexMultiAuthDataCallBack callback) {
        int r = Controller.check(clientId, true);
        if (r != 0) {
            callback.callBack(r, null);
            return;
        }
        JSONObject a = Controller.accountOf(clientId);
        ArrayList<PritevexMultiAuthItem> items = new ArrayList<>();
        for (JSONObject m : Controller.list(a, "multiAuth"))
            items.add(callback.createMultiAuthItem(m.optString("id"), a.optString("username"), m.optInt("state"), m.optInt("authCount"),
                    m.optString("createTime"), m.optString("expireTime")));
        callback.callBack(0, callback.makeData(items.size(), items));
    }

    @Implementation
    public void getMultiauthCode(int clientId, PritevexMultiAuthCodeCallBack callback) {
        int r = Controller.check(clientId, true);
        String multId = r == 0 ? Controller.multiAuthCode(clientId) : null;
        if (multId == null) callback.callBack(r != 0 ? r : Controller.NO_REQUEST, null);
        else callback.callBack(0, callback.makeData(multId, 1));
    }

    @Implementation
    public void checkMultiauthCode(int clientId, String code, String multiAuthId, PritevexCallBack callback) {
        callback.callBack(Controller.checkMultiAuth(clientId, code, multiAuthId));
    }

    /** respCode 1 is left to DeepGoSdkManager (no change); status is 0. */
    @Implementation
    public void uploadDeviceInfo(int clientId, String deviceId, int deviceRoot, int emulator, PritevexUploadDeviceInfoCallBack callback) {
        callback.callBack(Controller.uploadDeviceInfo(clientId, deviceId, deviceRoot, emulator), 0);
    }

    @Implementation
    public int getWeakConfigInterval() {
        return Controller.state().optInt("weakConfigInterval", -1);
    }
}
