/*
 * Mutable holder for one running app, used by the task list and the widget: package name, label,
 * icon and two flags. enabled starts true, while checked starts false until it is set. The widget
 * sets checked to true for every app it collects.
 */
package com.gardatix.boosterspeed;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class RunningAppInfo implements Serializable {
    private boolean enabled = true;
    private String packageName;
    private String appName;
    private Drawable icon;
    /**
     * Per-row selection state; TaskCheckedListener copies each row checkbox's state into it.
     */
    private boolean checked;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable drawable) {
        this.icon = drawable;
    }
}
