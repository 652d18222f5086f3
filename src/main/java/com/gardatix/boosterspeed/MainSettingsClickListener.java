/*
 * On click, shows the activity's interstitial ad if it has finished loading. Otherwise it starts
 * SettingsActivity at once, so settings open without waiting when no ad is ready.
 */
package com.gardatix.boosterspeed;

import android.content.Intent;
import android.view.View;

class MainSettingsClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainSettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        } else {
            Intent intent = new Intent(activity.context, SettingsActivity.class);
            activity.startActivity(intent);
        }
    }
}
