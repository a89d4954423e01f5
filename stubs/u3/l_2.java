// Stand-in for Google Mobile Ads FullScreenContentCallback (shrunk u3.l_2).
package u3;

public abstract class l_2 {
    /**
     * Only dismissal here; the real class has more callbacks.
     */
    public void onAdDismissedFullScreenContent() {
    }
}
