// Stand-in for the ads SDK's native-ad-loaded listener wrapper (shrunk bl); holds the app's callback (callbacks.ContentLoadedListener).
// Loads answer "no fill", so the callback is never called.
package com.google.android.gms.internal.ads;

public class bl {
    public final int kind;
    public final Object callback;

    public bl(int kind, Object callback) {
        this.kind = kind;
        this.callback = callback;
    }
}
