// Stand-in for a Google Play services internal (not served by any registry): an output over a
// fixed buffer that refuses to write past its end.
package com.google.android.gms.b;

import java.io.IOException;

final class v {
    private final byte[] buffer;
    private int position;

    private v(byte[] buffer) {
        this.buffer = buffer;
    }

    static v a(byte[] buffer) {
        return new v(buffer);
    }

    void a(byte[] bytes, int offset, int length) throws a {
        if (buffer.length - position < length) {
            throw new a(position, buffer.length);
        }
        System.arraycopy(bytes, offset, buffer, position, length);
        position += length;
    }

    static class a extends IOException {
        a(int position, int limit) {
            super("Out of space: position " + position + ", limit " + limit);
        }
    }
}
