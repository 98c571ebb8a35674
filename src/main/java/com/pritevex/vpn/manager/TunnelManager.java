/*
 * Keeps tunnels in a name-ordered map that VpnManager reads directly through the package-private
 * field. add builds a Tunnel tied to this manager's backend, stores it under its name and returns
 * an already completed future.
 */
package com.pritevex.vpn.manager;

import com.pritevex.vpn.backend.Backend;
import com.pritevex.vpn.model.Tunnel;
import com.pritevex.vpn.model.VpnConnection;
import com.pritevex.vpn.util.TunnelMap;

import java.util.concurrent.CompletableFuture;

/**
 * Holds the tunnels by name.
 */
public class TunnelManager {
    final TunnelMap tunnels = new TunnelMap();
    private final Backend backend;

    public TunnelManager(Backend backend) {
        this.backend = backend;
    }

    public AsyncExecutor.Stage<TunnelMap> getTunnels() {
        return action -> action.accept(tunnels);
    }

    public CompletableFuture<Tunnel> add(String name, VpnConnection config) {
        Tunnel tunnel = new Tunnel(name, config, backend);
        // A second add with the same name replaces the earlier tunnel in the map.
        tunnels.put(name, tunnel);
        return CompletableFuture.completedFuture(tunnel);
    }
}
