// Stand-in for blackbox_vision's DatePickerEditText: a tap opens a date picker that writes yyyy-MM-dd into the field.
package io.blackbox_vision.datetimepickeredittext.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DatePickerEditText extends EditText {
    public FragmentManager manager;

    public DatePickerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
        setOnClickListener(v -> showPicker());
    }

    public void setManager(FragmentManager manager) {
        this.manager = manager;
    }

    /** Opens the picker, unless the host screen has already saved its state (then a dialog can't be shown). */
    public DatePickerDialog showPicker() {
        if (manager != null && manager.isStateSaved()) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar start = Calendar.getInstance();
        try {
            start.setTime(format.parse(getText().toString()));
        } catch (ParseException ignored) {
            // not a date yet: start at today
        }
        DatePickerDialog dialog = new DatePickerDialog(getContext(), (picker, y, m, d) ->
                setText(String.format(Locale.US, "%04d-%02d-%02d", y, m + 1, d)),
                start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        dialog.show();
        return dialog;
    }
}
