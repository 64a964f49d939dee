/*
 * Holds the app's custom permission names as string constants, grouped in a nested class so other
 * code can refer to them by field.
 */
package com.albenia.newspaper;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.albenia.newspaper.permission.C2D_MESSAGE";
    public static final String JPUSH_MESSAGE = "com.albenia.newspaper.permission.JPUSH_MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.albenia.newspaper.permission.MIPUSH_RECEIVE";
  }
}
