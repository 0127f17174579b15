/*
 * Exposes a single permission name string as a constant for use elsewhere.
 */
package com.valrerel.metal;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.sy.bytj.permission.JPUSH_MESSAGE";
  }
}
