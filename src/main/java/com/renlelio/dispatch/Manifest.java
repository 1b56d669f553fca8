/*
 * Holds a single permission name string constant under the nested permission class.
 */
package com.renlelio.dispatch;

public final class Manifest {
  public Manifest() {
  }

  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.shop.mhcyw.permission.JPUSH_MESSAGE";

    public permission() {
    }
  }
}
