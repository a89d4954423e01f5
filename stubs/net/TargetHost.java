// Stand-in for the HTTP client's target host in AuthHelper's auth methods; wraps httpclient's HttpHost.
package net;

import cz.msebera.android.httpclient.HttpHost;

public class TargetHost {
    public final HttpHost host;

    public TargetHost(HttpHost host) {
        this.host = host;
    }
}
