/*
 * Collects the settings for one tunnel: client private key, interface address and listen port,
 * server public key and endpoint, allowed IP ranges, resolvers, a keep-alive value and a label.
 * Callers set values on the nested builder in any order and then call build(). build() checks the
 * required strings and then copies every builder field onto a fresh instance. The five strings are
 * required. The two lists, the label and the keep-alive value are optional.
 */
package com.pritevex.vpn.helper;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Can only be created through PriteVexConfigBuilder, which rejects missing required fields. The
 * fields are protected so that StartVpnHelper, in the same package, can read them directly.
 */
public class PriteVexConfig {
    protected String clientPrivateKey;
    protected List<String> allowedIps;
    protected int keepAliveTime;
    protected String serverPublicKey;
    protected String endpoint;
    protected String interfaceAddress;
    protected String listenPort;
    protected List<String> resolvers;
    protected String label;

    private PriteVexConfig() {
    }

    public static class PriteVexConfigBuilder {
        private String clientPrivateKey;
        private List<String> allowedIps;
        /**
         * Used unchanged when setKeepAliveTime is never called. Nothing range-checks it, so zero
         * or negative values reach the peer config as given.
         */
        private int keepAliveTime = 20;
        private String serverPublicKey;
        private String endpoint;
        private String interfaceAddress;
        private String listenPort;
        private List<String> resolvers;
        protected String label;

        public PriteVexConfigBuilder setKeepAliveTime(int keepAliveTime) {
            this.keepAliveTime = keepAliveTime;
            return this;
        }

        public PriteVexConfigBuilder setClientPrivateKey(String clientPrivateKey) {
            this.clientPrivateKey = clientPrivateKey;
            return this;
        }

        public PriteVexConfigBuilder setAllowedIps(List<String> allowedIps) {
            // Stores the caller's list reference itself, so later changes to that list show up in
            // configs built from this builder.
            this.allowedIps = allowedIps;
            return this;
        }

        public PriteVexConfigBuilder setInterfaceAddress(String interfaceAddress) {
            this.interfaceAddress = interfaceAddress;
            return this;
        }

        public PriteVexConfigBuilder setListenPort(String listenPort) {
            this.listenPort = listenPort;
            return this;
        }

        public PriteVexConfigBuilder setEndpoint(String endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        public PriteVexConfigBuilder setServerPublicKey(String serverPublicKey) {
            this.serverPublicKey = serverPublicKey;
            return this;
        }

        public PriteVexConfigBuilder setResolvers(ArrayList<String> resolvers) {
            // Same as allowed IPs: the list reference is kept, not copied.
            this.resolvers = resolvers;
            return this;
        }

        public PriteVexConfigBuilder setLabel(String label) {
            this.label = label;
            return this;
        }

        public PriteVexConfig build() {
            // Validation runs before any instance exists, so a failing build produces no partly
            // filled config. Only the five strings are checked, so null allowedIps or resolvers
            // still build.
            validateConfig(clientPrivateKey, interfaceAddress, listenPort, endpoint, serverPublicKey);
            PriteVexConfig config = new PriteVexConfig();
            config.allowedIps = allowedIps;
            config.clientPrivateKey = clientPrivateKey;
            config.keepAliveTime = keepAliveTime;
            config.endpoint = endpoint;
            config.interfaceAddress = interfaceAddress;
            config.listenPort = listenPort;
            config.serverPublicKey = serverPublicKey;
            config.resolvers = resolvers;
            config.label = label;
            return config;
        }

        /**
         * Checks in a fixed order and throws for the first field that is null or empty, so a
         * config missing both the private key and the port reports only the key. Whitespace-only
         * strings pass, because TextUtils.isEmpty tests only for null or zero length.
         */
        private void validateConfig(String clientPrivateKey, String interfaceAddress, String listenPort, String endpoint, String serverPublicKey) {
            if (TextUtils.isEmpty(clientPrivateKey)) {
                throw new ConfigException("客户端私钥配置不能为空");
            } else if (TextUtils.isEmpty(interfaceAddress)) {
                throw new ConfigException("interface地址配置不能为空");
            } else if (TextUtils.isEmpty(listenPort)) {
                throw new ConfigException("监听端口配置不能为空");
            } else if (TextUtils.isEmpty(endpoint)) {
                throw new ConfigException("endpoint配置不能为空");
            } else if (TextUtils.isEmpty(serverPublicKey)) {
                throw new ConfigException("服务器公钥配置不能为空");
            }
        }
    }

    /**
     * The label is not included in this output, and the private key is masked.
     */
    @Override
    public String toString() {
        // Lists are appended through their own toString, so a null list prints as null and an
        // empty one as [].
        return "PriteVexConfig{" +
                "clientPrivatekey='***'" +
                ", allowedIps=" + allowedIps +
                ", keepAliveTime=" + keepAliveTime +
                ", serverPublickey='" + serverPublicKey + '\'' +
                ", endpoint='" + endpoint + '\'' +
                ", interfaceAddress='" + interfaceAddress + '\'' +
                ", listenPort='" + listenPort + '\'' +
                ", resolvers=" + resolvers +
                '}';
    }
}
