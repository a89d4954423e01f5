// Stand-in for HttpClientContext.adapt().
package clientcontext;

import context.ClientContext;
import context.RequestContext;

public final class ContextAdapter {
    public static ClientContext adapt(RequestContext context) {
        return new ClientContext(context);
    }
}
