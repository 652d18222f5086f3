/*
 * Runs on the UI thread after a task load finishes. It refreshes the adapter and sets the
 * running-task count label from runningTasks, showing 0 when the list is empty.
 */
package com.gardatix.boosterspeed;

class UpdateListRunnable implements Runnable {
    final TaskListener parent;

    UpdateListRunnable(TaskListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.adapter.notifyDataSetChanged();
        if (parent.activity.runningTasks.size() > 0) {
            parent.activity.runningTaskText.setText("Running Task : " + parent.activity.runningTasks.size());
        } else {
            parent.activity.runningTaskText.setText("Running Task : 0");
        }
    }
}
