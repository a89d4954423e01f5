/*
 * When a list reaches its end, decides whether to ask its owner for more rows by comparing the
 * adapter's item count with the owner's totalRecords. Kind 25 targets the company list fragment,
 * 27 the search screen, and any other kind the job list fragment. The target must be of the
 * matching type or the cast throws.
 */
package consent;

import app.ui.CompanyListFragment;
import app.ui.JobListFragment;

import com.tellera.kenyajobs.SearchActivity;

/** A list's "reached the end" callback: loads the next page while fewer rows are shown than the server has. */
public final class IndexedCallback {
    public final int kind;
    public final Object target;

    public IndexedCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void onLoadMore() {
        switch (kind) {
            case 25: {
                CompanyListFragment fragment = (CompanyListFragment) target;
                // Requests page 2 from the owner. With 20 rows shown and totalRecords 35 it loads;
                // with 35 shown it does nothing.
                if (fragment.adapter.getItemCount() < fragment.totalRecords)
                    fragment.loadPage(2);
                break;
            }
            case 27: {
                SearchActivity activity = (SearchActivity) target;
                if (activity.adapter.getItemCount() < activity.totalRecords)
                    activity.loadPage(2);
                break;
            }
            default: {
                JobListFragment fragment = (JobListFragment) target;
                if (fragment.adapter.getItemCount() < fragment.totalRecords)
                    fragment.loadPage(2);
                break;
            }
        }
    }
}
