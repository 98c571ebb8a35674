/*
 * Static int ids for bindable properties, where _all is 0.
 */
package com.pritevex.lib.viewmodel;

public class BR {
  public static final int _all = 0;

  public static final int countdown = 21;

  public static final int countdownSeconds = 21;

  public static final int message = 24;

  public static final int viewModel = 0;
}
