/*
 * Holds one reflected Field in a public mutable field.
 */
package app.cache;

import java.lang.reflect.Field;

public final class FieldWrapper {
    public Field field;
}
