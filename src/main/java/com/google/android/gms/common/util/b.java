/*
 * Reports whether a package's flags include ApplicationInfo.FLAG_STOPPED, checked only when l.b()
 * is true; a package the lookup cannot find gives false. a() returns false, so the
 * "com.google.android.gms" exclusion does not apply here.
 */
package com.google.android.gms.common.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.android.gms.b.wb;

public class b
{
  @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
  public static boolean a(Context context, String packageName)
  {
    if (l.b()) {
      if (("com.google.android.gms".equals(packageName)) && (a())) {
        return false;
      }
      try {
        return (wb.b(context).a(packageName, 0).flags & ApplicationInfo.FLAG_STOPPED) != 0;
      }
      catch (PackageManager.NameNotFoundException e)
      {
      	return false;
      }
    }
    return false;
  }

  public static boolean a() { return false; }
}
