// Stand-in for the ads SDK's web-view ad loader that AppTask kind 0 ("AdLoader") builds the request URL for.
package app.async;

import android.content.Context;
import android.webkit.WebView;

import com.facebook.internal.h_2;
import com.google.android.gms.internal.ads.za_2;

import java.util.concurrent.Future;

public class AdLoader {
    public za_2 adInfo;
    public Future pendingInfo;
    public h_2 request;
    public Context context;
    public WebView webView;
    public final String base;

    public AdLoader(Context context, WebView webView, h_2 request, Future pendingInfo, String base) {
        this.context = context;
        this.webView = webView;
        this.request = request;
        this.pendingInfo = pendingInfo;
        this.base = base;
    }

    public String baseUrl() {
        return base;
    }
}
