package com.pritevex.vpn.util;

import com.pritevex.vpn.model.Tunnel;

import java.util.TreeMap;

/**
 * The tunnels by name, in name order.
 */
public class TunnelMap extends TreeMap<String, Tunnel> {
}
