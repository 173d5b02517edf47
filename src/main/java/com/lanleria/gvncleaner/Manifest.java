/*
 * Declares the app's custom permission names as string constants, each namespaced under
 * com.lanleria.gvncleaner.permission.
 */
package com.lanleria.gvncleaner;

public final class Manifest
{
  public static final class permission
  {
    public static final String C2D_MESSAGE = "com.lanleria.gvncleaner.permission.C2D_MESSAGE";
    public static final String RECEIVE_ADM_MESSAGE = "com.lanleria.gvncleaner.permission.RECEIVE_ADM_MESSAGE";
    public static final String UA_DATA = "com.lanleria.gvncleaner.permission.UA_DATA";
  }
}
