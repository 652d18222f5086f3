/*
 * Walks the app's real start-up path and prints the main screen's figures to standard output,
 * asserting nothing. It resolves the launcher activity from the manifest, waits out its delay on
 * the main looper's clock, then builds MainActivity from the intent the launcher started and
 * prints the RAM texts, the gauge percentage and the running-task list. Unlike the classes built
 * on RobolectricHost, it installs no shadow for AndroidProcesses and sets up no packages or memory
 * of its own.
 */
package com.gardatix.boosterspeed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.ArcProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

/** Starts the app from its launcher activity and prints the main screen (README: start). */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // Runs AsyncTasks inline so the task list loads during setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity((Class<Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup();
        // Five seconds on the looper's clock covers the launcher's delay, after which it has
        // started MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The intent the launcher started builds the main screen as the launcher would have.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // idle runs the tasks already due, letting the loaded list reach the screen before
        // printing.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Total RAM: " + ((TextView) main.findViewById(R.id.textViewRamSize)).getText());
        System.out.println("Available RAM: " + ((TextView) main.findViewById(R.id.textViewRamSize1)).getText());
        System.out.println("Used RAM: " + ((TextView) main.findViewById(R.id.textViewUsedRamSize)).getText());
        System.out.println("Used: " + ((ArcProgress) main.findViewById(R.id.progressBar1)).getProgress() + "%");
        System.out.println(((TextView) main.findViewById(R.id.textViewRunningPro)).getText());
        for (RunningAppInfo task : main.runningTasks) {
            System.out.println("  " + task.getAppName());
        }
    }
}
