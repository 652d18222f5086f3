package com.google.android.gms.common.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.b.wb;

public class b
{
  @TargetApi(12)
  public static boolean a(Context context, String packageName)
  {
    if (l.b()) {
      // The package named here is never reported as stopped while a() is true; a() always returns
      // false.
      if (("com.google.android.gms".equals(packageName)) && (a())) {
        return false;
      }
      try {
        // 0x200000 is ApplicationInfo.FLAG_STOPPED
        return (wb.b(context).a(packageName, 0).flags & 0x200000) != 0;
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
