/*
 * Drives the app's background parts on Robolectric and checks what they leave on the shadowed
 * device: which package the activity manager was last asked to kill, which notifications were
 * posted and what was logged. RAM cleaning is reached from two entry points, the cleaning service
 * and the home-screen widget button, both over the process table built by runApps and the free
 * memory set by freeMemory. Push messages go through the messaging service and are judged by the
 * content intent of the notification they post. The token service, the accessibility service and
 * some library calls are exercised on their own.
 */
package com.gardatix.boosterspeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.view.accessibility.AccessibilityEvent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

public class BackgroundJobsTest extends RobolectricHost {

    private ActivityManager activityManager() {
        return app.getSystemService(ActivityManager.class);
    }

    private NotificationManager notifications() {
        return app.getSystemService(NotificationManager.class);
    }

    /**
     * Processes of two other apps, this app and an app that cannot be resolved; as from Lollipop
     * on, the task list holds only this app's own task.
     */
    private void runApps() {
        // Only alpha and beta are installed; "com.example.gone" runs without a package, so it has
        // no label to resolve.
        install("com.example.alpha", "Alpha");
        install("com.example.beta", "Beta");
        // Every process reuses this JVM's pid; MainActivityTest shows that an installed package
        // whose pid has no live process stays off the list.
        for (String name : new String[]{"com.example.alpha", "com.example.beta", app.getPackageName(), "com.example.gone"}) {
            run(name, OWN_PID);
        }
        // The only task names this app's MainActivity as its top activity.
        ActivityManager.RunningTaskInfo own = new ActivityManager.RunningTaskInfo();
        own.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf(activityManager()).setTasks(List.of(own));
    }

    private static String text(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void cleaningServiceKillsOtherAppsWhenMemoryIsLow() throws Exception {
        runApps();
        // For example, with 8000 MB total this leaves 400 MB free, which is low enough for the
        // service to clean, while the half of total in the next test is not.
        freeMemory(totalMegabytes() / 20);
        Robolectric.buildService(CleaningService.class, new Intent(app, CleaningService.class)).create().startCommand(0, 1);
        // The shadow keeps only the package of the most recent killBackgroundProcesses call, so
        // beta here means the service's last kill request was for beta.
        assertEquals("com.example.beta", shadowOf(activityManager()).getBackgroundPackage());
        // Notification id 1 carries free memory in whole MB with no space before MB, so 400 free
        // gives "400MB Available Memory".
        assertEquals(totalMegabytes() / 20 + "MB Available Memory", text(shadowOf(notifications()).getNotification(1)));
    }

    @Test
    public void cleaningServiceDoesNothingWithMemoryFree() throws Exception {
        runApps();
        freeMemory(totalMegabytes() / 2);
        Robolectric.buildService(CleaningService.class, new Intent(app, CleaningService.class)).create().startCommand(0, 1);
        // Null means no kill was requested at all.
        assertNull(shadowOf(activityManager()).getBackgroundPackage());
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void widgetButtonBoostsRam() {
        runApps();
        freeMemory(512);
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        // The view for the new id is inflated from R.layout.main, which is what makes btnClean
        // clickable here.
        int id = shadowOf(widgets).createWidget(RamCleanerWidget.class, R.layout.main);
        shadowOf(widgets).getViewFor(id).findViewById(R.id.btnClean).performClick();
        // Lets main-looper work posted by the click finish before the checks.
        idle();
        assertEquals("com.example.beta", shadowOf(activityManager()).getBackgroundPackage());
        assertEquals("512MB Available Memory", text(shadowOf(notifications()).getNotification(1)));
    }

    @Test
    public void pushMessageNotificationOpensMainScreenWithItsLink() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // Both AppLink and Package are sent; the assertions below show AppLink wins and Package is
        // left out of the opening intent.
        service.onMessageReceived(new RemoteMessage("sender", Map.of("AppLink", "https://example.com/offer", "Package", "com.example.beta"),
                new RemoteMessage.Notification("Offer", "Open the offer")));
        // Push notifications use id 0, apart from the cleaner's id 1.
        Notification notification = shadowOf(notifications()).getNotification(0);
        assertEquals("Offer", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Open the offer", text(notification));
        // getSavedIntent recovers the intent wrapped in the notification's PendingIntent.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://example.com/offer", open.getStringExtra("AppLink"));
        assertFalse(open.hasExtra("Package"));
    }

    @Test
    public void pushMessageOpensMainScreenWithItsPackageOrPlain() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // With no data the opening intent carries no extras, so getExtras is null rather than an
        // empty bundle.
        service.onMessageReceived(new RemoteMessage("sender", Map.of(), new RemoteMessage.Notification("News", "Hello")));
        Intent open = shadowOf(shadowOf(notifications()).getNotification(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertNull(open.getExtras());

        // The second message reuses id 0 and replaces the first, so getNotification(0) now holds
        // the Package one.
        service.onMessageReceived(new RemoteMessage("sender", Map.of("Package", "com.example.beta"),
                new RemoteMessage.Notification("Beta", "Try Beta")));
        open = shadowOf(shadowOf(notifications()).getNotification(0).contentIntent).getSavedIntent();
        assertEquals("com.example.beta", open.getStringExtra("Package"));
    }

    @Test
    public void dataOnlyPushMessageStillNotifiesWithItsLink() {
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage("sender", Map.of("AppLink", "https://example.com/offer"), null));
        Intent open = shadowOf(shadowOf(notifications()).getNotification(0).contentIntent).getSavedIntent();
        assertEquals("https://example.com/offer", open.getStringExtra("AppLink"));
    }

    @Test
    public void tokenIsLoggedOnRefreshAndAtStart() {
        // The token is read first so both log lines can be matched against the same value.
        String token = FirebaseInstanceId.getInstance().getToken();
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
        // Starting MainActivity logs the token a second time, which gives the count of 2.
        Robolectric.buildActivity(MainActivity.class).setup();
        int logged = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.equals("Refreshed token: " + token)) {
                logged++;
            }
        }
        assertEquals(2, logged);
    }

    @Test
    public void accessibilityServiceLogsTheCurrentActivity() {
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = "com.example.alpha";
        activity.name = "com.example.alpha.Main";
        activity.nonLocalizedLabel = "Alpha main";
        activity.applicationInfo = new ApplicationInfo();
        activity.applicationInfo.packageName = "com.example.alpha";
        activity.applicationInfo.icon = 7;
        // Registers the activity the event will name, so its label and icon can be looked up.
        shadowOf(app.getPackageManager()).addOrUpdateActivity(activity);
        WindowChangeDetectingService service = Robolectric.setupService(WindowChangeDetectingService.class);
        service.onServiceConnected();
        // mInfo is read by reflection to see the configuration the service set up on connect.
        AccessibilityServiceInfo config = ReflectionHelpers.getField(service, "mInfo");
        assertEquals(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, config.eventTypes);

        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName("com.example.alpha");
        event.setClassName("com.example.alpha.Main");
        service.onAccessibilityEvent(event);
        // The component is logged in short form, package/.Class, because the class sits in its
        // package; "Alpha main" and icon 7 come from the ActivityInfo registered above.
        assertEquals("com.example.alpha/.Main", ShadowLog.getLogsForTag("CurrentActivity").get(0).msg);
        assertEquals("Alpha main", ShadowLog.getLogsForTag("CurrentActivity Name").get(0).msg);
        assertEquals("7", ShadowLog.getLogsForTag("CurrentActivity---icon").get(0).msg);
    }

    @Test
    public void googleLibraryCallsCheckStoppedPackagesAndNullInstances() {
        install("com.example.alpha", "Alpha");
        install("com.example.beta", "Beta");
        // Only beta carries FLAG_STOPPED; alpha is installed without it and com.example.gone is
        // not installed at all.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.example.beta").applicationInfo.flags |= ApplicationInfo.FLAG_STOPPED;
        assertFalse(com.google.android.gms.common.util.b.a(app, "com.example.alpha"));
        assertTrue(com.google.android.gms.common.util.b.a(app, "com.example.beta"));
        assertFalse(com.google.android.gms.common.util.b.a(app, "com.example.gone"));
        assertThrows(NullPointerException.class, () -> new com.google.firebase.a.a(null));
        new com.google.firebase.a.a(new com.google.android.gms.measurement.internal.bk());
    }
}
