/*
 * Pairs one InterfaceConfig with one PeerConfig through a builder whose two overloaded set methods
 * choose the field by argument type. A field that is never set is still null after build.
 */
package com.pritevex.vpn.model;

/**
 * The settings of one tunnel: the interface and its peer.
 */
public class VpnConnection {
    private final InterfaceConfig interfaceConfig;
    private final PeerConfig peer;

    private VpnConnection(Builder builder) {
        interfaceConfig = builder.interfaceConfig;
        peer = builder.peer;
    }

    public InterfaceConfig getInterface() {
        return interfaceConfig;
    }

    public PeerConfig getPeer() {
        return peer;
    }

    public static class Builder {
        private InterfaceConfig interfaceConfig;
        private PeerConfig peer;

        /**
         * Calling set twice with the same type keeps only the last value.
         */
        public Builder set(InterfaceConfig interfaceConfig) {
            this.interfaceConfig = interfaceConfig;
            return this;
        }

        public Builder set(PeerConfig peer) {
            this.peer = peer;
            return this;
        }

        public VpnConnection build() {
            return new VpnConnection(this);
        }
    }
}
