package com.gardatix.boosterspeed;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

class MainAdListener extends AdListener {
    final MainActivity activity;

    MainAdListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs when the main interstitial's ad is closed and opens settings.
     */
    @Override
    public void onAdClosed() {
        Intent intent = new Intent(activity.context, SettingsActivity.class);
        activity.startActivity(intent);
    }
}
