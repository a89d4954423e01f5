// Stand-in for the ads SDK's ad info (shrunk za_2): b gives the signal, d() adds it to the ad request URI.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

public class za_2 {
    public final Signals b;

    public za_2(Signals b) {
        this.b = b;
    }

    public static Uri d(Uri uri, String signal) {
        return uri.buildUpon().appendQueryParameter("ms", signal).build();
    }

    public static class Signals {
        /** The signal: the app's package, encoded. */
        public String e(Context context) throws ab_2 {
            if (context == null) {
                throw new ab_2("No context for signals");
            }
            return Base64.encodeToString(context.getPackageName().getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
        }
    }
}
