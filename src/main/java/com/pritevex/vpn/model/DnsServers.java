/*
 * Turns a numeric IPv4 or IPv6 string into an InetAddress and converts the platform's
 * IllegalArgumentException into a ConfigParseException that quotes the input.
 */
package com.pritevex.vpn.model;

import android.net.InetAddresses;

import java.net.InetAddress;

/**
 * Reads the address of one DNS server (a numeric address, no name lookup).
 */
public class DnsServers {
    public static InetAddress parse(String address) throws ConfigParseException {
        try {
            return InetAddresses.parseNumericAddress(address);
        } catch (IllegalArgumentException e) {
            throw new ConfigParseException(address);
        }
    }
}
