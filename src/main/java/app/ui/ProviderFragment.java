/*
 * Lists the jobs of one company, reading the company id from the static AppConstants.companyId
 * when the view is created. When the network is available, it starts an AppTask for companyJobsUrl
 * followed by that id. showLoading swaps between the progress bar and the list, and a back press
 * is reported as handled.
 */
package app.ui;

import adapters.SimpleJobAdapter;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.async.AppTask;

import com.tellera.kenyajobs.MyApplication;
import com.tellera.kenyajobs.R;

import config.AppConstants;
import common.SpacingItemDecoration;

import java.util.ArrayList;

import navigation.BackPressHandler;

import utils.NetworkUtils;

public class ProviderFragment extends Fragment implements BackPressHandler {
    public RecyclerView recyclerView;
    public ArrayList items;
    public SimpleJobAdapter adapter;
    public ProgressBar progressBar;
    public LinearLayout notFoundLayout;
    public final String tag = ProviderFragment.class.getSimpleName();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_job_provider, container, false);
        MyApplication.getInstance();
        items =  new ArrayList();

        notFoundLayout =  rootView.findViewById( R.id.lyt_not_found);
        progressBar =  rootView.findViewById( R.id.progressBar);
        recyclerView =  rootView.findViewById( R.id.vertical_courses_list);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        SpacingItemDecoration decor = new SpacingItemDecoration(requireContext());
        recyclerView.addItemDecoration(decor);

        // Logs the id at error level; a null id is printed as "null".
        Log.e("ProviderFramgment", "Company id in providerfragment " + AppConstants.companyId);

        if (NetworkUtils.isNetworkAvailable(requireContext())) {
            // The id is appended as it is, so a null companyId becomes the text "null" in the URL.
            // With no network, nothing is requested.
            new AppTask(this).execute(AppConstants.companyJobsUrl + AppConstants.companyId);
        }
        return rootView;
    }

    /**
     * true shows only the progress bar; false shows the list and leaves the not-found layout
     * unchanged.
     */
    public static void showLoading(ProviderFragment view, boolean bool) {
        if (bool) {
            view.progressBar.setVisibility(View.VISIBLE);
            view.recyclerView.setVisibility(View.GONE);
            view.notFoundLayout.setVisibility(View.GONE);
        } else {
            view.progressBar.setVisibility(View.GONE);
            view.recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true and does nothing else.
     */
    @Override
    public final boolean onBackPressed() {
        return true;
    }

}
