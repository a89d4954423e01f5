// Stand-in for Google Mobile Ads AdLoader (native ads, shrunk u3.e_2); a() = loadAd through its loader client.
package u3;

import android.content.Context;

import b4.b0_2;

public class e_2 {
    public final Context context;
    public final b0_2 client;

    public e_2(Context context, b0_2 client) {
        this.context = context;
        this.client = client;
    }

    public void a(g_2 request) {
        client.a(request);
    }
}
