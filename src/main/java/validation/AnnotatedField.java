package validation;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

/** A form field and one of its rule annotations. */
public class AnnotatedField {
    public final Annotation annotation;
    public final Field field;

    public AnnotatedField(Annotation annotation, Field field) {
        this.annotation = annotation;
        this.field = field;
    }
}
