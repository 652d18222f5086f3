// Stand-in for Google Mobile Ads' listener (not served by any registry); onAdClosed() is called
// when an ad is closed.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
