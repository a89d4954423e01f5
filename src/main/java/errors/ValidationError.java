package errors;

import android.view.View;

/** A rule's check on a view, with the message shown when the check fails. */
public abstract class ValidationError {
    public String message;

    public ValidationError(String message) {
        this.message = message;
    }

    public abstract boolean isValid(View view);
}
