/*
 * Keeps one static Context that ProcessLoadTask reads for package lookups.
 */
package com.gardatix.boosterspeed.context;

import android.content.Context;

public class AppContextHolder {
        public static Context context;
}
