// Stand-in for the controller server behind the native client library libdeeptunsdk, which is not in
// the repo: the controller's state (read from stubs/controller.json), the clients the library holds
// and the rules that answer each call. ShadowCDSpalibHelper turns these answers into the library's
// objects and callbacks. The data file is the system property stubs.controller, else
// stubs/controller.json under the project. Working changes go to a copy of it: the path in the system
// property stubs.state, else a temp file for this run; reset() starts again from the pristine file.
package stubs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class Controller {
    public static final int FAILED = -1, NO_CLIENT = -2, UNREACHABLE = -3, NO_ACCOUNT = -4, BAD_PASSWORD = -5,
            BAD_CODE = -6, NEED_ACTIVE = -7, NO_DEVICE = -8, NOT_LOGGED_IN = -9, NO_REQUEST = -10,
            NO_SESSION = -11, BAD_ARGUMENT = -12, NO_TUNNEL_FD = -13, CURRENT_DEVICE = -14;
    private static final String[] MESSAGES = {"", "Operation failed", "No such client", "Cannot reach the server at this address",
            "Account does not exist", "Wrong password", "Wrong or expired verification code", "This device is not activated",
            "Device not found", "Not logged in", "No pending multi-factor request", "No saved session for this account and device",
            "Invalid argument", "The tunnel interface is not set", "The current device cannot be deleted"};

    static final class Client {
        final String account, deviceId, address;
        boolean loggedIn, running, gateway;
        String sms, mfaSms, token = "";
        int tunFd = -1;

        Client(String account, String deviceId, String address) {
            this.account = account;
            this.deviceId = deviceId;
            this.address = address;
        }
    }

    private static final SecureRandom random = new SecureRandom();
    private static final Map<Integer, Client> clients = new HashMap<>();
    private static int lastId;
    private static JSONObject state;
    private static File working;
    static String filesPath, appVersion = "", model = "", os = "";

    private Controller() {}

    public static String message(int code) {
        if (code < 0 && -code < MESSAGES.length) return MESSAGES[-code];
        return code > 0 ? "Tunnel failed (reason " + code + ")" : "Error " + code;
    }

    /** Forgets the clients and the working state: the next call starts from the pristine data file. */
    public static synchronized void reset() {
        clients.clear();
        state = null;
        if (working != null) working.delete();
    }

    /** Reads the working state again, as the library does when its storage is opened. */
    static synchronized void reload(String files) {
        filesPath = files;
        state = null;
    }

    static synchronized JSONObject state() {
        if (state != null) return state;
        try {
            if (working == null) {
                String path = System.getProperty("stubs.state");
                working = path != null ? new File(path) : File.createTempFile("pritevex-controller", ".json");
                if (path == null) {
                    working.delete();
                    working.deleteOnExit();
                }
            }
            if (!working.exists()) {
                File pristine = new File(System.getProperty("stubs.controller",
                        new File(System.getProperty("basedir", "."), "stubs/controller.json").getPath()));
                Files.copy(pristine.toPath(), working.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            state = new JSONObject(new String(Files.readAllBytes(working.toPath()), StandardCharsets.UTF_8));
            return state;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("controller state: " + e, e);
        }
    }

    private static void save() {
        try {
            Files.write(working.toPath(), state.toString(1).getBytes(StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("controller state: " + e, e);
        }
    }

    static void put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static List<JSONObject> list(JSONObject o, String key) {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray a = o.optJSONArray(key);
        for (int i = 0; a != null && i < a.length(); i++) rows.add(a.optJSONObject(i));
        return rows;
    }

    static List<String> strings(JSONObject o, String key) {
        List<String> values = new ArrayList<>();
        JSONArray a = o.optJSONArray(key);
        for (int i = 0; a != null && i < a.length(); i++) values.add(a.optString(i));
        return values;
    }

    static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    private static String norm(String address) {
        String a = address == null ? "" : address.trim().toLowerCase(Locale.US);
        return a.endsWith("/") ? a.substring(0, a.length() - 1) : a;
    }

    /** The account named by its user name or its mobile number. */
    private static JSONObject account(String name) {
        for (JSONObject a : list(state(), "accounts"))
            if (a.optString("username").equals(name) || a.optString("mobile").equals(name)) return a;
        return null;
    }

    private static JSONObject device(JSONObject account, String id) {
        for (JSONObject d : list(account, "devices")) if (d.optString("id").equals(id)) return d;
        return null;
    }

    static synchronized Client client(int id) {
        return clients.get(id);
    }

    /** 0 when the client may call the controller (and is logged in, if asked), else the failure code. */
    static synchronized int check(int id, boolean login) {
        Client c = clients.get(id);
        if (c == null) return NO_CLIENT;
        if (!norm(c.address).equals(norm(state().optString("address")))) return UNREACHABLE;
        if (account(c.account) == null) return NO_ACCOUNT;
        return login && !c.loggedIn ? NOT_LOGGED_IN : 0;
    }

    /** The account of a client that passed check(). */
    static synchronized JSONObject accountOf(int id) {
        return account(clients.get(id).account);
    }

    static synchronized int newClient(String account, String deviceId, String address) {
        clients.put(++lastId, new Client(account, deviceId, address));
        return lastId;
    }

    static synchronized void free(int id) {
        clients.remove(id);
    }

    private static String sms(JSONObject account) {
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        System.out.println("SMS to " + account.optString("mobile") + ": " + code);
        return code;
    }

    static synchronized int sendSms(int id) {
        int r = check(id, false);
        if (r == 0) clients.get(id).sms = sms(accountOf(id));
        return r;
    }

    static synchronized int activateStatus(int id) {
        int r = check(id, false);
        if (r != 0) return r;
        return device(accountOf(id), clients.get(id).deviceId) != null ? 0 : NEED_ACTIVE;
    }

    /** Registers the client's device with the account once the code last sent to it is given back. */
    static synchronized int activate(int id, String code) {
        int r = check(id, false);
        if (r != 0) return r;
        Client c = clients.get(id);
        if (c.sms == null || !c.sms.equals(code)) return BAD_CODE;
        JSONObject a = accountOf(id);
        if (device(a, c.deviceId) == null) {
            JSONObject d = new JSONObject();
            put(d, "id", c.deviceId);
            put(d, "platform", 2);
            put(d, "name", model);
            put(d, "os", os);
            put(d, "model", model);
            put(d, "version", appVersion);
            put(d, "lastLoginTime", now());
            put(d, "location", "127.0.0.1");
            put(d, "clientType", "android");
            a.optJSONArray("devices").put(d);
            save();
        }
        return 0;
    }

    /** type 1 password, 2 SMS code, 3 saved session. */
    static synchronized int login(int id, int type, String code) {
        int r = check(id, false);
        if (r != 0) return r;
        Client c = clients.get(id);
        JSONObject a = accountOf(id);
        if (type == 1 && !a.optString("password").equals(code)) return BAD_PASSWORD;
        if (type == 2 && (c.sms == null || !c.sms.equals(code))) return BAD_CODE;
        if (type == 3 && !c.loggedIn) return NO_SESSION;
        if (type < 1 || type > 3) return BAD_ARGUMENT;
        JSONObject d = device(a, c.deviceId);
        if (d == null) return NEED_ACTIVE;
        c.loggedIn = true;
        c.token = Long.toHexString(random.nextLong());
        put(d, "lastLoginTime", now());
        put(a, "lastLoginTime", d.optString("lastLoginTime"));
        save();
        return 0;
    }

    static synchronized int logout(int id) {
        int r = check(id, true);
        if (r == 0) clients.get(id).loggedIn = false;
        return r;
    }

    /** Saves a logged-in client's session, found again by (account, device id). */
    static synchronized void saveSession(int id) {
        Client c = clients.get(id);
        if (check(id, true) != 0) return;
        dropSessions(c.account, c.deviceId);
        JSONObject s = new JSONObject();
        put(s, "account", c.account);
        put(s, "deviceId", c.deviceId);
        put(s, "address", c.address);
        state().optJSONArray("sessions").put(s);
        save();
    }

    private static void dropSessions(String account, String deviceId) {
        JSONArray sessions = state().optJSONArray("sessions");
        for (int i = sessions.length() - 1; i >= 0; i--) {
            JSONObject s = sessions.optJSONObject(i);
            if (account(s.optString("account")) == account(account) && s.optString("deviceId").equals(deviceId))
                sessions.remove(i);
        }
    }

    static synchronized int loadSession(String account, String deviceId) {
        JSONObject a = account(account);
        for (JSONObject s : list(state(), "sessions")) {
            if (a != null && account(s.optString("account")) == a && s.optString("deviceId").equals(deviceId)
                    && device(a, deviceId) != null) {
                int id = newClient(s.optString("account"), deviceId, s.optString("address"));
                clients.get(id).loggedIn = true;
                return id;
            }
        }
        return NO_SESSION;
    }

    static synchronized int deleteDevice(int id, String deviceId) {
        int r = check(id, true);
        if (r != 0) return r;
        if (clients.get(id).deviceId.equals(deviceId)) return CURRENT_DEVICE;
        JSONArray devices = accountOf(id).optJSONArray("devices");
        for (int i = 0; i < devices.length(); i++) {
            if (devices.optJSONObject(i).optString("id").equals(deviceId)) {
                devices.remove(i);
                dropSessions(clients.get(id).account, deviceId);
                save();
                return 0;
            }
        }
        return NO_DEVICE;
    }

    static synchronized int modifyPassword(int id, String oldPwd, String newPwd) {
        int r = check(id, true);
        if (r != 0) return r;
        JSONObject a = accountOf(id);
        if (!a.optString("password").equals(oldPwd)) return BAD_PASSWORD;
        if (newPwd == null || newPwd.isEmpty()) return BAD_ARGUMENT;
        put(a, "password", newPwd);
        save();
        return 0;
    }

    /** The rows of one page (1-based) of a log, newest first; null for a page number or size below 1. */
    static synchronized List<JSONObject> page(int id, String log, int page, int size) {
        if (page < 1 || size < 1) return null;
        List<JSONObject> rows = list(accountOf(id), log);
        rows.sort((x, y) -> y.optString("time").compareTo(x.optString("time")));
        int from = Math.min((page - 1) * size, rows.size());
        return new ArrayList<>(rows.subList(from, Math.min(from + size, rows.size())));
    }

    static synchronized int logTotal(int id, String log) {
        return list(accountOf(id), log).size();
    }

    /** A device of the client's account, or an empty object when it is no longer registered. */
    static synchronized JSONObject deviceOf(int id, String deviceId) {
        JSONObject d = device(accountOf(id), deviceId);
        return d != null ? d : new JSONObject();
    }

    /** Sends a code for the latest pending multi-factor request; returns its id, or null if none is pending. */
    static synchronized String multiAuthCode(int id) {
        JSONObject pending = null;
        for (JSONObject m : list(accountOf(id), "multiAuth")) if (m.optInt("state") == 0) pending = m;
        if (pending == null) return null;
        clients.get(id).mfaSms = sms(accountOf(id));
        return pending.optString("id");
    }

    static synchronized int checkMultiAuth(int id, String code, String multId) {
        int r = check(id, true);
        if (r != 0) return r;
        for (JSONObject m : list(accountOf(id), "multiAuth")) {
            if (m.optString("id").equals(multId) && m.optInt("state") == 0) {
                put(m, "authCount", m.optInt("authCount") + 1);
                boolean right = code != null && code.equals(clients.get(id).mfaSms);
                if (right) put(m, "state", 1);
                save();
                return right ? 0 : BAD_CODE;
            }
        }
        return NO_REQUEST;
    }

    static synchronized int uploadDeviceInfo(int id, String deviceId, int root, int emulator) {
        int r = check(id, true);
        if (r != 0) return r;
        JSONObject d = device(accountOf(id), deviceId);
        if (d == null) return NO_DEVICE;
        put(d, "root", root);
        put(d, "emulator", emulator);
        save();
        return 0;
    }

    /** The deductions of the weak-configuration checks on the client's device: {client version, root, screen lock}. */
    static synchronized int[] weakConfig(int id) {
        JSONObject points = accountOf(id).optJSONObject("weakConfig"), d = deviceOf(id, clients.get(id).deviceId);
        return new int[]{updateAvailable() ? points.optInt("clientVersion") : 0, d.optInt("root") != 0 ? points.optInt("root") : 0,
                points.optInt("lockScreen")};
    }

    /** {final score, level, unusual behaviour, weak configuration, unauthorized access, antivirus}: 100 less the four parts. */
    static synchronized int[] trustLevel(int id) {
        JSONObject t = accountOf(id).optJSONObject("trustLevel");
        int weak = 0;
        for (int w : weakConfig(id)) weak += w;
        int score = 100 - t.optInt("abnormalBehavior") - weak - t.optInt("ultraVires") - t.optInt("antiVir");
        // levels 1 to 5: normal, low, medium, high and critical risk
        int level = score >= 90 ? 1 : score >= 75 ? 2 : score >= 60 ? 3 : score >= 40 ? 4 : 5;
        return new int[]{score, level, t.optInt("abnormalBehavior"), weak, t.optInt("ultraVires"), t.optInt("antiVir")};
    }

    static synchronized int setTunnelFd(int id, int fd) {
        int r = check(id, true);
        if (r == 0) clients.get(id).tunFd = fd;
        return r;
    }

    static synchronized int startTunnel(int id) {
        int r = check(id, true);
        if (r != 0) return r;
        if (clients.get(id).tunFd < 0) return NO_TUNNEL_FD;
        clients.get(id).running = true;
        return 0;
    }

    static synchronized int stopTunnel(int id) {
        Client c = clients.get(id);
        if (c == null) return NO_CLIENT;
        c.running = false;
        c.tunFd = -1;
        return 0;
    }

    static synchronized int gateway(int id, boolean open) {
        int r = check(id, true);
        if (r == 0) clients.get(id).gateway = open;
        return r;
    }

    /** True when the update package is newer than the app version the library was given. */
    static synchronized boolean updateAvailable() {
        String[] mine = appVersion.split("\\."), theirs = state().optJSONObject("update").optString("version").split("\\.");
        for (int i = 0; i < Math.max(mine.length, theirs.length); i++) {
            int a = i < mine.length ? number(mine[i]) : 0, b = i < theirs.length ? number(theirs[i]) : 0;
            if (a != b) return b > a;
        }
        return false;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
