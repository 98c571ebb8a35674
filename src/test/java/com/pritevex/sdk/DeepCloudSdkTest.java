package com.pritevex.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.pritevex.go.Device;
import com.pritevex.go.PritevexAbnormalLogItem;
import com.pritevex.vpn.backend.GoBackend;
import com.pritevex.vpn.manager.VpnManager;
import com.pritevex.vpn.model.Tunnel.TunnelDirection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.Controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SDK as the app calls it, answered by the libdeeptunsdk stand-in (stubs/controller.json). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeepCloudSdkTest {
    static final String ADDRESS = "https://127.0.0.1:8443";
    static final String PHONE = "android-alice-01-SDP";
    static final String PC = "PC-ALICE-7F3A";
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream stdout;
    private DeepCloudSDK sdk;
    private SdkResult result;

    @Before
    public void setUp() {
        Controller.reset();
        stdout = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                stdout.write(b);
            }
        }, true));
        sdk = DeepCloudSDK.getInstance();
        sdk.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        sdk.destoryClient();
        System.setOut(stdout);
    }

    private SdkResult login(String account, String deviceId, LoginType type, String code) {
        sdk.initClient(account, deviceId, ADDRESS);
        result = null;
        sdk.login(type, code, r -> result = r);
        return result;
    }

    private SdkResult sendSms() {
        result = null;
        sdk.sendSms(r -> result = r);
        return result;
    }

    /** The last code the stand-in printed as "SMS to <mobile>: <code>". */
    private String smsTo(String mobile) {
        Matcher m = Pattern.compile("SMS to " + mobile + ": (\\d+)").matcher(out.toString());
        String code = null;
        while (m.find()) code = m.group(1);
        return code;
    }

    @Test
    public void passwordLoginChecksPasswordAndServerAddress() {
        SdkResult wrong = login("alice", PHONE, LoginType.PASSWORDLOGIN, "nope");
        assertTrue(wrong.getErrorCode() < 0);
        assertFalse(wrong.getMsg().isEmpty());
        assertTrue(login("alice", PHONE, LoginType.PASSWORDLOGIN, "Alice#2024").getSuccess());
        assertEquals("Alice Chen", sdk.getAccountInfo().getName());

        sdk.initClient("alice", PHONE, "https://server.example");
        sdk.login(LoginType.PASSWORDLOGIN, "Alice#2024", r -> result = r);
        assertTrue(result.getErrorCode() < 0);
    }

    @Test
    public void smsLoginTakesTheCodeSentToTheMobile() {
        sdk.initClient("13800138001", PHONE, ADDRESS);
        assertTrue(sendSms().getSuccess());
        String code = smsTo("13800138001");
        assertNotNull(code);
        assertFalse(login("13800138001", PHONE, LoginType.AUTHCODELOGIN, code + "0").getSuccess());
        assertTrue(login("13800138001", PHONE, LoginType.AUTHCODELOGIN, code).getSuccess());
    }

    @Test
    public void newDeviceIsActivatedWithTheSmsCode() {
        sdk.initClient("alice", "new-phone-SDP", ADDRESS);
        assertFalse(sdk.isActive());
        assertFalse(login("alice", "new-phone-SDP", LoginType.PASSWORDLOGIN, "Alice#2024").getSuccess());

        sendSms();
        sdk.activeClient("0", r -> result = r);
        assertFalse(result.getSuccess());
        sdk.activeClient(smsTo("13800138001"), r -> result = r);
        assertTrue(result.getSuccess());
        assertTrue(sdk.isActive());
        assertTrue(login("alice", "new-phone-SDP", LoginType.PASSWORDLOGIN, "Alice#2024").getSuccess());
    }

    @Test
    public void devicesAreListedAndDeleted() {
        login("alice", PHONE, LoginType.PASSWORDLOGIN, "Alice#2024");
        assertEquals(2, sdk.getDeviceList().size());

        sdk.deleteDevice(PHONE, r -> result = r);
        assertFalse("the current device stays", result.getSuccess());
        sdk.deleteDevice(PC, r -> result = r);
        assertTrue(result.getSuccess());
        List<String> ids = new ArrayList<>();
        for (Device d : sdk.getDeviceList()) ids.add(d.getId());
        assertEquals(List.of(PHONE), ids);
    }

    @Test
    public void changedPasswordHoldsForTheNextLogin() {
        login("alice", PHONE, LoginType.PASSWORDLOGIN, "Alice#2024");
        sdk.modifyPassword("wrong", "New#2025", "", "", r -> result = r);
        assertFalse(result.getSuccess());
        sdk.modifyPassword("Alice#2024", "New#2025", "", "", r -> result = r);
        assertTrue(result.getSuccess());
        sdk.destoryClient();

        assertFalse(login("alice", PHONE, LoginType.PASSWORDLOGIN, "Alice#2024").getSuccess());
        assertTrue(login("alice", PHONE, LoginType.PASSWORDLOGIN, "New#2025").getSuccess());
    }

    @Test
    public void savedSessionIsFoundAfterSdkRestart() {
        login("alice", PHONE, LoginType.PASSWORDLOGIN, "Alice#2024");
        sdk.destoryClient();
        sdk.init(RuntimeEnvironment.getApplication());

        assertFalse(sdk.loadAutoLoginData("alice", PC));
        assertTrue(sdk.loadAutoLoginData("alice", PHONE));
        assertEquals("Alice Chen", sdk.getAccountInfo().getName());
    }

    @Test
    public void logsComeInPagesNewestFirst() {
        login("alice", PHONE, LoginType.PASSWORDLOGIN, "Alice#2024");
        List<List<PritevexAbnormalLogItem>> pages = new ArrayList<>();
        sdk.getAbnormalLog(1, 20, r -> pages.add(r.getAbnormalLogData().getItemList()));
        sdk.getAbnormalLog(2, 20, r -> pages.add(r.getAbnormalLogData().getItemList()));
        assertEquals(20, pages.get(0).size());
        assertEquals(3, pages.get(1).size());
        assertTrue(pages.get(0).get(19).getCreateTime().compareTo(pages.get(1).get(0).getCreateTime()) > 0);

        sdk.getUnauthorizedLog(2, 20, r -> result = r);
        assertEquals(1, ((UnauthorizedLogResult) result).getUnauthorizedLogData().getItemList().size());
    }

    @Test
    public void downloadReportsEachStageAndWritesThePackage() throws InterruptedException {
        login("alice", PHONE, LoginType.PASSWORDLOGIN, "Alice#2024");
        List<DownloadResult> stages = new CopyOnWriteArrayList<>();
        sdk.downloadDeeplite(stages::add);
        settle(() -> stages.get(stages.size() - 1).getStatus() == DownloadStatus.DOWNLOAD_FINISH);

        assertEquals(DownloadStatus.DOWNLOAD_START, stages.get(0).getStatus());
        assertEquals(DownloadStatus.DOWNLOADING, stages.get(1).getStatus());
        assertEquals(100, stages.get(stages.size() - 2).getProgress());
        DownloadResult done = stages.get(stages.size() - 1);
        assertEquals(DownloadStatus.DOWNLOAD_FINISH, done.getStatus());
        File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), done.getPackageName());
        assertEquals(98304, apk.length());
    }

    /** Runs the main looper and, as the phone does, the services the app starts, until done. */
    private void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (started != null) Robolectric.buildService(GoBackend.VpnService.class, started).create().startCommand(0, 1);
            Thread.sleep(10);
        }
    }

    @Test
    public void tunnelComesUpAndGoesDown() throws InterruptedException {
        login("alice", PHONE, LoginType.PASSWORDLOGIN, "Alice#2024");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<VpnStateResult> states = new CopyOnWriteArrayList<>();
        ShadowVpnService.setPrepareResult(null); // VPN consent given before

        sdk.setTunnelState(activity, TunnelDirection.UP, states::add);
        settle(() -> !states.isEmpty());
        assertTrue(states.get(0).isTunnelOpen());
        assertEquals(TunnelDirection.UP, VpnManager.getInstance().getCurrentDirection());

        sdk.setTunnelState(activity, TunnelDirection.DOWN, states::add);
        settle(() -> states.size() > 1);
        assertFalse(states.get(states.size() - 1).isTunnelOpen());
        assertEquals(TunnelDirection.DOWN, VpnManager.getInstance().getCurrentDirection());
    }

    @Test
    public void badInterfaceAddressIsRefused() {
        login("bob", "android-bob-01-SDP", LoginType.PASSWORDLOGIN, "Bob#2024");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<VpnStateResult> states = new ArrayList<>();

        sdk.setTunnelState(activity, TunnelDirection.UP, states::add);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(states.isEmpty());
        assertNull(VpnManager.getInstance().getCurrentDirection());
    }
}
