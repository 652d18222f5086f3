// Stand-in for a Google Play services internal (not served by any registry): argument checks.
package com.google.android.gms.common.internal;

public final class d {

    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
