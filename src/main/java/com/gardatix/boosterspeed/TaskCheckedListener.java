package com.gardatix.boosterspeed;

import android.widget.CompoundButton;

class TaskCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final MainActivity.RunningTaskAdapter holder;
    final int position;

    TaskCheckedListener(MainActivity.RunningTaskAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // position is fixed when the listener is created, so a recycled row must be given a new
        // listener, or the check lands on the wrong task.
        holder.activity.runningTasks.get(position).setChecked(isChecked);
    }

}
