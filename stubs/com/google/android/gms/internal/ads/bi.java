// Stand-in for the ads SDK's flag holder (shrunk bi): d.m() is the ad request path.
package com.google.android.gms.internal.ads;

public class bi {
    public static final bi d = new bi("mads/search");
    public final Object value;

    public bi(Object value) {
        this.value = value;
    }

    public Object m() {
        return value;
    }
}
