/*
 * Value object filled through its Builder: the setters and addDns collect the fields, and build
 * passes the builder to the private constructor, which copies each field over. Only the address,
 * the DNS list and the MTU are exposed by getters.
 */
package com.pritevex.vpn.model;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * The device side of the tunnel: its address, port, key, DNS servers and MTU.
 */
public class InterfaceConfig {
    private final IpNetworks address;
    private final String listenPort;
    private final String privateKey;
    private final List<InetAddress> dnsServers;
    private final int mtu;

    private InterfaceConfig(Builder builder) {
        address = builder.address;
        listenPort = builder.listenPort;
        privateKey = builder.privateKey;
        // The builder's list is handed over as is, not copied, so DNS servers added to the same
        // builder after build also show up in the built config.
        dnsServers = builder.dnsServers;
        mtu = builder.mtu;
    }

    public IpNetworks getAddress() {
        return address;
    }

    public List<InetAddress> getDnsServers() {
        return dnsServers;
    }

    public int getMtu() {
        return mtu;
    }

    public static class Builder {
        private IpNetworks address;
        private String listenPort;
        private String privateKey;
        private final List<InetAddress> dnsServers = new ArrayList<>();
        /**
         * Stays 0 unless setMtu is called.
         */
        private int mtu;

        public Builder setAddress(IpNetworks address) {
            this.address = address;
            return this;
        }

        public Builder setListenPort(String listenPort) {
            this.listenPort = listenPort;
            return this;
        }

        public Builder setPrivateKey(String privateKey) {
            this.privateKey = privateKey;
            return this;
        }

        public Builder addDns(InetAddress dnsServer) {
            dnsServers.add(dnsServer);
            return this;
        }

        public Builder setMtu(int mtu) {
            this.mtu = mtu;
            return this;
        }

        public InterfaceConfig build() {
            return new InterfaceConfig(this);
        }
    }
}
