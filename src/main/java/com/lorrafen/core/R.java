package com.lorrafen.core;

public final class R {
  private R() {}

  public static final class xml {
    public static int modules_network_security_config = 2132148233;

    private xml() {}
  }
}
