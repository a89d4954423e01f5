/*
 * Routes a list row tap to its screen by kind. Kind 23 goes to
 * CompanyListFragment.openCompanyDetail, 27 goes to SearchActivity.openJobDetail, and any other
 * kind goes to JobListFragment.openJobDetail. Target and model are cast, so the kind must match
 * both the target's type and the adapter's model type.
 */
package listeners;

import android.view.View;

import app.ui.CompanyListFragment;
import app.ui.JobListFragment;

import com.tellera.kenyajobs.SearchActivity;

import models.CompanyModel;
import models.JobModel;

/** A list's row tap: opens the tapped job's or company's detail. */
public final class IndexedListener {
    public final int kind;
    public final Object target;

    public IndexedListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void onItemClick(View view, Object model, int position) {
        switch (kind) {
            case 23:
                ((CompanyListFragment) target).openCompanyDetail((CompanyModel) model);
                break;
            case 27:
                ((SearchActivity) target).openJobDetail((JobModel) model);
                break;
            // Every unlisted kind lands here, so a new screen needs its own case or its target is
            // cast to JobListFragment.
            default:
                ((JobListFragment) target).openJobDetail((JobModel) model);
                break;
        }
    }
}
