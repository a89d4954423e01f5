package validation;

import android.view.View;

import errors.ValidationError;

/** A view and the check its rule makes on it. */
public class ValidationRule {
    public final View view;
    public final ValidationError checker;

    public ValidationRule(View view, ValidationError checker) {
        this.view = view;
        this.checker = checker;
    }
}
