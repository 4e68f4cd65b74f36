package com.jalnono.main;

/**
 * Ids of the bindable properties and binding variables of this module's bindings.
 */
public class BR {
  public static final int _all = 0;
  public static final int password = 1;
  public static final int presenter = 2;
  public static final int userLoginData = 3;
  public static final int usermail = 4;
}
