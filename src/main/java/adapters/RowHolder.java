package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** One row of the app's lists; the adapters fill its text views by id. */
public class RowHolder extends RecyclerView.ViewHolder {
    public RowHolder(ViewGroup parent, int layout) {
        super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    public void text(int id, String value) {
        ((TextView) itemView.findViewById(id)).setText(value == null ? "" : value);
    }

    public View view(int id) {
        return itemView.findViewById(id);
    }
}
