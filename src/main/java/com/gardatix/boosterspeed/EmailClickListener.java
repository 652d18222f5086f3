/*
 * Builds a plain-text send intent with a fixed recipient and subject when the view is tapped, then
 * looks through the activities that can handle it for a matching mail app. If one matches, the
 * intent is aimed at it directly.
 */
package com.gardatix.boosterspeed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import java.util.List;

class EmailClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    EmailClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent email = new Intent(Intent.ACTION_SEND);
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
            email.putExtra(Intent.EXTRA_SUBJECT, "RAM Cleaner");
            email.setType("text/plain");


            email.putExtra(Intent.EXTRA_TEXT, "");
            PackageManager pm = activity.getPackageManager();
            // This lists every activity that can handle this send intent. If the list is empty,
            // best stays null and the implicit start below has no handler.
            List<ResolveInfo> matches = pm.queryIntentActivities(email, 0);
            // The loop keeps the last match, so when two installed activities match, the later one
            // in the list is used.
            ResolveInfo best = null;
            // prefer the Gmail app when it is installed
            for (ResolveInfo info : matches)
                if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
                    best = info;
            // When nothing matches, the intent stays implicit and the system chooses the handler.
            if (best != null)
                email.setClassName(best.activityInfo.packageName, best.activityInfo.name);
            // Any exception from starting the activity is caught and dropped, so a tap with no
            // usable mail app does nothing visible.
            activity.startActivity(email);
        } catch (Exception e) {

        }
    }

}
