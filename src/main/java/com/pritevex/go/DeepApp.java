/*
 * Read-only bean whose fields are set once by the constructor and exposed only through getters.
 * getAllowedIps returns the same ArrayList instance it was given, so a change made through either
 * reference shows up in both. The whole object serializes, because ArrayList and AllowIp are
 * Serializable too.
 */
package com.pritevex.go;

import java.util.ArrayList;

/**
 * One application of the tunnel settings: its name and address, whether the app list shows it
 * (0 hides it), and the addresses the tunnel routes for it.
 */
public class DeepApp implements java.io.Serializable {
    private String name;
    private String ip;
    private int isVisible;
    private ArrayList<AllowIp> allowedIps;

    public DeepApp(String name, String ip, int isVisible, ArrayList<AllowIp> allowedIps) {
        this.name = name;
        this.ip = ip;
        this.isVisible = isVisible;
        this.allowedIps = allowedIps;
    }

    public String getName() {
        return name;
    }

    public String getIp() {
        return ip;
    }

    public int getIsVisible() {
        return isVisible;
    }

    public ArrayList<AllowIp> getAllowedIps() {
        return allowedIps;
    }
}
