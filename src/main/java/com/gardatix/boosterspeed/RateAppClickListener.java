package com.gardatix.boosterspeed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens this app's own store page through the market scheme, for the settings screen's rate row.
 */
class RateAppClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    RateAppClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // startActivity throws when nothing resolves the market link.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (Exception e) {
            // No store app can open the link, so the click does nothing.
        }
    }
}
