// Stand-in for the Google native-ads template library's TemplateView: a frame that shows a native ad when one is set.
package com.library.nativeAd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TemplateView extends FrameLayout {
    public Object nativeAd;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike the library's, fills no views.
     */
    public void setNativeAd(Object ad) {
        nativeAd = ad;
        setVisibility(ad == null ? GONE : VISIBLE);
    }
}
