/*
 * Value object filled in two steps: the builder collects the peer's public key, its endpoint, the
 * keepalive and any number of allowed networks, and build passes the builder to the private
 * constructor. Only the allowed networks have a getter.
 */
package com.pritevex.vpn.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The server side of the tunnel: its key and endpoint, the keepalive, and the address ranges
 * routed into the tunnel.
 */
public class PeerConfig {
    private final List<IpNetworks> allowedIps;
    private final String endpoint;
    private final int persistentKeepalive;
    private final String publicKey;

    private PeerConfig(Builder builder) {
        // The builder's list is handed over as is, so allowed IPs added to the same builder after
        // build also appear in the built config.
        allowedIps = builder.allowedIps;
        endpoint = builder.endpoint;
        persistentKeepalive = builder.persistentKeepalive;
        publicKey = builder.publicKey;
    }

    public List<IpNetworks> getAllowedIps() {
        return allowedIps;
    }

    public static class Builder {
        private final List<IpNetworks> allowedIps = new ArrayList<>();
        private String endpoint;
        /**
         * Stays 0 unless setPersistentKeepalive is called.
         */
        private int persistentKeepalive;
        private String publicKey;

        public Builder addAllowedIp(IpNetworks allowedIp) {
            allowedIps.add(allowedIp);
            return this;
        }

        public Builder setEndpoint(String endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        public Builder setPersistentKeepalive(int persistentKeepalive) {
            this.persistentKeepalive = persistentKeepalive;
            return this;
        }

        public Builder setPublicKey(String publicKey) {
            this.publicKey = publicKey;
            return this;
        }

        public PeerConfig build() {
            return new PeerConfig(this);
        }
    }
}
