/*
 * Builds and sends one HTTP request. Callers create it with a URL, set the method, timeout,
 * parameters, an optional retry policy and listeners, then call execute. execute runs send on a
 * shared thread pool, retries after failures as the policy allows, and posts either the body or
 * the last error message to the main thread. send can also be called directly and blocks the
 * calling thread. Parameters are sent only with POST, as a URL-encoded form body.
 */
package network;

import android.os.Handler;
import android.os.Looper;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retry.RetryPolicy;

/** A request to the API server, sent off the main thread; its answer or error comes back on the main thread. */
public class HttpRequest {
    public interface OnResponse {
        void onResponse(String response);
    }

    public interface OnError {
        void onError(String error);
    }

    /**
     * One pool is shared by all requests. A cached pool creates threads as needed, so concurrent
     * requests do not wait for each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public final String url;
    public String method = "GET";
    /**
     * The timeout is in milliseconds and applies to both connecting and reading.
     */
    public int timeout = 30000;
    public RetryPolicy retryPolicy;
    public final ArrayList<NameValuePair> params = new ArrayList<>();
    public OnResponse responseListener;
    public OnError errorListener;

    private HttpRequest(String url) {
        this.url = url;
    }

    public static HttpRequest create(String url) {
        return new HttpRequest(url);
    }

    public void addParam(String name, String value) {
        params.add(new BasicNameValuePair(name, value));
    }

    public void addIdParam(String name, Object id) {
        addParam(name, String.valueOf(id));
    }

    public void execute() {
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            // maxRetries counts extra attempts: with maxRetries 2, send runs up to 3 times, and
            // without a policy it runs once.
            int tries = retryPolicy == null ? 0 : retryPolicy.maxRetries;
            for (int attempt = 0; ; attempt++) {
                try {
                    String body = send();
                    if (responseListener != null) {
                        main.post(() -> responseListener.onResponse(body));
                    }
                    return;
                } catch (Exception e) {
                    if (attempt >= tries) {
                        // String.valueOf turns a null exception message into the text "null".
                        String error = String.valueOf(e.getMessage());
                        if (errorListener != null) {
                            main.post(() -> errorListener.onError(error));
                        }
                        return;
                    }
                    try {
                        // Reached only when a policy exists, because tries is 0 otherwise. With
                        // delaySeconds 3, it waits 3000 ms between attempts.
                        Thread.sleep(retryPolicy.delaySeconds * 1000L);
                    } catch (InterruptedException interrupted) {
                        // An interrupt ends the request without calling either listener.
                        return;
                    }
                }
            }
        });
    }

    public String send() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        // With GET the params list is not sent, so any query has to be part of the url already.
        if (method.equals("POST")) {
            StringBuilder form = new StringBuilder();
            for (NameValuePair pair : params) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(pair.getValue()), "UTF-8"));
            }
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
        }
        int status = connection.getResponseCode();
        // Any status of 400 or more throws, so an error body never reaches the response listener,
        // and execute may retry.
        if (status >= 400) {
            connection.disconnect();
            throw new java.io.IOException("HTTP " + status);
        }
        try (InputStream in = connection.getInputStream()) {
            // The connection is disconnected in finally, whether reading succeeds or throws.
            return utils.NetworkUtils.read(in);
        } finally {
            connection.disconnect();
        }
    }
}
