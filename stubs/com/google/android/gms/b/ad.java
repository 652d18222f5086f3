// Stand-in for a Google Play services internal (not served by any registry): a cloneable message.
package com.google.android.gms.b;

abstract class ad implements Cloneable {

    @Override
    public ad clone() throws CloneNotSupportedException {
        return (ad) super.clone();
    }
}
