/*
 * Serializable holder for a single address range string, kept in a public mutable field.
 */
package com.pritevex.go;

/**
 * One address range of an application, for example "10.0.0.0/24".
 */
public class AllowIp implements java.io.Serializable {
    public String ip;

    public AllowIp(String ip) {
        this.ip = ip;
    }
}
