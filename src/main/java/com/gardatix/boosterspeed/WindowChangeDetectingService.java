/*
 * Accessibility service that listens for window state changes and logs which activity came to the
 * foreground. onServiceConnected limits the events it receives to window state changes.
 * onAccessibilityEvent turns each event's package and class names into a ComponentName and
 * resolves it through getActivityInfo. It then logs the component, package, label and app icon
 * resource id. Nothing is kept between events, and all output goes to the log.
 */
package com.gardatix.boosterspeed;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

public class WindowChangeDetectingService extends AccessibilityService {
    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();

        // This config replaces the service's info, so only window state changes are requested for
        // onAccessibilityEvent.
        AccessibilityServiceInfo config = new AccessibilityServiceInfo();
        config.eventTypes = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED;
        config.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;

        // The flag for including not-important views exists only from Jelly Bean on, so older
        // releases keep the default flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            config.flags = AccessibilityServiceInfo.FLAG_INCLUDE_NOT_IMPORTANT_VIEWS;
        }
        setServiceInfo(config);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // The event type is checked again here, even though the config only requests this type.
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            // An event without a package or class name names no window to look up.
            if (event.getPackageName() == null || event.getClassName() == null)
                return;

            // Every other window change yields a ComponentName, but only names that resolve to a
            // real activity count; dialogs and other windows do not.
            ComponentName cn = new ComponentName(event.getPackageName().toString(),
                    event.getClassName().toString());

            ActivityInfo activityInfo = getActivityInfo(cn);
            boolean isActivity = activityInfo != null;
            if (isActivity)
                Log.i("CurrentActivity", cn.flattenToShortString());
            // The package is logged for every window change, including windows that are not
            // activities, before the activity check returns.
            Log.i("CurrentActivity--------", "" + cn.getPackageName());
            if (!isActivity)
                return;
            Log.i("CurrentActivity Name",""+ activityInfo.loadLabel(getPackageManager()).toString());
            // The logged icon value is the app's icon resource id, an int, not the drawable
            // itself.
            try {
                // A failed lookup is only logged.
                Log.i("CurrentActivity---icon",""+getPackageManager().getApplicationInfo(activityInfo.packageName,0).icon);
            } catch (PackageManager.NameNotFoundException e) {
                Log.d("Error: ", e.toString());
            }

        }
    }

    /**
     * The service gives only generic feedback and holds no running work, so an interrupt has
     * nothing to stop.
     */
    @Override
    public void onInterrupt() {
    }

    /**
     * Returns null instead of throwing when the component is not a known activity, so callers must
     * test the result for null.
     */
    private ActivityInfo getActivityInfo(ComponentName componentName) {
        ActivityInfo ai;
        try {
            ai = getPackageManager().getActivityInfo(componentName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            ai = null;
        }
        return ai;
    }
}
