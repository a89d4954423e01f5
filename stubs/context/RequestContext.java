// Stand-in for the HTTP client's request context; it is httpclient's BasicHttpContext.
package context;

import cz.msebera.android.httpclient.protocol.BasicHttpContext;

public class RequestContext extends BasicHttpContext {
}
