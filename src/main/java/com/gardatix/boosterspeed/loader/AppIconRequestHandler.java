/*
 * Lets Picasso load an installed app's launcher icon as a bitmap from a URI with the pname scheme.
 * canHandleRequest claims those URIs, and load takes the package name from the URI and resolves
 * its ApplicationInfo. The icon drawable is then fetched at the launcher's large-icon density and
 * turned into a bitmap through BitmapUtils. If the app has no icon or its resources can't be
 * found, the system default app icon is used instead, built once and cached. An unknown package
 * gives a null result.
 */
package com.gardatix.boosterspeed.loader;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import static android.os.Build.VERSION.SDK_INT;
import static android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
import static android.os.Build.VERSION_CODES.LOLLIPOP_MR1;

/**
 * loads application icon image for the specified package
 */
public class AppIconRequestHandler extends RequestHandler {

    /**
     * Launcher large-icon density, fixed at construction and used for both app icons and the
     * default icon.
     */
    private final int density;

    private final PackageManager packageManager;
    private Bitmap defaultIcon;

    public AppIconRequestHandler(Context context) {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        this.density = activityManager.getLauncherLargeIconDensity();
        this.packageManager = context.getPackageManager();
    }

    /**
     * Only URIs whose scheme is exactly pname are claimed; a null URI is refused.
     */
    @Override
    public boolean canHandleRequest(Request request) {
        return (request.uri != null)
                && (TextUtils.equals(request.uri.getScheme(), "pname"));
    }

    @Override public Result load(Request request, int networkPolicy) {
        Result result = null;
        try {
            // The package name is the second colon-separated piece, so pname:com.example.app
            // yields com.example.app.
            result = new Result(loadAppIcon(request.uri.toString().split(":")[1]), Picasso.LoadedFrom.DISK);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // Stays null when the package is not installed.
        return result;
    }

    private Bitmap loadAppIcon(String packageName) throws PackageManager.NameNotFoundException {
        ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 0);
        return loadIconFromInfo(appInfo);
    }

    private Bitmap loadIconFromInfo(ApplicationInfo appInfo) {
        Resources resources = null;
        try {
            resources = packageManager.getResourcesForApplication(appInfo.packageName);
            // An icon id of 0 means the app declares no icon, so the default icon is used.
            if ((resources != null) && (appInfo.icon != 0)) {
                return loadDrawableIcon(resources, appInfo.icon);
            }
        } catch (PackageManager.NameNotFoundException aNameNotFound) {
        }
        return getDefaultIcon();
    }

    private Bitmap loadDrawableIcon(Resources resources, int drawableResId) {
        Drawable drawable = null;
        try {
            // From API 22 the density lookup takes a theme, passed as null; API 15 to 21 use the
            // two-argument form; older releases ignore density.
            if (SDK_INT >= LOLLIPOP_MR1) {
                drawable = resources.getDrawableForDensity(drawableResId, density, null);
            } else if (SDK_INT >= ICE_CREAM_SANDWICH_MR1) {
                drawable = resources.getDrawableForDensity(drawableResId, density);
            } else {
                drawable = resources.getDrawable(drawableResId);
            }
        }
        catch (Resources.NotFoundException aNotFound) {
            // A resource id that doesn't resolve falls back to the default icon.
            return getDefaultIcon();
        }

        return BitmapUtils.toBitmap(drawable);
    }

    private Bitmap getDefaultIcon() {
        // Built lazily on first need and reused for every later fallback.
        if (defaultIcon == null) {
            Drawable appIcon = null;
            if (SDK_INT >= ICE_CREAM_SANDWICH_MR1) {
                appIcon = Resources.getSystem().getDrawableForDensity(android.R.mipmap.sym_def_app_icon, density);
            } else {
                appIcon = Resources.getSystem().getDrawable(android.R.drawable.sym_def_app_icon);
            }
            defaultIcon = BitmapUtils.toBitmap(appIcon);
        }
        return defaultIcon;
    }
}
