/*
 * Lists the running app processes in the background and reports each one to a ProcessListener as a
 * RunningAppInfo. A process is reported only when its stat read and package lookup both succeed.
 * The listener is called from the background thread, not the UI thread. AppContextHolder.context
 * must be set before the task executes.
 */
package com.gardatix.boosterspeed.loader;

import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.gardatix.boosterspeed.RunningAppInfo;
import com.gardatix.boosterspeed.context.AppContextHolder;
import com.gardatix.boosterspeed.listener.ProcessListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ProcessLoadTask extends AsyncTask<Void,Integer,Void> {

    private ProcessListener listener;


    public ProcessLoadTask(ProcessListener listener) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Called on the background thread before scanning begins.
        listener.onLoadStart();
        List<AndroidAppProcess> processes = AndroidProcesses.getRunningAppProcesses();
        ArrayList<RunningAppInfo> appList= new ArrayList<>();
        for (AndroidAppProcess process : processes) {
            RunningAppInfo appInfo = new RunningAppInfo();
            appInfo.setPackageName( process.getPackageName());
            try {
                // A process whose stat() call throws IOException is skipped and never reported.
                process.stat();
            } catch (IOException e) {
                e.printStackTrace();
                continue;
            }
            // A package the PackageManager can't resolve is also skipped, so appList may hold
            // fewer entries than processes.
            try {
                PackageManager pm = AppContextHolder.context.getPackageManager();
                appInfo.setAppName(process.getPackageInfo(AppContextHolder.context, 0).applicationInfo.loadLabel(pm).toString());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                continue;
            }
            // Every reported entry starts out checked and disabled.
            appInfo.setChecked(true);
            appInfo.setEnabled(false);
            listener.onProcessLoaded(appInfo);
           appList.add(appInfo);
        }
        // Always called once after the loop with the kept entries, even when the list is empty.
        listener.onLoadFinished(appList);
        return null;
    }
}
