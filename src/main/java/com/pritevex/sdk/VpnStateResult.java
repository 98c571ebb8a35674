/*
 * Adds a tunnel direction to SdkResult. The reason fills errorCode, so getSuccess is true for
 * reason 0, and isTunnelOpen depends only on the direction being UP.
 */
package com.pritevex.sdk;

import com.pritevex.vpn.model.Tunnel.TunnelDirection;

/**
 * A tunnel state: its direction, with the reason code and its message.
 */
public class VpnStateResult extends SdkResult {
    private TunnelDirection direction;

    public VpnStateResult(int reason, String msg, TunnelDirection direction) {
        super(reason, msg);
        this.direction = direction;
    }

    public boolean isTunnelOpen() {
        return direction == TunnelDirection.UP;
    }
}
