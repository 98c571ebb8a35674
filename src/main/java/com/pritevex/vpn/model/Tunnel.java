/*
 * Ties a name and a replaceable VpnConnection to a backend. setState hands the change to the
 * backend and records the result in state once the backend's future finishes, while apply only
 * swaps the stored settings.
 */
package com.pritevex.vpn.model;

import com.pritevex.vpn.backend.Backend;

import java.util.concurrent.CompletableFuture;

/**
 * A named tunnel with its settings. The backend brings it up or down.
 */
public class Tunnel {
    private final String name;
    private final Backend backend;
    private VpnConnection config;
    /**
     * null until the first state change completes; a failed change leaves DOWN.
     */
    private TunnelDirection state;

    public Tunnel(String name, VpnConnection config, Backend backend) {
        this.name = name;
        this.config = config;
        this.backend = backend;
    }

    public String getName() {
        return name;
    }

    public VpnConnection getConfig() {
        return config;
    }

    /**
     * The new settings take effect when the tunnel is next brought up.
     */
    public CompletableFuture<VpnConnection> apply(VpnConnection config) {
        // Nothing here calls the backend, so the returned future is already complete.
        this.config = config;
        return CompletableFuture.completedFuture(config);
    }

    public TunnelDirection getState() {
        return state;
    }

    /**
     * Completes with the new state, or with the backend's failure (a TunnelException as cause).
     */
    public CompletableFuture<TunnelDirection> setState(TunnelDirection direction) {
        // state is written inside whenComplete, so it is set before any stage a caller chains on
        // the returned future runs. On failure that future still completes exceptionally, even
        // though state is now DOWN.
        return backend.setState(this, direction).whenComplete((newState, throwable) ->
                state = throwable == null ? newState : TunnelDirection.DOWN);
    }

    public enum TunnelDirection {
        DOWN,
        UP;

        public static TunnelDirection of(boolean up) {
            return up ? UP : DOWN;
        }
    }
}
