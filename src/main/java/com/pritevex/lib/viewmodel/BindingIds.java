package com.pritevex.lib.viewmodel;

/**
 * Each constant's value equals the number in its name, written in hex; for example, 0x15 is 21.
 */
public class BindingIds {
    public final static int VALUE_5 = 0x5;
    public final static int VALUE_10 = 0xa;
    public final static int VALUE_21 = 0x15;
    public final static int VALUE_24 = 0x18;
    public final static int VALUE_0 = 0x0;
}
