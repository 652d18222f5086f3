// Stand-in for Google Mobile Ads' interstitial (not served by any registry): it is loaded as soon
// as loadAd is called, and show() unloads it and closes it at once through the listener's
// onAdClosed().
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private boolean loaded;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        if (listener != null) {
            // The real interstitial calls this only once the user dismisses the ad.
            listener.onAdClosed();
        }
    }
}
