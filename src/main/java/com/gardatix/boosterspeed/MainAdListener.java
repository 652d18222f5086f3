package com.gardatix.boosterspeed;

import android.content.Intent;

class MainAdListener extends com.google.android.gms.ads.AdListener {
    final MainActivity activity;

    MainAdListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs when the main interstitial's ad callback c() fires and opens settings.
     */
    @Override
    public void c() {
        Intent intent = new Intent(activity.context, SettingsActivity.class);
        activity.startActivity(intent);
    }
}
