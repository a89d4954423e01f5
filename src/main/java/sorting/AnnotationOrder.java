/*
 * Compares AnnotatedField pairs. Order 1 sorts before order 2. With both at the default 0, a field
 * named email sorts before password, so rule order does not depend on the unspecified order of
 * getDeclaredFields.
 */
package sorting;

import forms.Validator;

import java.util.Comparator;

import validation.AnnotatedField;

/** Orders a form's rules by their annotation's order(), then by field name. */
public class AnnotationOrder implements Comparator<AnnotatedField> {
    public final Validator validator;

    public AnnotationOrder(Validator validator) {
        this.validator = validator;
    }

    @Override
    public int compare(AnnotatedField a, AnnotatedField b) {
        // Every annotation compared must declare order(); otherwise attribute throws
        // IllegalStateException.
        int byOrder = Integer.compare((Integer) Validator.attribute(a.annotation, "order"),
                (Integer) Validator.attribute(b.annotation, "order"));
        return byOrder != 0 ? byOrder : a.field.getName().compareTo(b.field.getName());
    }
}
