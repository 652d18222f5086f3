// Stand-in for a Google Play services internal (not served by any registry): package lookups
// through the context's PackageManager.
package com.google.android.gms.b;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class wb {
    private final Context context;

    private wb(Context context) {
        this.context = context;
    }

    public static wb b(Context context) {
        return new wb(context);
    }

    public ApplicationInfo a(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }
}
