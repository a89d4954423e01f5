package validation;

import android.view.View;

import errors.ValidationError;

/** What a form does once validated: submit it, or show the first failed field. */
public interface ValidationCallback {
    void submitForm();

    void showFieldError(View field, ValidationError error);
}
