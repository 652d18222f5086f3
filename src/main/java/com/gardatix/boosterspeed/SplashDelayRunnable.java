/*
 * Runs once the splash delay ends. It either shows the loaded interstitial and leaves navigation
 * to the ad's close listener, or opens MainActivity and finishes the splash itself.
 */
package com.gardatix.boosterspeed;

import android.content.Intent;

class SplashDelayRunnable implements Runnable {
    final SpalshActivity activity;

    SplashDelayRunnable(SpalshActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        } else {
            Intent in = new Intent(activity, MainActivity.class);
            activity.startActivity(in);
            activity.finish();
            // Ad wasn't loaded.
        }
    }
}
