/*
 * Main screen that shows RAM usage and the running apps, and stops the checked ones.
 * updateMemoryDisplay fills the arc progress and the total, used and available texts. runningTasks
 * holds one RunningAppInfo per listed app and is shared by the loaders, RunningTaskAdapter and
 * cleanRunningTasks. On API 21 and later the list is filled asynchronously by ProcessLoadTask;
 * below that, loadRunningTasksLegacy fills it synchronously from the task list. onCreate also
 * loads a banner and an interstitial ad and forwards notification extras to NotificationActivity.
 */
package com.gardatix.boosterspeed;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.iid.FirebaseInstanceId;
import com.gardatix.boosterspeed.context.AppContextHolder;
import com.gardatix.boosterspeed.loader.DensityUtil;
import com.gardatix.boosterspeed.loader.ProcessLoadTask;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends AppCompatActivity {
	Context context = null;
	RunningTaskAdapter adapter;
	private ArcProgress progressBar;
	Handler handler;
	ImageButton settingsButton, shareButton;
	private TextView totalRamText, availRamText;
	TextView usedRamText;
	private Button cleanButton;
	private ListView taskListView;
	TextView runningTaskText;
	/**
	 * Rows shown by the adapter; cleanRunningTasks removes entries in place, so
	 * notifyDataSetChanged must follow any change.
	 */
	List<RunningAppInfo> runningTasks = new ArrayList<RunningAppInfo>();
	InterstitialAd interstitialAd;
	private AdView adView;

	private Picasso imageLoader;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.add_init_id));

		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		interstitialAd.loadAd(adRequest);
		interstitialAd.setAdListener(new MainAdListener(this));
		Log.d("log_tag", "Refreshed token: " + FirebaseInstanceId.getInstance().getToken());
		// context is assigned before initViews because Picasso.with there and the adapter's
		// getView read it.
		context = this;
		initViews();
		// Runs after initViews, since it writes to the views found there.
		updateMemoryDisplay();
		Bundle extras = getIntent().getExtras();
		// Extras set by MyFirebaseMessagingService's notification are passed on; AppLink wins when
		// both keys are present.
		if (extras != null && (extras.containsKey("AppLink") || extras.containsKey("Package"))) {
			Intent intent = new Intent(this, NotificationActivity.class);
			if (extras.containsKey("AppLink")) {
				intent.putExtra("AppLink", extras.getString("AppLink"));
			} else if (extras.containsKey("Package")) {
				intent.putExtra("Package", extras.getString("Package"));
			}
			startActivity(intent);
		}
	}

	@Override
	protected void onDestroy() {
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
		imageLoader=Picasso.with(context);
		shareButton = (ImageButton) findViewById(R.id.buttonShare);
		shareButton.setOnClickListener(new ShareClickListener(this));
		settingsButton = (ImageButton) findViewById(R.id.buttonSettings);
		settingsButton.setOnClickListener(new MainSettingsClickListener(this));
		runningTaskText = (TextView) findViewById(R.id.textViewRunningPro);
		usedRamText = (TextView) findViewById(R.id.textViewUsedRamSize);
		totalRamText = (TextView) findViewById(R.id.textViewRamSize);
		availRamText = (TextView) findViewById(R.id.textViewRamSize1);
		cleanButton = (Button) findViewById(R.id.buttonCleanRam);
		taskListView = (ListView) findViewById(R.id.listView1);
		progressBar = (ArcProgress) findViewById(R.id.progressBar1);
		taskListView.setCacheColorHint(Color.TRANSPARENT);
		adapter = new RunningTaskAdapter();
		taskListView.setAdapter(adapter);
		cleanButton.setOnClickListener(new MainCleanClickListener(this));
		// API 21 and later go through ProcessLoadTask; earlier versions read getRunningTasks
		// directly.
		if (Build.VERSION.SDK_INT >= 21) {
			startTaskLoading();
		} else
			loadRunningTasksLegacy();
	}

	/**
	 * Builds rows from runningTasks by position. getItem and getItemId return null and 0, so rows
	 * must be addressed by index into runningTasks.
	 */
	class RunningTaskAdapter extends BaseAdapter {
		final MainActivity activity = MainActivity.this;

		private RunningTaskAdapter() {
		}

		@Override
		public int getCount() {
			return runningTasks.size();
		}

		@Override
		public Object getItem(final int position) {
			return null;
		}

		@Override
		public long getItemId(final int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			ViewHolder holder;
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Each inflated row keeps its child views in a ViewHolder tag, so recycled rows skip
			// findViewById.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_stub, null);
				holder = new ViewHolder();
				holder.icon = (ImageView) convertView.findViewById(R.id.imageViewLogo);

				holder.label = (TextView) convertView.findViewById(R.id.textViewName);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.label.setText(runningTasks.get(position).getAppName());
			// When isEnabled is true, the drawable stored in the RunningAppInfo is shown.
			// Otherwise Picasso loads a "pname:" URI through the handler registered in App, shows
			// the default app icon meanwhile, and scales the icon to fit a 46 dp square.
			if(runningTasks.get(position).isEnabled()) {
				holder.icon.setImageDrawable(runningTasks.get(position).getIcon());
			}else{
				try {
					imageLoader.load(Uri.parse("pname:"+runningTasks.get(position).getPackageName()))
							.placeholder(android.R.drawable.sym_def_app_icon)

							.resize(DensityUtil.dpToPx(MainActivity.this, 46.0f), DensityUtil.dpToPx(MainActivity.this, 46.0f))
							.centerInside()
							.into(holder.icon);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// This position's listener is attached before setChecked, so the change fired when a
			// recycled row takes its new state reaches this row's listener rather than the
			// previous row's.
			holder.checkBox.setOnCheckedChangeListener(new TaskCheckedListener(this, position));
			holder.checkBox.setChecked(runningTasks.get(position).isChecked());

			return convertView;
		}

		class ViewHolder {
			ImageView icon;
			TextView label;
			CheckBox checkBox;
		}

	}

	public void startTaskLoading() {
		updateMemoryDisplay();
		// Stores the application context, not the activity, in the static holder; both it and the
		// handler are set before execute() starts the load task.
		AppContextHolder.context = getApplicationContext();
		handler = new MainHandler(this);
		new ProcessLoadTask(new TaskListener(this)).execute();
	}

	/**
	 * Keeps one entry per package name. A later duplicate replaces the value but keeps the first
	 * one's position, so [a1, b, a2] becomes [a2, b]. An empty list gives an empty list.
	 */
	List<RunningAppInfo> removeDuplicateTasks(final List<RunningAppInfo> allTasks) {
		Map<String, RunningAppInfo> filtered = new LinkedHashMap<String, RunningAppInfo>();
		for (int i = 0; i < allTasks.size(); i++) {
			filtered.put(allTasks.get(i).getPackageName(), allTasks.get(i));
		}
		return new ArrayList<RunningAppInfo>(filtered.values());
	}

	private void updateMemoryDisplay() {
		long totalMegs = readTotalMemory() / 1048576L;
		// readTotalMemory returns -1 bytes on failure, which divides to 0 MB; the framework's
		// total is used then.
		if (totalMegs < 1) {
			try {
				totalMegs = getTotalMemory();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Used share in percent: 2000 MB total with 500 MB available gives (2000 - 500) * 100 /
		// 2000 = 75.
		int progress = (int) ((totalMegs - getAvailableMemory()) * 100 / totalMegs);
		progressBar.setProgress(progress);
		Log.e("log_tag", "Total RAM size Old : " + totalMegs / 1048576L);
		Log.e("log_tag", "available RAM size : " + getAvailableMemory());

		totalRamText.setText(totalMegs + " MB");
		// getAvailableMemory queries anew on each call, so the texts and the percentage come from
		// separate reads.
		availRamText.setText(getAvailableMemory() + " MB");
		usedRamText.setText((int) (totalMegs - getAvailableMemory()) + " MB");
	}

	final void cleanRunningTasks() {
		if (runningTasks.size() > 0) {
			final ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			activityManager.getRunningTasks(1500);
			// Only checked rows are stopped and removed, and stepping i back after a removal keeps
			// the next row in place: [A checked, B, C checked] leaves [B].
			for (int i = 0; i < runningTasks.size(); i++) {
				if (runningTasks.get(i).isChecked()) {
					activityManager.restartPackage(runningTasks.get(i).getPackageName());
					activityManager.killBackgroundProcesses(runningTasks.get(i).getPackageName());
					runningTasks.remove(i);
					i--;
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
		if (runningTasks.size() > 0) {
			runningTaskText.setText("Running Task : " + runningTasks.size());
		} else {
			runningTaskText.setText("Running Task : 0");
		}
		adapter.notifyDataSetChanged();
		updateMemoryDisplay();
	}

	public long readTotalMemory() {
		try {
			long totalMemory = -1;
			String filePath = "/proc/meminfo";
			FileReader fileReader = new FileReader(filePath);
			BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
			String lineString = bufferedReader.readLine();
			String[] fields = lineString.split("\\s+");
			for (String num : fields) {
				Log.i(lineString, num + "\t");
			}
			// Returns bytes, not megabytes: "MemTotal: 2048000 kB" gives 2048000 * 1024. An
			// IOException returns -1, while a non-numeric field throws NumberFormatException out
			// of the method.
			totalMemory = Integer.parseInt(fields[1]) * 1024L;

			bufferedReader.close();
			return totalMemory;
		} catch (IOException e) {
			return -1;
		}
	}

	/**
	 * NewApi is suppressed because MemoryInfo.totalMem needs API 16. The result is in MB, or -1 if
	 * the query throws.
	 */
	@SuppressLint("NewApi")
	private long getTotalMemory() {

		long totalMegs = -1;
		try {
			ActivityManager ram = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			ram.getMemoryInfo(mi);

			totalMegs = mi.totalMem / 1048576L;
			Log.e("log_tag", "Total RAM size: " + totalMegs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return totalMegs;
	}

	private void loadRunningTasksLegacy() {
		updateMemoryDisplay();
		runningTasks.clear();
		PackageManager pm = getPackageManager();
		final ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// One row per task's top activity, so a package with two tasks appears twice. This app and
		// unresolvable packages are left out, and every row starts checked.
		final List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1500);
		for (int i = 0; i < taskList.size(); i++) {
			RunningAppInfo runningTask = new RunningAppInfo();
			try {
				ApplicationInfo applicationInfo = pm.getApplicationInfo(taskList.get(i).topActivity.getPackageName(), 0);
				runningTask.setPackageName(taskList.get(i).topActivity.getPackageName());
				runningTask.setIcon(pm.getApplicationIcon(applicationInfo));
				runningTask.setAppName(pm.getApplicationLabel(applicationInfo)+"");
				runningTask.setChecked(true);
				if (!runningTask.getPackageName().equalsIgnoreCase(getPackageName())) {
					runningTasks.add(runningTask);
				}
			} catch (PackageManager.NameNotFoundException e) {

				e.printStackTrace();
			}
		}
		if (runningTasks.size() > 0) {
			runningTaskText.setText("Running Task : " + runningTasks.size());
		} else {
			runningTaskText.setText("Running Task : 0");
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Free memory in whole megabytes, from ActivityManager.MemoryInfo.availMem.
	 */
	private long getAvailableMemory() {
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		return mi.availMem / 1048576L;
	}

}
