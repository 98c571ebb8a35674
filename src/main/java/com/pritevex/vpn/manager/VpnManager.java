/*
 * Process-wide singleton that owns the backend and the TunnelManager for one Application, drives
 * state changes on the current tunnel and passes the results to the registered listeners. init has
 * to run before anything reads backend, tunnelManager or application. The current tunnel is always
 * the last key of the name-ordered map, so with several tunnels the one with the greatest name is
 * used, not the one added last. Each changeState result goes first to every VpnStateListener and
 * then to the caller's StateChangeListener.
 */
package com.pritevex.vpn.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Base64;

import com.pritevex.vpn.backend.Backend;
import com.pritevex.vpn.backend.GoBackend;
import com.pritevex.vpn.helper.PriteVexConfig;
import com.pritevex.vpn.helper.StartVpnHelper;
import com.pritevex.vpn.helper.TunnelException;
import com.pritevex.vpn.model.Tunnel;
import com.pritevex.vpn.model.Tunnel.TunnelDirection;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Entry point of the VPN layer: starts the tunnel, switches its state and tells the listeners.
 */
public class VpnManager {
    private static final VpnManager INSTANCE = new VpnManager();
    /**
     * Copy-on-write, so a listener added while updateState is iterating causes no
     * ConcurrentModificationException.
     */
    private final List<VpnStateListener> listeners = new CopyOnWriteArrayList<>();
    private Application application;
    private Backend backend;
    private TunnelManager tunnelManager;
    private boolean persistent;
    private boolean disallowedSelf;

    public static VpnManager getInstance() {
        return INSTANCE;
    }

    /**
     * Creates the backend and the tunnel list for this application.
     */
    public void init(Application application) {
        // The check is by reference: calling init again with the same Application keeps the
        // existing backend and tunnels, while a different one replaces both and drops the old map.
        if (this.application != application) {
            this.application = application;
            backend = new GoBackend(application);
            tunnelManager = new TunnelManager(backend);
        }
    }

    public Backend getBackend() {
        return backend;
    }

    /**
     * null until init runs.
     */
    public TunnelManager getTunnelManager() {
        return tunnelManager;
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    public boolean isDisallowedSelf() {
        return disallowedSelf;
    }

    public void addVpnStateListener(VpnStateListener listener) {
        listeners.add(listener);
    }

    /**
     * Starts the tunnel through the activity's VpnFragment, which asks for the VPN permission.
     * With isDisallowedSelf the app's own traffic stays outside the tunnel.
     */
    public void startTunnel(Activity activity, PriteVexConfig config, String name, boolean isDisallowedSelf) {
        // Stored before the fragment is asked to start, so isDisallowedSelf already returns the
        // new value while startVpn runs.
        this.disallowedSelf = isDisallowedSelf;
        StartVpnHelper.obtainFragment(activity).startVpn(config, name, true);
    }

    public void updateState(TunnelDirection direction, int errorCode) {
        for (VpnStateListener listener : listeners) {
            listener.onStateChange(direction, errorCode);
        }
    }

    public void persistState(TunnelDirection direction, int errorCode) {
        // Writes only after setPersistent(true), and it needs init to have set application.
        if (persistent) {
            application.getSharedPreferences("vpn_state", Context.MODE_PRIVATE).edit()
                    .putString("direction", direction.name()).putInt("error_code", errorCode).apply();
        }
    }

    /**
     * The tunnel's state; null while there is no tunnel or it was never brought up or down.
     */
    public TunnelDirection getCurrentDirection() {
        Tunnel tunnel = currentTunnel();
        return tunnel == null ? null : tunnel.getState();
    }

    /**
     * Brings the existing tunnel up or down; the listeners and then listener get the outcome.
     */
    public void changeState(TunnelDirection direction, StateChangeListener listener) {
        Tunnel tunnel = currentTunnel();
        tunnel.setState(direction).whenComplete((state, throwable) -> {
            int reason = 0;
            // A failure from the backend reaches this stage wrapped by CompletableFuture, so the
            // code checks the cause. Success, or any other kind of failure, reports reason 0.
            if (throwable != null && throwable.getCause() instanceof TunnelException) {
                reason = ((TunnelException) throwable.getCause()).getErrorCode();
            }
            // Reads tunnel.getState() instead of the callback's state, so a failed change reports
            // DOWN, which Tunnel.setState has already stored, rather than null.
            updateState(tunnel.getState(), reason);
            listener.onStateChangeCompleted(tunnel.getState(), reason);
        });
    }

    /**
     * Returns {private key, public key}, Base64 encoded.
     */
    public String[] generaKey() {
        try {
            // Uses the provider's default EC key size. NO_WRAP keeps each encoded key on a single
            // line.
            KeyPair keyPair = KeyPairGenerator.getInstance("EC").generateKeyPair();
            return new String[]{Base64.encodeToString(keyPair.getPrivate().getEncoded(), Base64.NO_WRAP),
                    Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.NO_WRAP)};
        } catch (GeneralSecurityException e) {
            // If generation fails, both entries are empty strings and no exception reaches the
            // caller.
            return new String[]{"", ""};
        }
    }

    /**
     * Brings the tunnels down and forgets them.
     */
    public void onDestroy() {
        if (tunnelManager != null) {
            // Each setState only starts the change, and the map is cleared without waiting for
            // those futures to finish.
            for (Tunnel tunnel : tunnelManager.tunnels.values()) {
                tunnel.setState(TunnelDirection.DOWN);
            }
            tunnelManager.tunnels.clear();
        }
    }

    private Tunnel currentTunnel() {
        if (tunnelManager == null || tunnelManager.tunnels.isEmpty()) {
            return null;
        }
        // lastKey is the greatest name in TreeMap order, e.g. with tunnels "a" and "b" this
        // returns "b" whatever order they were added in.
        return tunnelManager.tunnels.get(tunnelManager.tunnels.lastKey());
    }

    public interface VpnStateListener {
        void onStateChange(TunnelDirection direction, int reason);
    }

    public interface StateChangeListener {
        void onStateChangeCompleted(TunnelDirection direction, int reason);
    }
}
