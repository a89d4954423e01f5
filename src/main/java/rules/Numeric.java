/*
 * Marks a field whose trimmed text must be an optional sign, digits and an optional decimal
 * fraction, as Validator.check tests it.
 */
package rules;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The field's text must be a number. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Numeric {
    String message() default "Must be a number";

    int order() default 0;
}
