package com.gardatix.boosterspeed;

import android.os.Message;

import com.gardatix.boosterspeed.listener.ProcessListener;

import java.util.ArrayList;
import java.util.List;

class TaskListener implements ProcessListener {
    final MainActivity activity;

    TaskListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onLoadStart() {
        // 4113 signals load start and 4114 carries each loaded process to the handler.
        activity.handler.obtainMessage(4113).sendToTarget();
    }

    @Override
    public void onProcessLoaded(RunningAppInfo process) {
        Message message = activity.handler.obtainMessage(4114);
        message.obj = process;
        message.sendToTarget();
    }

    @Override
    public void onLoadFinished(ArrayList<RunningAppInfo> data) {
        // Runs off the UI thread; the list the adapter reads is replaced with deduplicated data
        // on the UI thread, before the adapter is refreshed.
        final List<RunningAppInfo> tasks = activity.removeDuplicateTasks(data);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.runningTasks.clear();
                activity.runningTasks.addAll(tasks);
            }
        });
        activity.runOnUiThread(new UpdateListRunnable(this));
    }

}
