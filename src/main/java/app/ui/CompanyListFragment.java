/*
 * Shows a paged list of companies with pull-to-refresh, and opens a company's detail screen when
 * one is tapped. onCreateView wires a CompanyAdapter over the data list, a load-more callback, a
 * click listener and an AuthHelper of kind 0 as the refresh listener, then calls loadPage.
 * loadPage shows a loading state and posts an IndexedTask 100 ms later with the load mode. A swipe
 * empties the adapter and calls loadPage again.
 */
package app.ui;

import adapters.CompanyAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tellera.kenyajobs.CompanyDetail;
import com.tellera.kenyajobs.R;

import common.SpacingItemDecoration;

import consent.IndexedCallback;

import java.util.ArrayList;

import listeners.IndexedListener;

import models.CompanyModel;

import navigation.BackPressHandler;

import app.async.AppTask;

import tasks.IndexedTask;

public class CompanyListFragment extends Fragment implements BackPressHandler {
    public RecyclerView recyclerView;
    public ArrayList items;
    /**
     * Final list handed to the adapter at construction; the fragment keeps the same reference for
     * its whole life.
     */
    public final ArrayList data;
    public CompanyAdapter adapter;
    public final String tag;
    public AppTask loader;
    public LinearLayout notFoundLayout;
    public SwipeRefreshLayout swipeRefresh;
    public int totalRecords;

    public static final int DEFAULT_INDEX = 0;
    public FirebaseAnalytics firebaseAnalytics;

    public CompanyListFragment() {
        this.data = new ArrayList();
        this.totalRecords = DEFAULT_INDEX;
        this.tag = CompanyListFragment.class.getSimpleName();
        // loadMode is final and always 1 here, so each loadPage(loadMode) call from this class
        // takes the swipe-spinner branch.
        this.loadMode = 1;
    }
    public final int loadMode;
    public ProgressDialog progressDialog;
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (loader != null)
            loader = null;
    }
    @Override
    public final void onStop() {
        // Dismisses the dialog created in onCreateView so it does not stay up once the screen
        // stops.
        progressDialog.dismiss();
        super.onStop();
    }
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.row_all_recyclerview, container, false);
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext());

        notFoundLayout = rootView.findViewById(R.id.lyt_not_found);
        ProgressBar progressBar = rootView.findViewById(R.id.progressBar);
        progressDialog = new ProgressDialog(requireContext());
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh_layout_home);
        swipeRefresh.setColorSchemeResources(R.color.colorOrange, R.color.colorGreen, R.color.colorBlue, R.color.colorRed);
        recyclerView = rootView.findViewById(R.id.vertical_courses_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setHasFixedSize(true);

        SpacingItemDecoration decor = new SpacingItemDecoration(requireContext());
        recyclerView.addItemDecoration(decor);
        adapter = new CompanyAdapter(requireContext(), recyclerView, data);
        recyclerView.setAdapter(adapter);

        // set listener
        adapter.onLoadMoreListener = new IndexedCallback(25, this);
        adapter.onItemClickListener = new IndexedListener(23, this);
        // AuthHelper kind 0 makes a swipe clear this fragment's CompanyAdapter and call loadPage.
        swipeRefresh.setOnRefreshListener(new AuthHelper(0, this));

        // The first load starts as soon as the view is built, with the swipe spinner shown.
        loadPage(loadMode);

        return rootView;
    }

    @Override
    public final boolean onBackPressed() {
        return true;
    }

    /**
     * The same bundle is logged as the analytics event's parameters and passed as intent extras,
     * so CompanyDetail receives company_id, company_total_jobs and cdetail.
     */
    public final void openCompanyDetail(CompanyModel companyData) {
        Intent intent = new Intent(requireContext(), CompanyDetail.class);
        Bundle bundle = new Bundle();
        bundle.putString("company_id", companyData.id);
        bundle.putString("company_total_jobs", companyData.totalJobs);
        bundle.putString("cdetail", "Company Detail");
        firebaseAnalytics.logEvent("company_detail_screen_event", bundle);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Mode 1 shows the swipe spinner; any other mode appends a null placeholder row to a non-empty
     * adapter and sets loading. In both cases the IndexedTask runs 100 ms later, so the indicator
     * can appear first.
     */
    public final void loadPage(int loadMode) {
        if (loadMode == 1) {
            setRefreshingState(true);
        } else {
            CompanyAdapter adapter = this.adapter;
            // An empty list gets no placeholder, but the delayed task is still posted.
            if (adapter.getItemCount() != 0) {
                // Adds null at the end, then notifies one inserted item at the last position,
                // counted after the add.
                adapter.items.add(null);
                int position = adapter.getItemCount() - 1;
                adapter.notifyItemRangeInserted(position, 1);
                adapter.loading = true;
            }
        }

        // handle delay for display loading animation
        Handler handler = new Handler();
        // new Handler() uses the calling thread's looper, so the task runs on the thread that
        // called loadPage.
        handler.postDelayed(new IndexedTask(this, loadMode, 9), 100);
    }

    /**
     * true is posted to the view's queue so it applies after the current pass, for example when
     * called from onCreateView before layout. false takes effect at once.
     */
    public final void setRefreshingState(final boolean isRefreshing) {
        if (isRefreshing)
            swipeRefresh.post(() -> swipeRefresh.setRefreshing(isRefreshing));
        else
            swipeRefresh.setRefreshing(isRefreshing);
    }

}
