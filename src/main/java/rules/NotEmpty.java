/*
 * Marks a TextView field as required. Validator.check passes it only when the trimmed text is
 * non-empty, so spaces alone fail.
 */
package rules;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The field's text must not be blank. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NotEmpty {
    String message() default "This field is required";

    int order() default 0;
}
