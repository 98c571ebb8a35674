/*
 * Checked exception whose message quotes the rejected text, e.g. Cannot parse "10.0.0.x".
 */
package com.pritevex.vpn.model;

/**
 * A text of the tunnel settings that is not an address.
 */
public class ConfigParseException extends Exception {
    public ConfigParseException(String text) {
        super("Cannot parse \"" + text + "\"");
    }
}
