// Stand-in for the HTTP client's HttpClientContext: typed attribute access over a context.
package context;

import cz.msebera.android.httpclient.protocol.HttpContext;

public class ClientContext {
    public final HttpContext context;

    public ClientContext(HttpContext context) {
        this.context = context;
    }

    public <T> T getAttribute(Class<T> type, String id) {
        Object value = context.getAttribute(id);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    public void setAttribute(Object value, String id) {
        context.setAttribute(id, value);
    }
}
