/*
 * Reacts to ad load outcomes for two screens chosen by kind: the target is cast to CompanyDetail
 * for kind 1 and to SearchAdvancedActivity for kind 6. A successful load reveals CompanyDetail's
 * ad layout, and a failure hides the matching container so no empty space remains.
 */
package callbacks;

import android.view.View;

import com.tellera.kenyajobs.CompanyDetail;
import com.tellera.kenyajobs.SearchAdvancedActivity;

import u3.c_2;
import u3.m_2;

/** Ad events: kind 1 CompanyDetail's banner, kind 6 SearchAdvancedActivity's native ad. */
public class AdLoadListener extends c_2 {
    public final int kind;
    public final Object target;

    public AdLoadListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAdLoaded() {
        // Kind 6 does nothing on success, so its placeholder keeps whatever visibility it already
        // had.
        if (kind == 1) {
            ((CompanyDetail) target).adLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdFailedToLoad(m_2 error) {
        switch (kind) {
            case 1:
                ((CompanyDetail) target).adLayout.setVisibility(View.GONE);
                break;
            case 6:
                ((SearchAdvancedActivity) target).nativePlaceholder.setVisibility(View.GONE);
                break;
        }
    }
}
