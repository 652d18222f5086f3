// Stand-in for a Google Play services internal (not served by any registry): the measurement
// service instance that com.google.firebase.a.a holds.
package com.google.android.gms.measurement.internal;

public class bk {
}
