// Stand-in for a Google Play services internal (not served by any registry): platform checks.
package com.google.android.gms.common.util;

import android.os.Build;

public final class l {

    /** True from API level 12 (HONEYCOMB_MR1) on. */
    public static boolean b() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
    }
}
