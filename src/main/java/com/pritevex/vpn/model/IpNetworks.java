/*
 * Splits the text at its first slash and parses the part before it as a numeric address and the
 * part after it as the prefix length.
 */
package com.pritevex.vpn.model;

import android.net.InetAddresses;

import java.net.InetAddress;

/**
 * A numeric address with its prefix length, written "10.0.0.2/32". Without "/n" the whole
 * address is meant.
 */
public class IpNetworks {
    private final InetAddress address;
    private final int mask;

    private IpNetworks(InetAddress address, int mask) {
        this.address = address;
        this.mask = mask;
    }

    public static IpNetworks parse(String network) throws ConfigParseException {
        int slash = network.indexOf('/');
        try {
            InetAddress address = InetAddresses.parseNumericAddress(slash < 0 ? network : network.substring(0, slash));
            // Without a slash the prefix is the byte length times 8: 4 bytes give 32 for IPv4 and
            // 16 bytes give 128 for IPv6.
            int mask = slash < 0 ? address.getAddress().length * 8 : Integer.parseInt(network.substring(slash + 1));
            return new IpNetworks(address, mask);
        } catch (IllegalArgumentException e) {
            throw new ConfigParseException(network);
        }
    }

    public InetAddress getAddress() {
        return address;
    }

    public int getMask() {
        return mask;
    }
}
