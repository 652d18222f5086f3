package com.gardatix.boosterspeed;

import android.content.Intent;

class SplashAdListener extends com.google.android.gms.ads.AdListener {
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
