package com.gardatix.boosterspeed;

import android.content.Intent;

class SplashAdListener extends com.google.android.gms.ads.AdListener {
    final SpalshActivity activity;

    SplashAdListener(SpalshActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c() {
        Intent in = new Intent(activity, MainActivity.class);
        activity.startActivity(in);
        activity.finish();
    }
}
