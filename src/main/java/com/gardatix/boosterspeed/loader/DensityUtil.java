package com.gardatix.boosterspeed.loader;

import android.content.Context;

public class DensityUtil {

    /**
     * Converts density-independent pixels to whole pixels at the display's density.
     */
    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 46 dp at density 1.5 gives 69 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
