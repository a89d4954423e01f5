// Stand-in for the ads SDK's search ad request (shrunk com.facebook.internal.h_2): f query, e pubId, d mappver, b extras.
package com.facebook.internal;

import java.util.Map;

public class h_2 {
    public Object f;
    public Object e;
    public Object d;
    public Object b;

    public h_2(String query, String pubId, String mappver, Map<String, String> extras) {
        f = query;
        e = pubId;
        d = mappver;
        b = extras;
    }
}
