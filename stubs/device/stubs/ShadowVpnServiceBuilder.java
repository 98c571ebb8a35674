// Stand-in for the phone's tun interface: under Robolectric VpnService.Builder.establish() has no VPN
// service behind it, so this shadow (named in src/test/resources/robolectric.properties) gives the
// VPN service one end of a pipe, as the phone gives the tun device, and keeps the other end open.
package stubs;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@Implements(VpnService.Builder.class)
public class ShadowVpnServiceBuilder {
    /** The system side of every interface handed out. */
    public static final List<ParcelFileDescriptor> peers = new ArrayList<>();

    @RealObject
    private VpnService.Builder builder;

    /** The phone keeps the app's own traffic outside the tunnel (no package manager service here). */
    @Implementation
    protected VpnService.Builder addDisallowedApplication(String packageName) {
        // packageName is ignored here, while Android throws NameNotFoundException for a package
        // that is not installed.
        return builder;
    }

    @Implementation
    protected ParcelFileDescriptor establish() throws IOException {
        ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
        peers.add(pipe[1]);
        // The service gets only the pipe's read end, while a real tun descriptor also takes
        // writes.
        return pipe[0];
    }
}
