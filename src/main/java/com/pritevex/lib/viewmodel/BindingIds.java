package com.pritevex.lib.viewmodel;

/**
 * Each VALUE_ constant's value equals the number in its name, written in hex; for example, 0x15 is 21.
 * The named ones are the field ids the bindings react to (0 refreshes every field).
 */
public class BindingIds {
    public final static int VALUE_5 = 0x5;
    public final static int VALUE_10 = 0xa;
    public final static int VALUE_21 = 0x15;
    public final static int VALUE_24 = 0x18;
    public final static int VALUE_0 = 0x0;
    public final static int canResend = VALUE_5;
    public final static int countdown = VALUE_10;
    public final static int countdownFinished = VALUE_5;
    public final static int backgroundIndex = VALUE_0;
}
