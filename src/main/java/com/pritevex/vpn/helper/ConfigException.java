/*
 * Unchecked exception the config builder throws when a required field is empty.
 */
package com.pritevex.vpn.helper;

public class ConfigException extends RuntimeException {
    public ConfigException(String msg) {
        super(msg);
    }
}
