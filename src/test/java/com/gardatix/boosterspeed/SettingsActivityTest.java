/*
 * Checks the settings screen's rows and switch by what they leave on the shadowed app: activities
 * started, services started and stopped, alarms, toasts and the "pref" shared preferences. canOpen
 * registers a handler for an intent in the shadowed package manager, which the rate and email rows
 * need in order to find a target. Each test opens a new SettingsActivity, and the switch test
 * opens a second one to check the state it restores.
 */
package com.gardatix.boosterspeed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.SwitchCompat;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

public class SettingsActivityTest extends RobolectricHost {

    private SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /**
     * Adds a resolvable activity for intents matching this one; a second call adds another
     * candidate rather than replacing the first.
     */
    private void canOpen(Intent intent, String packageName, String activityName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = activityName;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void shareButtonAndShareRowSendTheStoreLink() {
        SettingsActivity settings = open();
        settings.findViewById(R.id.buttonShare).performClick();
        settings.findViewById(R.id.shareApp).performClick();
        // Two clicks give two chooser starts, read back in order by getNextStartedActivity.
        for (int i = 0; i < 2; i++) {
            Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=com.gardatix.boosterspeed",
                    share.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void rateRowOpensTheStorePageAndDoesNothingWithoutAStore() {
        SettingsActivity settings = open();
        // With checkActivities on, startActivity throws when nothing resolves; the rate listener
        // catches it, so nothing is recorded as started.
        shadowOf(app).checkActivities(true);
        settings.findViewById(R.id.rateApp).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.gardatix.boosterspeed"));
        canOpen(market, "com.example.store", "com.example.store.Details");
        settings.findViewById(R.id.rateApp).performClick();
        // Once a store handler is registered, the same click reaches the market URI for this
        // package.
        assertEquals(market.getData(), shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void emailRowMailsTheDeveloperThroughGmail() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        canOpen(send, "com.example.mail", "com.example.mail.Compose");
        // Two apps can send plain text, and the row still targets the com.google.android.gm
        // compose activity, not the first match.
        canOpen(send, "com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
        open().findViewById(R.id.emailDevloper).performClick();
        Intent email = shadowOf(app).getNextStartedActivity();
        assertEquals("com.google.android.gm.ComposeActivityGmail", email.getComponent().getClassName());
        assertArrayEquals(new String[]{"feedback@mail.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("RAM Cleaner", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void autoBoosterSwitchSchedulesStartsAndStopsTheCleaningService() {
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        SwitchCompat serviceSwitch = (SwitchCompat) open().findViewById(R.id.switch1);
        serviceSwitch.setChecked(true);
        assertEquals("Auto RAM Booster ON", ShadowToast.getTextOfLatestToast());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The alarm repeats every 60 000 ms and fires a PendingIntent for CleaningService.
        assertEquals(60 * 1000, alarm.interval);
        assertEquals(CleaningService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Turning the switch on also starts the service once right away, besides scheduling it.
        assertEquals(CleaningService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(app.getSharedPreferences("pref", 0).getBoolean("Service", false));

        serviceSwitch.setChecked(false);
        // Turning it off cancels the alarm, stops the service and stores false.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(CleaningService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(app.getSharedPreferences("pref", 0).getBoolean("Service", true));

        // commit writes synchronously, so the next open reads true.
        app.getSharedPreferences("pref", 0).edit().putBoolean("Service", true).commit();
        assertTrue(((SwitchCompat) open().findViewById(R.id.switch1)).isChecked());
        // Restoring the checked state from preferences starts no service.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
