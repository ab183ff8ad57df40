/*
 * Holds the custom JPush message permission name as a constant string.
 */
package me.melmedex.mobi;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="me.melmedex.mobi.permission.JPUSH_MESSAGE";
  }
}
