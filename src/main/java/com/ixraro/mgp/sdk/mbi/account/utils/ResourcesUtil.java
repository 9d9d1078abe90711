/*
 * Looks up resource ids by name and type through Resources.getIdentifier, which gives 0 for an
 * unknown name. The package name and Resources are cached statically, filled by init(context) or
 * lazily from the last activity tracked by ActivityLifeCycleManager. getStyleableArray instead
 * reads an int[] field by reflection from the matching nested class of the app's R class.
 */
package com.ixraro.mgp.sdk.mbi.account.utils;

import android.content.Context;
import android.content.res.Resources;

import com.ixraro.mgp.sdk.platform.lifecycle.ActivityLifeCycleManager;

public class ResourcesUtil
{
  private static String packageName;
  private static Resources resources;

  // 通过反射从 R 的内部类中读取 int[] 类型的资源
  private static int[] findResourceIds(String resName, String resTypeName, String packageName)
  {
    int[] ids = null;
    try
    {
      // For package p this loads p.R, whose nested classes have names like p.R$styleable.
      Class rClass = Class.forName(packageName + ".R");
      Class[] nestedClasses = rClass.getClasses();
      Class typeClass = null;
      for (int i = 0; i < nestedClasses.length; i++)
      {
        // Splitting p.R$styleable on '$' gives [p.R, styleable], so the second part is compared
        // with the type name.
        String[] nameParts = nestedClasses[i].getName().split("\\$");
        if ((nameParts.length >= 2) && (nameParts[1].equals(resTypeName)))
        {
          typeClass = nestedClasses[i];
          break;
        }
      }
      if (typeClass != null)
      {
        // The field is static, so the argument passed to get is ignored; a missing field or a
        // non-array type throws and yields null.
        ids = (int[]) typeClass.getField(resName).get(resName);
      }
      return ids;
    }
    catch (Exception e)
    {
    }
    return ids;
  }

  public static int getAnim(String name)
  {
    return getResources().getIdentifier(name, "anim", getPackageName());
  }

  public static int getArray(String name)
  {
    return getResources().getIdentifier(name, "array", getPackageName());
  }

  public static int getColor(String name)
  {
    return getResources().getIdentifier(name, "color", getPackageName());
  }

  public static int getDimen(String name)
  {
    return getResources().getIdentifier(name, "dimen", getPackageName());
  }

  public static int getDrawable(String name)
  {
    return getResources().getIdentifier(name, "drawable", getPackageName());
  }

  public static int getId(String name)
  {
    return getResources().getIdentifier(name, "id", getPackageName());
  }

  public static int getLayout(String name)
  {
    return getResources().getIdentifier(name, "layout", getPackageName());
  }

  public static String getPackageName()
  {
    // If no activity is available the failure is only logged and null is returned; the lookup is
    // tried again on the next call.
    if (packageName == null)
    {
      try
      {
        packageName = ActivityLifeCycleManager.getInstance().getLastActivity().getApplicationContext().getPackageName();
      }
      catch (Throwable e)
      {
        AccountLog.d("getPackageName() error:" + e.getMessage());
      }
    }
    return packageName;
  }

  public static int getRaw(String name)
  {
    return getResources().getIdentifier(name, "raw", getPackageName());
  }

  public static Resources getResources()
  {
    // Same lazy pattern; a null result here makes the getIdentifier-based lookups throw a
    // NullPointerException, so a tracked activity or a prior init call is needed.
    if (resources == null)
    {
      try
      {
        resources = ActivityLifeCycleManager.getInstance().getLastActivity().getApplicationContext().getResources();
      }
      catch (Throwable e)
      {
        AccountLog.d("getResources() error:" + e.getMessage());
      }
    }
    return resources;
  }

  public static int getString(String name)
  {
    return getResources().getIdentifier(name, "string", getPackageName());
  }

  public static int getStyle(Context context, String name)
  {
    init(context);
    return getResources().getIdentifier(name, "style", getPackageName());
  }

  public static int getStyle(String name)
  {
    return getResources().getIdentifier(name, "style", getPackageName());
  }

  public static int getStyleable(String name)
  {
    return getResources().getIdentifier(name, "styleable", getPackageName());
  }

  public static int[] getStyleableArray(String name)
  {
    return findResourceIds(name, "styleable", getPackageName());
  }

  public static void init(Context context)
  {
    // Only fills in values while one is missing, so once both are cached later contexts are
    // ignored; the application context is used rather than the given one.
    if ((packageName == null) || (resources == null))
    {
      packageName = context.getApplicationContext().getPackageName();
      resources = context.getApplicationContext().getResources();
    }
  }
}
