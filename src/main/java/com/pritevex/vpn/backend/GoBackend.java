/*
 * Drives a VPN tunnel by pairing this backend with an Android VpnService that it starts through an
 * Intent. An UP request stores the tunnel and its future and then starts the service. The
 * service's onStartCommand calls back through the static instance, and onServiceStarted builds the
 * interface and completes the future. The static instance, the pending tunnel and future, and the
 * service reference are shared by both classes, so a GoBackend must exist before the service
 * starts. A DOWN request tears down the running service directly and completes at once.
 */
package com.pritevex.vpn.backend;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.ParcelFileDescriptor;

import com.pritevex.go.DeepGoSdkManager;
import com.pritevex.vpn.helper.TunnelException;
import com.pritevex.vpn.manager.VpnManager;
import com.pritevex.vpn.model.InterfaceConfig;
import com.pritevex.vpn.model.IpNetworks;
import com.pritevex.vpn.model.Tunnel;
import com.pritevex.vpn.model.Tunnel.TunnelDirection;

import java.io.IOException;
import java.net.InetAddress;
import java.util.concurrent.CompletableFuture;

/**
 * Runs the tunnel in the native library over the interface of {@link VpnService}.
 */
public class GoBackend implements Backend {
    /**
     * The backend the service reports to once it is started.
     */
    private static GoBackend instance;
    private final Context context;
    private Tunnel pendingTunnel;
    private CompletableFuture<TunnelDirection> pendingState;
    private VpnService service;

    public GoBackend(Context context) {
        this.context = context;
        // Each new backend replaces the static instance, so only the most recently constructed one
        // receives service starts.
        instance = this;
    }

    /**
     * UP starts the service, which brings the tunnel up and then completes the stage. DOWN closes
     * the tunnel at once.
     */
    @Override
    public CompletableFuture<TunnelDirection> setState(Tunnel tunnel, TunnelDirection state) {
        CompletableFuture<TunnelDirection> future = new CompletableFuture<>();
        if (state == TunnelDirection.UP) {
            // Both values are stored because the service starts asynchronously, and
            // onServiceStarted reads them later.
            pendingTunnel = tunnel;
            pendingState = future;
            // startService returns before onStartCommand runs, so the future handed back here is
            // still pending.
            context.startService(new Intent(context, VpnService.class));
        } else {
            if (service != null) {
                // close ends the native tunnel and the interface before stopSelf ends the service.
                service.close();
                service.stopSelf();
                // Clearing the reference makes a later DOWN skip teardown and complete
                // immediately.
                service = null;
            }
            // Completes with DOWN even when no service was running.
            future.complete(TunnelDirection.DOWN);
        }
        return future;
    }

    private void onServiceStarted(VpnService service) {
        this.service = service;
        // The future is taken and cleared first, so a repeated onStartCommand with no new UP
        // request finds null and returns without reopening.
        CompletableFuture<TunnelDirection> future = pendingState;
        pendingState = null;
        if (future == null) {
            return;
        }
        try {
            // The result of isDisallowedSelf becomes open's disallowSelf flag, which decides
            // whether this app's own package is kept out of the tunnel.
            int ret = service.open(pendingTunnel, VpnManager.getInstance().isDisallowedSelf());
            if (ret != 0) {
                // A non-zero native code is wrapped in TunnelException, so the caller sees the
                // failure as an exceptional completion carrying that code.
                throw new TunnelException(ret);
            }
            future.complete(TunnelDirection.UP);
        } catch (Exception e) {
            // Every failure from open lands here, so nothing escapes into onStartCommand and the
            // waiting caller always gets an outcome.
            future.completeExceptionally(e);
        }
    }

    /**
     * A static nested class, so it holds no outer reference and reaches the backend only through
     * the static instance.
     */
    public static class VpnService extends android.net.VpnService {
        private ParcelFileDescriptor tun;

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            if (instance != null) {
                instance.onServiceStarted(this);
            }
            // With START_NOT_STICKY, the system does not restart the service after killing the
            // process, so no tunnel reopens without a new setState.
            return START_NOT_STICKY;
        }

        /**
         * Builds the interface from the tunnel's settings, hands it to the native tunnel and
         * starts it. Returns the native code, 0 when the tunnel runs, and -1 when Android gives
         * no interface (VPN permission missing).
         */
        private int open(Tunnel tunnel, boolean disallowSelf) {
            // Releases any earlier interface and native tunnel first, so reopening never leaves
            // two descriptors open.
            close();
            InterfaceConfig config = tunnel.getConfig().getInterface();
            Builder builder = new Builder().setSession(tunnel.getName()).setMtu(config.getMtu());
            builder.addAddress(config.getAddress().getAddress(), config.getAddress().getMask());
            for (InetAddress dns : config.getDnsServers()) {
                builder.addDnsServer(dns);
            }
            // Only the peer's allowed networks become routes, so traffic to any other destination
            // stays outside the tunnel.
            for (IpNetworks allowedIp : tunnel.getConfig().getPeer().getAllowedIps()) {
                builder.addRoute(allowedIp.getAddress(), allowedIp.getMask());
            }
            if (disallowSelf) {
                try {
                    // Excludes this app's own package from the VPN. A NameNotFoundException is
                    // only logged, and the interface is built anyway.
                    builder.addDisallowedApplication(getPackageName());
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // A non-null result is kept in tun so that close can release it later.
            tun = builder.establish();
            if (tun == null) {
                return -1;
            }
            DeepGoSdkManager sdk = DeepGoSdkManager.getInstance();
            // The native side gets the raw descriptor number, while tun keeps ownership and is
            // what close shuts.
            sdk.setPritevexFd(tun.getFd());
            int ret = sdk.startPritevex();
            if (ret != 0) {
                // A failed native start closes the interface again, so no half-open tunnel stays
                // behind.
                close();
                return ret;
            }
            // protect exempts these native sockets from the VPN routes, so the tunnel's own
            // traffic does not loop back into the interface.
            protect(sdk.getSocketV4());
            protect(sdk.getSocketV6());
            return ret;
        }

        private void close() {
            if (tun != null) {
                // The native tunnel is stopped before the descriptor it reads from is closed.
                DeepGoSdkManager.getInstance().closePritevex();
                try {
                    tun.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Setting tun to null makes close idempotent, so a second call does nothing.
                tun = null;
            }
        }
    }
}
