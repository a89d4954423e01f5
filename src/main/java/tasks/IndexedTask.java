/*
 * Picks the list screen by kind: 9 for companies, 12 for search, and any other kind for the latest
 * jobs. It works out the page number from the rows the adapter already holds and starts an AppTask
 * on that screen's URL. The fragments keep the task in their loader field.
 */
package tasks;

import app.async.AppTask;
import app.ui.CompanyListFragment;
import app.ui.JobListFragment;

import com.tellera.kenyajobs.SearchActivity;

import config.AppConstants;

import java.util.ArrayList;

/** Starts loading one page of a list: the first page (load mode 1) or the page after the rows already shown (mode 2). */
public final class IndexedTask implements Runnable {
    public static final int PAGE_SIZE = 10;
    public final Object target;
    public final int loadMode;
    public final int kind;

    public IndexedTask(Object target, int loadMode, int kind) {
        this.target = target;
        this.loadMode = loadMode;
        this.kind = kind;
    }

    /**
     * Only mode 1 is special; any other mode counts the non-null rows, so the loading placeholder
     * is ignored.
     */
    public int page(ArrayList items) {
        if (loadMode == 1)
            return 1;
        int shown = 0;
        for (Object item : items)
            if (item != null)
                shown++;
        // Integer division: 20 rows give page 3, and 15 rows give page 2, which requests page 2
        // again after a short page.
        return shown / PAGE_SIZE + 1;
    }

    @Override
    public void run() {
        switch (kind) {
            case 9: {
                CompanyListFragment fragment = (CompanyListFragment) target;
                fragment.loader = new AppTask(fragment);
                fragment.loader.execute(AppConstants.companiesUrl + page(fragment.adapter.items));
                break;
            }
            case 12: {
                SearchActivity activity = (SearchActivity) target;
                // The search URL comes from pageUrl, so the query and filters go with every page.
                new AppTask(activity).execute(activity.pageUrl(page(activity.adapter.items)));
                break;
            }
            default: {
                JobListFragment fragment = (JobListFragment) target;
                fragment.loader = new AppTask(fragment);
                fragment.loader.execute(AppConstants.latestJobsUrl + page(fragment.adapter.items));
                break;
            }
        }
    }
}
