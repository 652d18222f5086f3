/*
 * Home-screen widget provider whose button broadcasts a boost action back to this class. On that
 * broadcast it reads the running app processes, kills each one other than this app, and posts a
 * notification with the available memory. onUpdate wires the button's PendingIntent, while
 * onReceive does the work, handles widget deletion separately and passes every broadcast on to the
 * base provider. The runningApps field is scratch state that is cleared at the start of each boost
 * and emptied again by the kill loop.
 */
package com.gardatix.boosterspeed;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.util.ArrayList;
import java.util.List;

public class RamCleanerWidget extends AppWidgetProvider {
    /**
     * Action string that ties the widget button's broadcast to the boost branch in onReceive. The
     * PendingIntent and the check in onReceive must use this same value.
     */
    public static String ACTION_BOOST_RAM = "BOOST RAM";
    /**
     * Apps collected for killing during one boost. The process scan fills this list and the kill
     * loop drains it.
     */
    private List<RunningAppInfo> runningApps = new ArrayList<>();

    @Override
    @SuppressLint("NewApi")
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        // The same RemoteViews, built from layout main, is pushed to every widget id passed in.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.main);
        Intent intent = new Intent(context, RamCleanerWidget.class);
        intent.setAction(ACTION_BOOST_RAM);
        // With request code 0 and no flags, every widget instance shares one broadcast
        // PendingIntent, and that intent carries no widget id.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        remoteViews.setOnClickPendingIntent(R.id.btnClean, pendingIntent);
        appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // Deletion is handled by hand here. The single widget id extra is forwarded to onDeleted,
        // and a missing id, which falls back to INVALID_APPWIDGET_ID, is ignored.
        if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {
            final int appWidgetId = intent.getExtras().getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
            if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                this.onDeleted(context, new int[]{appWidgetId});
            }
        } else {
            Log.e("tag", "Cleaning styart");
            // Only the boost action does work. Any other broadcast skips straight to the base
            // class call at the end.
            if (intent.getAction().equals(ACTION_BOOST_RAM)) {
                runningApps.clear();
                final PackageManager pm = context.getPackageManager();

                // From Lollipop on the task list holds only this app's own tasks, so the running
                // processes are read instead.
                List<AndroidAppProcess> list = AndroidProcesses.getRunningAppProcesses();
                for (int i = 0; i < list.size(); i++) {
                    RunningAppInfo runningAppInfo = new RunningAppInfo();
                    try {
                        // Processes whose package cannot be resolved are skipped through the catch;
                        // this app's own package is left out of the kill list.
                        ApplicationInfo ai = pm.getApplicationInfo(list.get(i).getPackageName(), 0);
                        runningAppInfo.setPackageName(list.get(i).getPackageName());
                        runningAppInfo.setIcon(pm.getApplicationIcon(ai));
                        runningAppInfo.setAppName(pm.getApplicationLabel(ai) + "");
                        runningAppInfo.setChecked(true);
                        // The own-package check runs after the icon and label are loaded, so this
                        // app is still looked up but never added.
                        if (!runningAppInfo.getPackageName().equalsIgnoreCase(context.getPackageName()))
                            runningApps.add(runningAppInfo);

                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }

                if (runningApps.size() > 0) {
                    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    activityManager.getRunningTasks(1500);
                    // The loop empties runningApps from the front. For example, with three apps,
                    // index 0 is processed and removed three times, leaving the list empty.
                    for (int k = 0; k < runningApps.size(); k++) {
                        Log.e("tag", "-0---" + runningApps.get(k).getPackageName());
                        // Each package is both restarted and has its background processes killed,
                        // identified only by its package name.
                        activityManager.restartPackage(runningApps.get(k).getPackageName());
                        activityManager.killBackgroundProcesses(runningApps.get(k).getPackageName());
                        runningApps.remove(k);
                        // the next app has moved into this index
                        k--;
                    }
                }
                // Memory is sampled after all the kill calls have been made.
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(mi);
                if (runningApps.size() > 0) {

                }

                // availMem is in bytes, and dividing by 0x100000 (1,048,576) gives whole
                // megabytes. For example, 1,610,612,736 bytes is shown as 1536MB.
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                        .setSmallIcon(getNotificationIcon())
                        .setContentTitle(context.getResources().getString(R.string.app_name))
                        .setContentText(mi.availMem / 0x100000L + "MB Available Memory");
                // Tapping the notification opens the main screen.
                PendingIntent ps = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), 0);
                mBuilder.setContentIntent(ps);
                NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // The notification id is fixed at 1, so each boost replaces the previous
                // notification instead of adding another.
                mNotificationManager.notify(1, mBuilder.build());
            }
        }
        // Every broadcast, including the boost and deletion cases, still reaches the base
        // provider, which dispatches the standard widget actions.
        super.onReceive(context, intent);
    }

    /**
     * Uses the white notification icon on Lollipop and newer, and the launcher icon on older
     * releases.
     */
    private int getNotificationIcon() {
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.notification_icn : R.mipmap.ic_launcher;
    }
}
