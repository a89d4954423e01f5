/*
 * Validates a form object by reflection. Each TextView field carrying a rule annotation becomes a
 * ValidationRule, and its ValidationError.isValid runs check with that annotation and the field's
 * current text. validate starts an AppTask of kind 15 with this Validator as target, and keeps at
 * most one running because a task is only created while the field is null. The rule list and
 * callback live here across passes, and AnnotationOrder sorts rules by order() and then by field
 * name.
 */
package forms;

import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import app.async.AppTask;

import errors.ValidationError;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rules.ConfirmPassword;
import rules.Email;
import rules.MaxLength;
import rules.MinLength;
import rules.NotEmpty;
import rules.Numeric;
import rules.Password;
import rules.Phone;
import rules.Regex;
import rules.Url;

import validation.ValidationCallback;
import validation.ValidationRule;

/**
 * Checks a form's rule-annotated TextView fields off the main thread (AppTask kind 15) and tells the callback:
 * submitForm() when all pass, showFieldError(view, rule) for the first that fails.
 */
public class Validator {
    public final Object target;
    public ValidationCallback callback;
    public boolean initialized;
    public final List<ValidationRule> rules = new ArrayList<>();
    public AppTask task;

    public Validator(Object target) {
        this.target = target;
    }

    /**
     * Only fields declared on that exact class are returned, not inherited ones. The result is a
     * new ArrayList, so callers may sort or remove entries freely.
     */
    public static ArrayList<Field> collectFields(Class<?> type) {
        return new ArrayList<>(Arrays.asList(type.getDeclaredFields()));
    }

    /** The value of an annotation member, e.g. "message" or "order". */
    public static Object attribute(Annotation annotation, String name) {
        // Reflection lets one helper read message() or order() from every rule type, since
        // annotations share no interface. A missing member surfaces as IllegalStateException.
        try {
            return annotation.annotationType().getMethod(name).invoke(annotation);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public View findView(Field field) {
        try {
            // Needed so private view fields of the target can be read.
            field.setAccessible(true);
            // A field holding something other than a View throws ClassCastException here.
            return (View) field.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public ValidationRule createRule(Field field, Annotation annotation) {
        // With no password view, a ConfirmPassword rule built through this overload always fails,
        // because check needs a non-null password view.
        return createRule(field, annotation, null);
    }

    public ValidationRule createRule(Field field, final Annotation annotation, final TextView password) {
        View view = findView(field);
        // A null field also fails instanceof, giving "is null" in the message. The target's views
        // must therefore be bound before rules are built.
        if (!(view instanceof TextView)) {
            throw new IllegalArgumentException("@" + annotation.annotationType().getSimpleName()
                    + " needs a TextView, but " + field.getName() + " is " + view);
        }
        // The message is read once, when the rule is built. The text is read on every isValid
        // call, so each pass checks the current input.
        return new ValidationRule(view, new ValidationError((String) attribute(annotation, "message")) {
            @Override
            public boolean isValid(View v) {
                return check(annotation, ((TextView) v).getText().toString(), password);
            }
        });
    }

    static boolean check(Annotation rule, String text, TextView password) {
        if (rule instanceof NotEmpty) {
            return text.trim().length() > 0;
        } else if (rule instanceof Email) {
            return Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches();
        } else if (rule instanceof Password) {
            return text.length() >= ((Password) rule).min();
        } else if (rule instanceof ConfirmPassword) {
            return password != null && text.equals(password.getText().toString());
        } else if (rule instanceof MinLength) {
            return text.length() >= ((MinLength) rule).value();
        } else if (rule instanceof MaxLength) {
            return text.length() <= ((MaxLength) rule).value();
        } else if (rule instanceof Numeric) {
            // "12", "-3.5" and "+7" pass; "1e3", ".5" and "3." fail.
            return text.trim().matches("[-+]?\\d+(\\.\\d+)?");
        } else if (rule instanceof Phone) {
            return Patterns.PHONE.matcher(text.trim()).matches();
        } else if (rule instanceof Url) {
            return Patterns.WEB_URL.matcher(text.trim()).matches();
        } else if (rule instanceof Regex) {
            // String.matches must match the whole text: pattern "\\d{4}" accepts "1234" but
            // rejects "12345".
            return text.matches(((Regex) rule).pattern());
        }
        // Reached for any annotation that is none of the rule types above.
        throw new IllegalArgumentException("Not a validation rule: " + rule);
    }

    /** Starts a validation pass unless one is running; the answer comes back on the main thread. */
    public void validate() {
        if (task == null) {
            // Kind 15 tells AppTask to run the validation pass with this Validator as its target.
            task = new AppTask(15, this);
            task.execute();
        }
    }
}
