// Stand-in for the ads SDK's signal error (shrunk ab_2).
package com.google.android.gms.internal.ads;

public class ab_2 extends Exception {
    public ab_2(String message) {
        super(message);
    }
}
