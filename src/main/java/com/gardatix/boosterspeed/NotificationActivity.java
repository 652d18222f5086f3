package com.gardatix.boosterspeed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opens what a push notification points at: its AppLink, or the store page of its Package.
 */
public class NotificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String link = getIntent().getStringExtra("AppLink");
        // AppLink wins when both extras are present. With neither, the store link ends in "null",
        // from string concatenation.
        if (link == null) {
            link = "market://details?id=" + getIntent().getStringExtra("Package");
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        // Finishing right after forwarding means this activity never stays on screen.
        finish();
    }
}
