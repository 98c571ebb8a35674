/*
 * Checked exception that keeps an int code for getErrorCode and also puts it in the message, e.g.
 * code 7 gives "Tunnel failed: 7".
 */
package com.pritevex.vpn.helper;

/**
 * A tunnel that could not be brought up, with the code that tells why.
 */
public class TunnelException extends Exception {
    private final int errorCode;

    public TunnelException(int errorCode) {
        super("Tunnel failed: " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
