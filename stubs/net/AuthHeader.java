// Stand-in for the HTTP client's challenge header; wraps httpclient's Header.
package net;

import cz.msebera.android.httpclient.Header;

public class AuthHeader {
    public final Header header;

    public AuthHeader(Header header) {
        this.header = header;
    }
}
