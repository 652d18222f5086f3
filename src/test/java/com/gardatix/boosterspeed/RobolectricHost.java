/*
 * Base class for the app's Robolectric tests, giving each one a device made of a process table,
 * installed packages and free memory. The process table is a static list that
 * ShadowAndroidProcesses returns in place of AndroidProcesses.getRunningAppProcesses; run adds to
 * it and setUpDevice empties it before each test. install and freeMemory write into the shadowed
 * package manager and activity manager, totalMegabytes reads the host's own /proc/meminfo, and
 * idle advances the main looper.
 */
package com.gardatix.boosterspeed;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Parcel;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's part for the tests: its process table, installed packages and free memory, on
 * Robolectric with the real App.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RobolectricHost.ShadowAndroidProcesses.class)
public abstract class RobolectricHost {
    /**
     * This JVM's own pid, so processes given it point at a live process.
     */
    static final int OWN_PID = (int) ProcessHandle.current().pid();

    Application app;

    @Before
    public void setUpDevice() {
        app = RuntimeEnvironment.getApplication();
        ShadowAndroidProcesses.processes.clear();
        // AsyncTasks run inline on the calling thread, so loaders finish within the call that
        // starts them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Picasso keeps its singleton in a static field; the next test's App sets its own. */
    @After
    public void releasePicasso() throws Exception {
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        Picasso picasso = (Picasso) singleton.get(null);
        // Picasso refuses to shut down the instance held as its singleton, so the field is cleared
        // before shutdown is called.
        singleton.set(null, null);
        if (picasso != null) {
            picasso.shutdown();
        }
    }

    void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // A non-localized label needs no string resource in the installed package.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Adds a process to the device's table, as /proc would list it. */
    static void run(String processName, int pid) {
        Parcel parcel = Parcel.obtain();
        parcel.writeString(processName);
        parcel.writeInt(pid);
        parcel.writeByte((byte) 0);
        parcel.writeInt(10000);
        // Rewinds the parcel so createFromParcel reads the values back in the order they were
        // written.
        parcel.setDataPosition(0);
        ShadowAndroidProcesses.processes.add(AndroidAppProcess.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }

    /** MemTotal of /proc/meminfo in MB, the device's total RAM. */
    static long totalMegabytes() throws Exception {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            // The first line reads like "MemTotal: 16384000 kB"; token 1 is the kB count, and
            // 16384000 / 1024 gives 16000 MB, which needs a Linux host.
            return Long.parseLong(reader.readLine().split("\\s+")[1]) / 1024;
        }
    }

    void freeMemory(long megabytes) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // A new MemoryInfo replaces any earlier one, so totalMem goes back to 0 here.
        info.availMem = megabytes * 1048576L;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    static void idle() {
        // Runs main-looper work due within the next 100 ms of the looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Implements(AndroidProcesses.class)
    public static class ShadowAndroidProcesses {
        /**
         * Shared by all tests and returned as this same instance, so processes added later show up
         * on the app's next read.
         */
        static final List<AndroidAppProcess> processes = new ArrayList<>();

        @Implementation
        protected static List<AndroidAppProcess> getRunningAppProcesses() {
            return processes;
        }
    }
}
