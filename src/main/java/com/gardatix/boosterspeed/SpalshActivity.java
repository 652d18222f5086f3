/*
 * Splash screen that starts loading an interstitial ad, then after five seconds either shows it or
 * goes straight to MainActivity. If the ad is shown, SplashAdListener moves on to MainActivity
 * once it is closed, so both paths end on the main screen.
 */
package com.gardatix.boosterspeed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SpalshActivity extends Activity {

    InterstitialAd interstitialAd;


    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.add_init_id));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("DDAB90ECADE0D21B1E63BFD6BAFA95C6")
                .build();
        interstitialAd.loadAd(adRequest);
        // The ad listener is attached after loadAd; SplashAdListener opens MainActivity when
        // the ad closes.
        interstitialAd.setAdListener(new SplashAdListener(this));
        scheduleMainStart();
    }

    private void scheduleMainStart() {
        // The 5000 ms delay gives the ad time to load. SplashDelayRunnable checks the ad only at
        // that moment, so an ad that loads later is not shown.
        new Handler().postDelayed(new SplashDelayRunnable(this), 5000);
    }
}
