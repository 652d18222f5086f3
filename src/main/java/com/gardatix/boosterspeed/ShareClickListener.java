package com.gardatix.boosterspeed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Takes any Activity, so any screen can attach it to a share button.
 */
class ShareClickListener implements View.OnClickListener {
    final Activity activity;

    ShareClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Shares the store page of this package as plain text, with the app's name as subject.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        // The chooser makes the user pick a target every time. Its title is the app name too.
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.app_name)));
    }
}
