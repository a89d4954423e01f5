/*
 * Shows categories in a grid and, when the network is available, starts an AppTask for the
 * category URL with app_id=20 as soon as the view is created. The column count comes from the
 * number_of_column integer resource. showLoading switches between the progress bar and the list,
 * and a back press opens MainActivity.
 */
package app.ui;

import adapters.GenericAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.async.AppTask;

import com.tellera.kenyajobs.MainActivity;
import com.tellera.kenyajobs.R;

import config.AppConstants;
import common.SpacingItemDecoration;

import java.util.ArrayList;

import navigation.BackPressHandler;


import utils.NetworkUtils;

public class CategoryListFragment extends Fragment implements BackPressHandler {
    public RecyclerView recyclerView;
    public ArrayList items;
    public GenericAdapter adapter;
    public ProgressBar progressBar;
    public LinearLayout notFoundLayout;
    public final String tag = CategoryListFragment.class.getSimpleName();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.row_recyclerview, container, false);
        // items is replaced by an empty list on every view creation.
        items =  new ArrayList();

        notFoundLayout = (LinearLayout) rootView.findViewById(R.id.lyt_not_found);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.vertical_courses_list);

        int mNoOfColumns = getResources().getInteger(R.integer.number_of_column);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), mNoOfColumns));

        SpacingItemDecoration decor = new SpacingItemDecoration(requireContext());
        recyclerView.addItemDecoration(decor);

        // Without a network, no request is made and the views keep their layout defaults.
        if (NetworkUtils.isNetworkAvailable(requireContext())) {
            new AppTask(this).execute(AppConstants.categoryUrl + "&app_id=20");
        }
        return rootView;
    }

    /**
     * Static, so it takes the fragment as an argument. true shows only the progress bar; false
     * shows the list but leaves the not-found layout as it was.
     */
    public static void showLoading(CategoryListFragment view, boolean bool) {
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
     * Starts MainActivity and returns false; it does not finish this screen itself.
     */
    @Override
    public final boolean onBackPressed() {
        Intent intent = new Intent(requireContext(), MainActivity.class);
        startActivity(intent);
        return false;
    }
}
