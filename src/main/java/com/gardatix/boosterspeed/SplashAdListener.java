/*
 * When the splash interstitial is closed, opens MainActivity and finishes the splash screen so
 * that Back does not return to it.
 */
package com.gardatix.boosterspeed;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

class SplashAdListener extends AdListener {
    final SpalshActivity activity;

    SplashAdListener(SpalshActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        Intent in = new Intent(activity, MainActivity.class);
        activity.startActivity(in);
        activity.finish();
    }
}
