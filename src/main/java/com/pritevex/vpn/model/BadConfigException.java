package com.pritevex.vpn.model;

/**
 * Tunnel settings that cannot be used together.
 */
public class BadConfigException extends Exception {
}
