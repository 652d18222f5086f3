// Stand-in for a Google Play services internal (not served by any registry): the type of a
// message extension, as z calls it; b is the value's Class.
package com.google.android.gms.b;

abstract class x<M, T> {
    protected final Class<T> b;

    x(Class<T> type) {
        b = type;
    }

    abstract int a(Object value);

    abstract void a(Object value, v output) throws v.a;
}
