package callbacks;

import android.content.Intent;
import android.view.View;

import com.tellera.kenyajobs.EditJobActivity;
import com.tellera.kenyajobs.SearchActivity;
import com.tellera.kenyajobs.SearchAdvancedActivity;

import models.CityModel;

/** 13: edit job's save (validate the form); 17: advanced search's search (query and chosen city to the results). */
public class SubmitClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SubmitClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        if (kind == 13) {
            ((EditJobActivity) target).formValidator.validate();
            return;
        }
        // Every kind other than 13 is the advanced search, and the target must be that screen.
        SearchAdvancedActivity activity = (SearchAdvancedActivity) target;
        Intent search = new Intent(activity, SearchActivity.class);
        // An empty query is still sent, as an empty string.
        search.putExtra("search_query", activity.searchQueryField.getText().toString().trim());
        // position 0 of the spinner is "All Cities"; the others are activity.items in order
        if (activity.selectedPosition > 0 && activity.selectedPosition <= activity.items.size()) {
            // The index is shifted by one for the All Cities row: position 3 reads items[2]. An
            // out-of-range position sends no city extras, so all cities are searched.
            CityModel city = (CityModel) activity.items.get(activity.selectedPosition - 1);
            search.putExtra("city_id", String.valueOf(city.id));
            search.putExtra("city_name", city.name);
        }
        activity.startActivity(search);
    }
}
