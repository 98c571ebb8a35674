/*
 * Three constants, whose declaration order sets their ordinal values.
 */
package com.pritevex.sdk;

/**
 * How login proves the account: saved session, SMS code or password.
 */
public enum LoginType {
    AUTOLOGIN,
    AUTHCODELOGIN,
    PASSWORDLOGIN
}
