/*
 * Settings screen that loads a banner ad, restores the auto-clean switch from the private "pref"
 * store, and attaches click and toggle listeners to its rows. Each listener receives this activity
 * and reads its package-visible fields. ServiceToggleListener uses prefs and alarmRequestCode, and
 * EmailClickListener uses the activity to reach the package manager and start activities. onCreate
 * must set prefs before calling initViews, because the switch is restored from prefs there.
 */
package com.gardatix.boosterspeed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SettingsActivity extends AppCompatActivity {
    Context context;
    RelativeLayout rateAppLayout;
    RelativeLayout emailLayout;
    SwitchCompat serviceSwitch;
    SharedPreferences prefs;
    /**
     * Request code for the cleaning alarm's PendingIntent, read by ServiceToggleListener when it
     * sets and cancels the alarm.
     */
    int alarmRequestCode = 5023;
    private AdView adView;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        context = this;
        prefs = getSharedPreferences("pref", MODE_PRIVATE);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // The ad view is paused, resumed and destroyed along with the activity. The null checks
        // cover the case where the view was never found.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    private void initViews() {
        // Two separate views get the same share behaviour, each through its own ShareClickListener
        // instance.
        findViewById(R.id.buttonShare).setOnClickListener(new ShareClickListener(this));
        findViewById(R.id.shareApp).setOnClickListener(new ShareClickListener(this));
        rateAppLayout = (RelativeLayout) findViewById(R.id.rateApp);
        emailLayout = (RelativeLayout) findViewById(R.id.emailDevloper);
        serviceSwitch = (SwitchCompat) findViewById(R.id.switch1);
        // The switch is set before its listener is attached, so restoring the saved state does not
        // fire ServiceToggleListener and start the service again.
        if (prefs.getBoolean("Service", false))
            serviceSwitch.setChecked(true);
        serviceSwitch.setOnCheckedChangeListener(new ServiceToggleListener(this));
        rateAppLayout.setOnClickListener(new RateAppClickListener(this));
        emailLayout.setOnClickListener(new EmailClickListener(this));
    }
}
