/*
 * Marks a field whose untrimmed text must match pattern() entirely, as Validator.check tests it
 * with String.matches.
 */
package rules;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The field's text must match pattern(). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Regex {
    /**
     * No default, so every use must give a pattern.
     */
    String pattern();

    String message() default "Invalid value";

    int order() default 0;
}
