// Stand-in for one shrunk type with two roles: the ads SDK's client factory (b4.o_2.f.b) and the
// consent SDK's form JavaScript bridge (consent.ConsentWebView.bridge), told by BridgeRunnable that the form is presented.
package android.support.v4.media;

public class b_2 {
    public boolean presented;

    /** consent bridge: the form has been put on screen */
    public void a() {
        presented = true;
    }
}
