/*
 * Walks the main screens under Robolectric. Each test goes from sign-in to MainActivity, switches
 * tabs or menu items, and checks list contents by job, company or city id against fixed expected
 * data. The helpers share the controller ctl and the activity m set by main. They wait on
 * asynchronous loads with waitFor and settle. They read started intents in order, since each
 * getNextStartedActivity call consumes one.
 */
package com.tellera.kenyajobs;

import static com.tellera.kenyajobs.Driver.*;
import static java.util.stream.Collectors.joining;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import adapters.JobAdapter;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.*;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.ui.*;
import java.util.List;
import models.JobModel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {
    /**
     * Kept so a test can pause and resume MainActivity to make it reload.
     */
    ActivityController<MainActivity> ctl;
    MainActivity m;

    MainActivity main() {
        var in = launch();
        click(in, R.id.button_skip);
        return main(in);
    }

    /**
     * Builds MainActivity from the intent the sign-in screen started, so its extras reach the main
     * screen; setup runs the activity up to resumed.
     */
    MainActivity main(Activity from) {
        ctl = Robolectric.buildActivity(MainActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        settle();
        return m = ctl.get();
    }

    /**
     * Clicks a navigation item and returns the fragment MainActivity now marks as shown.
     */
    Object tab(int id) {
        click(m, id);
        return m.shown;
    }

    /**
     * Fails unless the next started intent targets class c, and returns that intent so its extras
     * can be checked.
     */
    static Intent started(Activity a, Class<?> c) {
        var i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Waits until the row at pos is bound. It then clicks the whole row when id is 0, or else the
     * child view with that id.
     */
    static void tap(RecyclerView rv, int pos, int id) {
        waitFor(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        var v = rv.findViewHolderForAdapterPosition(pos).itemView;
        (id == 0 ? v : v.findViewById(id)).performClick();
    }

    /**
     * Loading placeholders are null items and print as "-", so a leftover footer would show up in
     * the compared string.
     */
    static String ids(List<?> l) {
        return l.stream().map(o -> o == null ? "-" : ((JobModel) o).id).collect(joining(" "));
    }

    /**
     * Pages a 25-job list. The first page holds 10 items; each scroll to the bottom appends a null
     * placeholder before the next page lands, giving 20 and then 25. A last scroll must load
     * nothing more, and the list must end newest first with no placeholder.
     */
    static void pageToEnd(RecyclerView rv, JobAdapter a) {
        waitFor(() -> a.getItemCount() == 10);
        for (int n : new int[] {20, 25}) {
            rv.scrollBy(0, 99999);
            assertNull(a.items.get(a.getItemCount() - 1));
            waitFor(() -> a.getItemCount() == n && !a.loading);
        }
        rv.scrollBy(0, 99999);
        settle();
        assertEquals("25 24 23 22 21 20 19 18 17 16 15 14 13 12 11 10 9 8 7 6 5 4 3 2 1", ids(a.items));
    }

    static SearchActivity search(Activity from) {
        var s = (SearchActivity) next(from);
        waitFor(() -> s.adapter.getItemCount() > 0);
        return s;
    }

    @Test
    public void mainTabsMenuAndBack() {
        // A user who skipped sign-in gets no provider tab.
        assertEquals(View.GONE, main().findViewById(R.id.nav_provider).getVisibility());
        // After each tab switch, only the fragment marked as shown is visible and all others are
        // hidden.
        for (int i = 3; i >= 0; i--) {
            tab(MainActivity.TABS[i]);
            for (var f : m.getSupportFragmentManager().getFragments())
                assertEquals(f != m.shown, f.isHidden());
        }
        // Pairs of a menu item id and the activity class that item must start.
        Object[] menu = {R.id.action_search, SearchAdvancedActivity.class, R.id.action_cities, CityActivity.class, R.id.action_profile,
                ProfileActivity.class, R.id.action_about, AboutUsActivity.class, R.id.action_privacy, PrivacyActivity.class, R.id.action_sign,
                SignInActivity.class};
        for (int i = 0; i < menu.length; i += 2) {
            assertTrue(shadowOf(m).clickMenuItem((int) menu[i]));
            started(m, (Class<?>) menu[i + 1]);
        }
        tab(R.id.nav_categories);
        // Back from categories starts MainActivity again and leaves this one open, while back from
        // companies finishes it.
        m.onBackPressed();
        started(m, MainActivity.class);
        assertFalse(m.isFinishing());
        tab(R.id.nav_companies);
        m.onBackPressed();
        assertTrue(m.isFinishing());
    }

    @Test
    public void latestJobsPageToEndAndRefresh() {
        var f = (JobListFragment) main().shown;
        pageToEnd(f.recyclerView, f.adapter);
        // The refresh listener is SwipeRefreshLayout's private mListener field, so it is called
        // directly in place of a swipe.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(f.swipeRefresh, "mListener").onRefresh();
        waitFor(() -> f.adapter.getItemCount() > 0);
        settle();
        // A refresh drops the paged items, keeps only the first ten newest first, and stops the
        // spinner.
        assertEquals("25 24 23 22 21 20 19 18 17 16", ids(f.adapter.items));
        assertFalse(f.swipeRefresh.isRefreshing());
    }

    @Test
    public void companiesOpenTheirDetail() {
        main();
        var f = (CompanyListFragment) tab(R.id.nav_companies);
        waitFor(() -> f.adapter.getItemCount() == 3);
        settle();
        assertEquals(3, f.adapter.getItemCount());
        assertTrue(texts(f.recyclerView).contains("Coast Logistics\nMombasa\n8 Jobs"));
        // Row 1 is the second company, and its id and job count must travel as intent extras.
        tap(f.recyclerView, 1, 0);
        var i = started(m, CompanyDetail.class);
        assertEquals("2", i.getStringExtra("company_id"));
        assertEquals("8", i.getStringExtra("company_total_jobs"));
    }

    @Test
    public void categoriesOpenTheirJobs() {
        main();
        var f = (CategoryListFragment) tab(R.id.nav_categories);
        waitFor(() -> f.adapter != null);
        // Categories are laid out in a two-column grid.
        assertEquals(2, ((GridLayoutManager) f.recyclerView.getLayoutManager()).getSpanCount());
        settle();
        assertTrue(texts(f.recyclerView).startsWith("IT & Software\n7 Jobs\nFinance\n6 Jobs\n"));
        tap(f.recyclerView, 1, 0);
        // Tapping Finance, listed with 6 jobs, opens a search that lists exactly six ids.
        assertEquals("22 18 14 10 6 2", ids(search(m).adapter.items));
    }

    @Test
    public void favouritesListSavedJobs() {
        main();
        var fav = (FavouriteFragment) tab(R.id.nav_favourites);
        // 0 is View.VISIBLE, so the empty-state layout shows before anything is saved.
        assertEquals(0, fav.notFoundLayout.getVisibility());
        // Row 1 of the newest-first job list is job 24, which is then saved.
        tap(((JobListFragment) tab(R.id.nav_jobs)).recyclerView, 1, 0);
        var d = (JobDetailsActivity) next(m);
        waitFor(() -> d.job.id != null);
        click(d, R.id.btn_save);
        // Pausing and resuming MainActivity lets the favourites tab pick up the newly saved job.
        ctl.pause().resume();
        tab(R.id.nav_favourites);
        assertEquals(View.GONE, fav.notFoundLayout.getVisibility());
        assertEquals("24", ids(fav.adapter.items));
        tap(fav.recyclerView, 0, 0);
        assertEquals("24", started(m, JobDetailsActivity.class).getStringExtra("job_id"));
    }

    @Test
    public void providerJobsApplicantsAndEdit() {
        var in = launch();
        ((TextView) in.findViewById(R.id.edt_email)).setText("john@example.com");
        ((TextView) in.findViewById(R.id.edt_password)).setText("secret2");
        click(in, R.id.button_log_in);
        // Login finishes asynchronously, so the test waits until it starts the next activity
        // before building MainActivity from it.
        waitFor(() -> shadowOf(in).peekNextStartedActivity() != null);
        main(in);
        var p = (ProviderFragment) tab(R.id.nav_provider);
        waitFor(() -> p.adapter != null);
        // The provider's nine jobs, newest first, step down by three from 25 to 1.
        assertEquals("25 22 19 16 13 10 7 4 1", ids(p.adapter.items));
        tap(p.recyclerView, 0, R.id.btn_edit);
        assertEquals("25", started(m, EditJobActivity.class).getStringExtra("job_id"));
        assertTrue(texts(p.recyclerView).startsWith("Android Developer\nDeveloper\n1 Applicants\n"));
        tap(p.recyclerView, 0, R.id.btn_applicants);
        var u = (UserListActivity) next(m);
        waitFor(() -> u.adapter != null);
        settle();
        assertEquals("Jane Wanjiru\njane@example.com\n+254 722 000001\nKenya\nView Resume\n", texts(u.userRecyclerView));
    }

    @Test
    public void searchPagesAndShowsNotFound() {
        shadowOf(main()).clickMenuItem(R.id.action_search);
        var adv = (SearchAdvancedActivity) next(m);
        click(adv, R.id.searchBTN);
        var s = search(adv);
        // An empty query matches all 25 jobs and pages the same way as the latest-jobs list.
        pageToEnd(s.recyclerView, s.adapter);
        adv.searchQueryField.setText("plumber");
        click(adv, R.id.searchBTN);
        var none = (SearchActivity) next(adv);
        // A query with no matches must end with the not-found layout visible.
        waitFor(() -> none.notFoundLayout.getVisibility() == 0);
    }

    @Test
    public void citiesOpenTheirJobs() {
        shadowOf(main()).clickMenuItem(R.id.action_cities);
        var c = (CityActivity) next(m);
        waitFor(() -> c.adapter != null);
        settle();
        assertEquals("Nairobi\nKenya\nMombasa\nKenya\nKisumu\nKenya\nKampala\nUganda\n", texts(c.recyclerView));
        // Row 1 is Mombasa; its search lists six jobs, and the first of them, 21, opens in detail.
        tap(c.recyclerView, 1, 0);
        var s = search(c);
        assertEquals("21 18 15 12 5 2", ids(s.adapter.items));
        tap(s.recyclerView, 0, 0);
        assertEquals("21", started(s, JobDetailsActivity.class).getStringExtra("job_id"));
    }
}
