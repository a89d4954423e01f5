/*
 * Lists jobs saved in the local favourite table. onCreateView only prepares the list views and the
 * database helper. onResume reads every row, turns each into a JobModel, installs a fresh
 * SimpleJobAdapter and shows the not-found layout when nothing is saved. Because the table is
 * re-read on every resume, the list reflects rows added or removed while the user was on another
 * screen.
 */
package app.ui;

import adapters.SimpleJobAdapter;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellera.kenyajobs.FavouriteDbHelper;
import com.tellera.kenyajobs.MainActivity;
import com.tellera.kenyajobs.R;

import common.SpacingItemDecoration;

import java.util.ArrayList;

import models.JobModel;

import navigation.BackPressHandler;

public class FavouriteFragment extends Fragment implements BackPressHandler {
    public ArrayList items;
    public RecyclerView recyclerView;
    public SimpleJobAdapter adapter;
    public LinearLayout notFoundLayout;
    public FavouriteDbHelper dbHelper;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.row_recyclerview, container, false);
        items = new ArrayList();
        dbHelper = new FavouriteDbHelper(requireContext(),1);

        notFoundLayout =  rootView.findViewById(R.id.lyt_not_found);
        ProgressBar progressBar =  rootView.findViewById(R.id.progressBar);
        recyclerView = rootView.findViewById(R.id.vertical_courses_list);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        SpacingItemDecoration decor = new SpacingItemDecoration(requireContext());
        recyclerView.addItemDecoration(decor);

        return rootView;
    }

    /**
     * Returns to MainActivity by starting it, then returns false.
     */
    @Override
    public final boolean onBackPressed() {
        Intent intent = new Intent(requireContext(), MainActivity.class);
        startActivity(intent);
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Read all saved jobs from the favourite table.
        ArrayList itemList = new ArrayList();
        // The database is opened on each resume and closed again after the read.
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // Selects every column and row with no ordering clause, so rows come back in whatever
        // order SQLite returns them.
        Cursor cursor = database.rawQuery("SELECT *  FROM favourite", null);
        // An empty table makes moveToFirst return false, leaving the list empty and the not-found
        // layout visible.
        if (cursor.moveToFirst()) {
            do {
                JobModel job = new JobModel();
                // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing,
                // which aborts onResume.
                job.id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
                job.companyId = cursor.getString(cursor.getColumnIndexOrThrow("job_company_id"));
                job.userSource = cursor.getString(cursor.getColumnIndexOrThrow("user_source"));
                job.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                job.companyName = cursor.getString(cursor.getColumnIndexOrThrow("job_company_name"));
                job.date = cursor.getString(cursor.getColumnIndexOrThrow("date"));
                job.designation = cursor.getString(cursor.getColumnIndexOrThrow("designation"));
                job.location = cursor.getString(cursor.getColumnIndexOrThrow("location"));
                itemList.add(job);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        items = itemList;

        // A new adapter replaces the previous one on each resume instead of the old one being
        // updated.
        adapter = new SimpleJobAdapter(requireContext(), items, 0);
        recyclerView.setAdapter(adapter);

        if (adapter.getItemCount() == 0) {
            notFoundLayout.setVisibility(View.VISIBLE);
        } else {
            notFoundLayout.setVisibility(View.GONE);
        }
    }
}
