/*
 * Gives reflective access on older runtimes by calling setAccessible(true) on the passed field,
 * method or constructor.
 */
package com.ixraro.mgp.sdk.mbi.cyoucommon.internal.gson.internal.reflect;

import com.google.gson.internal.reflect.ReflectionAccessor;

import java.lang.reflect.AccessibleObject;

final class PreJava9ReflectionAccessor
  extends ReflectionAccessor
{
  @Override
  public void makeAccessible(AccessibleObject object) {
    object.setAccessible(true);
  }
}
