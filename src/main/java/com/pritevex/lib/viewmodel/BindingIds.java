package com.pritevex.lib.viewmodel;

/**
 * Property ids that InputSmsViewModel sends and FormBindingImpl reacts to.
 */
public class BindingIds {
    public final static int canResend = 5;
    public final static int countdown = 10;
}
