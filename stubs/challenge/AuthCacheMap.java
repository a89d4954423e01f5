// Stand-in for the HTTP client's BasicAuthCache: schemes by host, the host keyed with its default port filled in.
package challenge;

import cz.msebera.android.httpclient.HttpHost;
import cz.msebera.android.httpclient.conn.UnsupportedSchemeException;
import cz.msebera.android.httpclient.impl.conn.DefaultSchemePortResolver;

import java.util.HashMap;
import java.util.Map;

import net.TargetHost;

public class AuthCacheMap {
    public final Map map = new HashMap();

    public HttpHost keyFor(TargetHost target) {
        HttpHost host = target.host;
        if (host.getPort() > 0) {
            return host;
        }
        try {
            return new HttpHost(host.getHostName(), DefaultSchemePortResolver.INSTANCE.resolve(host), host.getSchemeName());
        } catch (UnsupportedSchemeException e) {
            return host;
        }
    }
}
