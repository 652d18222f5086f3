/*
 * Checks the main screen against a device set up through RobolectricHost: the RAM figures and arc
 * gauge, the running-app list built from the process table, its rows and checkboxes, the clean
 * button, and the buttons that share, open settings or forward notification extras. Each test
 * starts MainActivity with start or startWithApps, which also let posted main-looper work run, and
 * then reads views or the activity's runningTasks list. Free memory comes from the shadowed
 * MemoryInfo, while the total comes from /proc/meminfo unless readTotalMemory is overridden.
 */
package com.gardatix.boosterspeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.ArcProgress;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class MainActivityTest extends RobolectricHost {

    /**
     * A null intent is allowed; idle afterwards lets the loader's result, posted to the main
     * looper, reach the list.
     */
    private MainActivity start(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private MainActivity startWithApps() {
        install("com.example.alpha", "Alpha");
        install("com.example.beta", "Beta");
        run("com.example.alpha", OWN_PID);
        run("com.example.beta", OWN_PID);
        // A second alpha process with a :remote suffix must not add a second Alpha row.
        run("com.example.alpha:remote", OWN_PID);
        return start(null);
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads names from the activity's model, not from the ListView, so it also sees changes not
     * yet drawn.
     */
    private static List<String> labels(MainActivity activity) {
        List<String> labels = new ArrayList<>();
        for (RunningAppInfo task : activity.runningTasks) {
            labels.add(task.getAppName());
        }
        return labels;
    }

    @Test
    public void showsTotalAvailableAndUsedMemory() throws Exception {
        freeMemory(1000);
        MainActivity activity = start(null);
        long total = totalMegabytes();
        assertEquals(total + " MB", text(activity, R.id.textViewRamSize));
        assertEquals("1000 MB", text(activity, R.id.textViewRamSize1));
        assertEquals((total - 1000) + " MB", text(activity, R.id.textViewUsedRamSize));
        // The percent is truncated integer math: with 8000 MB total and 1000 free, 7000 × 100 /
        // 8000 = 87.
        assertEquals((total - 1000) * 100 / total, ((ArcProgress) activity.findViewById(R.id.progressBar1)).getProgress());
    }

    /** A device whose /proc/meminfo cannot be read. */
    public static class NoMeminfoActivity extends MainActivity {
        @Override
        public long readTotalMemory() {
            // -1 marks /proc/meminfo as unreadable and makes the activity fall back to
            // MemoryInfo.totalMem.
            return -1;
        }
    }

    @Test
    public void takesTheFrameworkTotalWhenMeminfoCannotBeRead() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = 2048 * 1048576L;
        info.availMem = 512 * 1048576L;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(info);
        MainActivity activity = Robolectric.buildActivity(NoMeminfoActivity.class).setup().get();
        assertEquals("2048 MB", text(activity, R.id.textViewRamSize));
        // 2048 − 512 = 1536 MB used, and 1536 × 100 / 2048 = 75.
        assertEquals(75, ((ArcProgress) activity.findViewById(R.id.progressBar1)).getProgress());
    }

    @Test
    public void listsLabelledRunningAppsOnceEach() {
        // Never installed, so it has no label and is left out.
        run("com.example.gone", OWN_PID);
        // Installed below, but Integer.MAX_VALUE is no live process id, so it is left out as well.
        run("com.example.exited", Integer.MAX_VALUE);
        install("com.example.exited", "Exited");
        MainActivity activity = startWithApps();
        assertEquals(List.of("Alpha", "Beta"), labels(activity));
        assertEquals("Running Task : 2", text(activity, R.id.textViewRunningPro));
    }

    @Test
    public void loadedListReachesTheScreenOnlyOnTheUiThread() throws Exception {
        MainActivity activity = startWithApps();
        RunningAppInfo gamma = new RunningAppInfo();
        gamma.setAppName("Gamma");
        // onLoadFinished runs off the main thread here; the list must stay unchanged until the
        // main looper runs.
        Thread loader = new Thread(() -> new TaskListener(activity).onLoadFinished(new ArrayList<>(List.of(gamma))));
        loader.start();
        loader.join();
        assertEquals(List.of("Alpha", "Beta"), labels(activity));
        idle();
        assertEquals(List.of("Gamma"), labels(activity));
        assertEquals("Running Task : 1", text(activity, R.id.textViewRunningPro));
    }

    @Test
    public void loadsEachRowIconThroughThePackageHandlerAt46dp() throws Exception {
        MainActivity activity = startWithApps();
        ImageView icon = ((ListView) activity.findViewById(R.id.listView1)).getChildAt(0).findViewById(R.id.imageViewLogo);
        for (int i = 0; i < 200 && !(icon.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 46); i++) {
            Thread.sleep(50);
            idle();
        }
        Drawable drawable = icon.getDrawable();
        assertEquals("PicassoDrawable", drawable.getClass().getSimpleName());
        // At Robolectric's default density of 1.0, 46 dp rounds to 46 px.
        assertEquals(46, ((BitmapDrawable) drawable).getBitmap().getWidth());
    }

    @Test
    public void rowCheckboxesStartCheckedAndChooseApps() {
        MainActivity activity = startWithApps();
        ListView list = (ListView) activity.findViewById(R.id.listView1);
        CheckBox second = list.getChildAt(1).findViewById(R.id.checkBox1);
        assertTrue(second.isChecked());
        second.performClick();
        // The click writes through to the model: only index 1, Beta, is unchecked.
        assertTrue(activity.runningTasks.get(0).isChecked());
        assertFalse(activity.runningTasks.get(1).isChecked());
    }

    @Test
    public void cleanKillsCheckedAppsAndKeepsUncheckedOnes() {
        freeMemory(1000);
        MainActivity activity = startWithApps();
        // Beta is unchecked, so only Alpha should be cleaned.
        activity.runningTasks.get(1).setChecked(false);
        // Free memory is raised before the click so the shown 3000 MB proves the clean re-reads
        // memory afterwards.
        freeMemory(3000);
        activity.findViewById(R.id.buttonCleanRam).performClick();
        assertEquals(List.of("Beta"), labels(activity));
        assertEquals("Running Task : 1", text(activity, R.id.textViewRunningPro));
        // Alpha is the last, and only, package whose kill was requested.
        assertEquals("com.example.alpha", shadowOf(activity.getSystemService(android.app.ActivityManager.class)).getBackgroundPackage());
        assertEquals("3000 MB", text(activity, R.id.textViewRamSize1));
    }

    @Test
    public void shareButtonSharesTheStoreLink() {
        MainActivity activity = start(null);
        activity.findViewById(R.id.buttonShare).performClick();
        // The started activity is the chooser; the share intent itself sits in its EXTRA_INTENT.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(app.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://play.google.com/store/apps/details?id=com.gardatix.boosterspeed",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void settingsButtonOpensSettingsThroughTheAdThenDirectly() {
        MainActivity activity = start(null);
        activity.findViewById(R.id.buttonSettings).performClick();
        // The interstitial is not loaded here, and both clicks still start SettingsActivity.
        assertFalse(activity.interstitialAd.isLoaded());
        assertEquals(SettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.buttonSettings).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationExtrasOpenTheLinkOrTheStorePage() {
        Intent withBoth = new Intent().putExtra("AppLink", "https://example.com/offer").putExtra("Package", "com.example.beta");
        // Launched with notification extras, MainActivity forwards them to NotificationActivity,
        // and with both extras only AppLink goes on.
        start(withBoth);
        Intent forwarded = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), forwarded.getComponent().getClassName());
        assertFalse(forwarded.hasExtra("Package"));
        // Feeding the forwarded intent to NotificationActivity shows the end result: a view of the
        // AppLink.
        Robolectric.buildActivity(NotificationActivity.class, forwarded).setup();
        assertEquals("https://example.com/offer", shadowOf(app).getNextStartedActivity().getDataString());

        start(new Intent().putExtra("Package", "com.example.beta"));
        // With only Package, NotificationActivity opens the store page for it and finishes itself.
        NotificationActivity store = Robolectric.buildActivity(NotificationActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=com.example.beta", view.getDataString());
        assertTrue(store.isFinishing());
    }
}
