/*
 * Receives tunnel direction changes and their reason code from startVpn, vpnState and
 * setTunnelState.
 */
package com.pritevex.sdk;

public interface VpnState {
    void onChange(VpnStateResult vpnStateResult);
}
