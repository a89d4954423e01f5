// Stand-in for the HTTP client's response in AuthHelper's auth methods; wraps httpclient's HttpResponse.
package response;

import cz.msebera.android.httpclient.HttpResponse;

public class ServerResponse {
    public final HttpResponse response;

    public ServerResponse(HttpResponse response) {
        this.response = response;
    }

    public Status statusLine() {
        return new Status(response.getStatusLine().getStatusCode());
    }

    public static class Status {
        public final int statusCode;

        public Status(int statusCode) {
            this.statusCode = statusCode;
        }
    }
}
