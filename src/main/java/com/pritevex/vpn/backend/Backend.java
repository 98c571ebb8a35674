/*
 * Each setState call returns a CompletableFuture, so callers can wait on the resulting direction
 * or chain further work onto it.
 */
package com.pritevex.vpn.backend;

import com.pritevex.vpn.model.Tunnel;
import com.pritevex.vpn.model.Tunnel.TunnelDirection;

import java.util.concurrent.CompletableFuture;

/**
 * Brings tunnels up and down.
 */
public interface Backend {
    CompletableFuture<TunnelDirection> setState(Tunnel tunnel, TunnelDirection state);
}
