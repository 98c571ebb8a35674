/*
 * Calls DeepCloudSDK the way the app does. One test checks a tunnel request that must be refused;
 * the other round-trips the tunnel settings fetched after login through a Parcel. setUp resets
 * Controller and initialises the singleton SDK with the application; tearDown destroys the client,
 * so the next test starts signed out. Each test calls initClient and then login before anything
 * that needs a session.
 */
package com.pritevex.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Parcel;

import com.pritevex.go.Pritevex;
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

import java.util.ArrayList;
import java.util.List;

import stubs.Controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The SDK as the app calls it, answered by the libdeeptunsdk stand-in (stubs/controller.json). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeepCloudSdkTest {
    /**
     * Every client in these tests points at this address, where Controller answers.
     */
    static final String ADDRESS = "https://127.0.0.1:8443";
    private DeepCloudSDK sdk;

    @Before
    public void setUp() {
        Controller.reset();
        sdk = DeepCloudSDK.getInstance();
        sdk.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        sdk.destoryClient();
    }

    @Test
    public void badInterfaceAddressIsRefused() {
        // This account's tunnel settings carry an interface address that setTunnelState refuses.
        sdk.initClient("bob", "android-bob-01-SDP", ADDRESS);
        sdk.login(LoginType.PASSWORDLOGIN, "Bob#2024", null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<VpnStateResult> states = new ArrayList<>();

        // states::add would record every state reported to the callback; a refusal must report
        // none and show only a toast.
        sdk.setTunnelState(activity, TunnelDirection.UP, states::add);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(states.isEmpty());
        // No direction is stored, so VpnManager never began bringing the tunnel up.
        assertNull(VpnManager.getInstance().getCurrentDirection());
    }

    @Test
    public void tunnelSettingsKeepTheirApplicationsThroughAParcel() {
        sdk.initClient("alice", "android-alice-01-SDP", ADDRESS);
        sdk.login(LoginType.PASSWORDLOGIN, "Alice#2024", null);
        Pritevex info = sdk.getPritevexInfo();
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // The position is rewound to 0 before reading; otherwise createFromParcel would start
        // reading at the end of the written data.
        parcel.setDataPosition(0);

        Pritevex copy = Pritevex.CREATOR.createFromParcel(parcel);
        // Index 1 is used so that an element past the first is compared, both in the application
        // list and in that application's allowed IPs. The account therefore needs at least two
        // applications, the second with at least two allowed IPs.
        assertEquals(info.getApps().size(), copy.getApps().size());
        assertEquals(info.getApps().get(1).getName(), copy.getApps().get(1).getName());
        assertEquals(info.getApps().get(1).getAllowedIps().get(1).ip, copy.getApps().get(1).getAllowedIps().get(1).ip);
        assertEquals(info.getServer_endpoint(), copy.getServer_endpoint());
    }
}
