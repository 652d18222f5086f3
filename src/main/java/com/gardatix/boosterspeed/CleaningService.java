/*
 * Frees memory when the device runs low. onStartCommand compares total RAM, read in bytes from the
 * first line of /proc/meminfo by readTotalMemory, with available RAM from ActivityManager. When
 * the ratio exceeds 15 it lists the running app processes, asks ActivityManager to stop each
 * package other than this app, and posts a notification showing the remaining available memory
 * that opens MainActivity. The runningTasks field holds the candidates between the listing and
 * stopping steps and is cleared at the start of each pass.
 */
package com.gardatix.boosterspeed;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CleaningService extends Service {

	/**
	 * Candidate packages for the current pass; the stopping loop empties it again.
	 */
	private List<RunningAppInfo> runningTasks = new ArrayList<RunningAppInfo>();

	/**
	 * Returns null, so the service can be started but not bound.
	 */
	@Override
	public IBinder onBind(final Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {

		Log.e("Service1", "Destroy service");

		super.onDestroy();
	}

	@Override
	public void onStart(final Intent intent, final int startId) {

		super.onStart(intent, startId);
	}

	@SuppressWarnings("deprecation")
	@Override
	public int onStartCommand(final Intent intent, final int flags, final int startId) {
		try {
			final ActivityManager ram = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
			final ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			ram.getMemoryInfo(mi);
			long totalMegs = readTotalMemory() / (1024 * 1024);
			long availableMegs = mi.availMem / 1048576L;
			Log.e("Service", totalMegs + "  Difference   " + totalMegs / availableMegs);
			Log.e("Service", availableMegs + "  Difference   ");
			// Integer ratio of whole megabytes: 2048 MB total with 100 MB available gives 20 and
			// cleaning runs, while 130 MB available gives 15 and nothing happens. If availableMegs
			// is 0 the division throws ArithmeticException, which the outer catch absorbs.
			if (totalMegs / availableMegs > 15) {
				runningTasks.clear();
				final PackageManager packageManager = getApplicationContext().getPackageManager();
				// From Lollipop on the task list holds only this app's own tasks, so the running
				// processes are read instead.
				final List<AndroidAppProcess> taskList = AndroidProcesses.getRunningAppProcesses();

				for (int i = 0; i < taskList.size(); i++) {
					RunningAppInfo runningTask = new RunningAppInfo();
					try {
						// getApplicationInfo throws NameNotFoundException for a package it cannot
						// resolve; that process is skipped and the loop continues.
						ApplicationInfo applicationInfo = packageManager.getApplicationInfo(taskList.get(i).getPackageName(), 0);
						runningTask.setPackageName(taskList.get(i).getPackageName());
						runningTask.setIcon(packageManager.getApplicationIcon(applicationInfo));
						runningTask.setAppName(packageManager.getApplicationLabel(applicationInfo)+"");
						runningTask.setChecked(true);
						// The case-insensitive comparison keeps this app off the candidate list,
						// and every remaining entry starts checked.
						if (!runningTask.getPackageName().equalsIgnoreCase(getApplicationContext().getPackageName())) {
							runningTasks.add(runningTask);
						}
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
				}
				if (runningTasks.size() > 0) {

					final ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
					activityManager.getRunningTasks(1500);
					for (int i = 0; i < runningTasks.size(); i++) {
						Log.e("tag", "-0---" + runningTasks.get(i).getPackageName());
						activityManager.restartPackage(runningTasks.get(i).getPackageName());
						activityManager.killBackgroundProcesses(runningTasks.get(i).getPackageName());
						// Removing at i and stepping back keeps i at 0, so each entry is handled
						// once and the list ends empty.
						runningTasks.remove(i);
						i--;
					}
				}

				// Memory is read again after the stops, so the notification reports the figure
				// after cleaning.
				ram.getMemoryInfo(mi);
				if (runningTasks.size() > 0) {
				}
				// Notification id 1 is reused, so a later pass replaces the earlier notification.
				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext()).setSmallIcon(R.mipmap.ic_launcher)
						.setContentTitle(getApplicationContext().getResources().getString(R.string.app_name))
						.setContentText(mi.availMem / 1048576L + "MB Available Memory");
				Intent resultIntent = new Intent(getApplicationContext(), MainActivity.class);
				PendingIntent resultPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, resultIntent, 0);
				mBuilder.setContentIntent(resultPendingIntent);
				((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(1, mBuilder.build());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// With START_NOT_STICKY, a service killed by the system is not recreated until it is
		// started again.
		return START_NOT_STICKY;
	}

	public long readTotalMemory() {
		long totalMemory;
		try {
			String filePath = "/proc/meminfo";
			FileReader fileReader = new FileReader(filePath);
			BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
			String lineString = bufferedReader.readLine();
			String[] fields = lineString.split("\\s+");
			for (String num : fields) {
				Log.i(lineString, num + "\t");
			}
			// A first line such as "MemTotal:  2048000 kB" splits with "2048000" at index 1,
			// giving 2048000 * 1024 bytes. An IOException yields -1, which onStartCommand divides
			// down to 0 MB, so the ratio test fails; a non-numeric field throws
			// NumberFormatException out of this method.
			totalMemory = Integer.parseInt(fields[1]) * 1024L;
			bufferedReader.close();

		} catch (IOException e) {
			totalMemory = -1;
		}
		return totalMemory;
	}
}
