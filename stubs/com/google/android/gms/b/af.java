// Stand-in for a Google Play services internal (not served by any registry): a raw field of a
// message, kept as its bytes.
package com.google.android.gms.b;

final class af {
    private final byte[] bytes;

    af(byte[] bytes) {
        this.bytes = bytes;
    }

    int a() {
        return bytes.length;
    }

    void a(v output) throws v.a {
        output.a(bytes, 0, bytes.length);
    }
}
