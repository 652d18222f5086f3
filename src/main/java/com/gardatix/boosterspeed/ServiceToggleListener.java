/*
 * Turns automatic cleaning on or off when the settings switch changes, then saves the new state
 * under the "Service" key so SettingsActivity can restore the switch. Turning it on schedules a
 * repeating alarm that fires CleaningService and also starts the service right away. Turning it
 * off cancels that alarm and stops the service. Both paths build the PendingIntent from a
 * CleaningService intent and activity.alarmRequestCode, because cancel only removes an alarm whose
 * PendingIntent matches.
 */
package com.gardatix.boosterspeed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.Toast;

import java.util.Calendar;

class ServiceToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    ServiceToggleListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            startCleaningService();
        } else {
            stopCleaningService();
        }
        // commit writes synchronously, so the stored flag is already updated when this method
        // returns.
        activity.prefs.edit().putBoolean("Service", isChecked).commit();
    }

    private void stopCleaningService() {
        Toast.makeText(activity.getApplicationContext(), "Auto RAM Booster OFF", Toast.LENGTH_SHORT).show();
        Intent cleanupIntent = new Intent(activity, CleaningService.class);
        PendingIntent sender = PendingIntent.getService(
                activity, activity.alarmRequestCode, cleanupIntent, 0);
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
        activity.stopService(new Intent(activity.getBaseContext(), CleaningService.class));
    }

    private void startCleaningService() {
        Toast.makeText(activity.getApplicationContext(), "Auto RAM Booster ON", Toast.LENGTH_SHORT).show();
        Calendar cal = Calendar.getInstance();
        Intent cleaningIntent = new Intent(activity, CleaningService.class);
        PendingIntent sender = PendingIntent.getService(
                activity, activity.alarmRequestCode, cleaningIntent, 0);
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP starting from the current time makes the first alarm due at once. It then
        // repeats every 60,000 ms (one minute) and wakes the device if it is asleep.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
                60 * 1000, sender);

        activity.startService(new Intent(activity.getBaseContext(), CleaningService.class));
    }

}
