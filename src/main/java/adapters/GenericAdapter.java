/*
 * Shows one of three unpaged lists, chosen by the kind passed at construction. Categories and
 * cities share the name layout and open SearchActivity with the item's id and name as extras.
 * Applicants use their own layout with contact fields and a resume link. The kind is fixed for the
 * adapter's life, so every item must be of the model class that its kind casts to.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tellera.kenyajobs.R;
import com.tellera.kenyajobs.SearchActivity;

import java.util.ArrayList;

import models.CategoryModel;
import models.CityModel;
import models.UserModel;

/** Kind 0: job categories (a tap searches the category's jobs); 1: cities (a tap searches the city's jobs); 2: a job's applicants. */
public class GenericAdapter extends RecyclerView.Adapter<RowHolder> {
    public final Context context;
    public final ArrayList items;
    public final int kind;

    public GenericAdapter(Context context, ArrayList items, int kind) {
        this.context = context;
        this.items = items;
        this.kind = kind;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kind 2 inflates the applicant layout; every other kind inflates the name layout.
        return new RowHolder(parent, kind == 2 ? R.layout.row_applicant : R.layout.row_name);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        Object item = items.get(position);
        // A fresh Intent is built on each bind, so each click lambda captures only the extras of
        // its own row's item.
        Intent intent = new Intent(context, SearchActivity.class);
        switch (kind) {
            case 0: {
                CategoryModel category = (CategoryModel) item;
                holder.text(R.id.txt_name, category.name);
                holder.text(R.id.txt_sub, context.getString(R.string.lst_total_jobs, category.totalJobs));
                // The id is sent as a String, e.g. category id 7 becomes "7", so the receiving
                // screen must read it as a String extra.
                intent.putExtra("cate_id", String.valueOf(category.id));
                intent.putExtra("cate_name", category.name);
                holder.itemView.setOnClickListener(v -> context.startActivity(intent));
                break;
            }
            case 1: {
                CityModel city = (CityModel) item;
                holder.text(R.id.txt_name, city.name);
                holder.text(R.id.txt_sub, city.countryName);
                intent.putExtra("city_id", String.valueOf(city.id));
                intent.putExtra("city_name", city.name);
                holder.itemView.setOnClickListener(v -> context.startActivity(intent));
                break;
            }
            // Any kind other than 0 and 1 falls through to here and casts the item to UserModel.
            default: {
                UserModel user = (UserModel) item;
                holder.text(R.id.txt_name, user.name);
                holder.text(R.id.txt_email, user.email);
                holder.text(R.id.txt_phone, user.phone);
                holder.text(R.id.txt_country, user.country);
                View resume = holder.view(R.id.txt_resume);
                // The link is offered only when hasResume is exactly "1" and the resume URL is
                // non-empty; otherwise the text says there is no resume.
                if ("1".equals(user.hasResume) && user.resume != null && !user.resume.isEmpty()) {
                    holder.text(R.id.txt_resume, context.getString(R.string.lst_view_resume));
                    resume.setOnClickListener(v -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(user.resume))));
                } else {
                    holder.text(R.id.txt_resume, context.getString(R.string.lst_no_resume));
                    // Clearing the listener matters because holders are recycled. Without it, a
                    // row that once showed a resume link would keep opening the previous user's
                    // URL.
                    resume.setOnClickListener(null);
                }
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
