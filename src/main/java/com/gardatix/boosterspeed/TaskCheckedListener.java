/*
 * Copies a row checkbox's state into the matching RunningAppInfo. The row is found by the position
 * fixed at construction, looked up in the runningTasks list of the activity that the adapter
 * references.
 */
package com.gardatix.boosterspeed;

import android.widget.CompoundButton;

class TaskCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final MainActivity.RunningTaskAdapter adapter;
    final int position;

    TaskCheckedListener(MainActivity.RunningTaskAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        adapter.activity.runningTasks.get(position).setChecked(isChecked);
    }

}
