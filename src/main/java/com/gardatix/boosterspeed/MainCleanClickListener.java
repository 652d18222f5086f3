/*
 * Forwards each click on the view it is attached to to the activity's cleanRunningTasks method.
 */
package com.gardatix.boosterspeed;

import android.view.View;

class MainCleanClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainCleanClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cleanRunningTasks();
    }
}
