// Stand-in for Google Mobile Ads AdSize (shrunk u3.h_2); a(ctx, width) = getCurrentOrientationAnchoredAdaptiveBannerAdSize.
package u3;

import android.content.Context;

public class h_2 {
    public final int width;
    public final int height;

    public h_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static h_2 a(Context context, int width) {
        // anchored adaptive banner: about 15% of the width, kept within 50..90 dp
        return new h_2(width, Math.max(50, Math.min(90, Math.round(width * 0.15f))));
    }
}
