/*
 * Holds the app's custom push-message permission name as a constant.
 */
package com.ralneno.freshcrab;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.ralneno.freshcrab.permission.JPUSH_MESSAGE";
  }
}
