package com.pritevex.go;

/**
 * Element type of the native getDnsList, which nothing calls.
 */
public class DnsInfo {
}
