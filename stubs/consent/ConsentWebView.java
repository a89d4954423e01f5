// Stand-in for the consent SDK's form web view: its JS bridge, its handler, and events sent to the form's page.
package consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.b_2;
import android.webkit.WebView;

import org.json.JSONObject;

public class ConsentWebView extends WebView {
    public final b_2 bridge = new b_2();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public String lastEvent;

    public ConsentWebView(Context context) {
        super(context);
    }

    public void sendEvent(String name, String args) {
        lastEvent = name;
        String detail = args == null || args.isEmpty() ? "null" : JSONObject.quote(args);
        evaluateJavascript("window.dispatchEvent(new CustomEvent(" + JSONObject.quote(name)
                + ",{detail:" + detail + "}))", null);
    }
}
