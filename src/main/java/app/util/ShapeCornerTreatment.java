/*
 * Abstract base that fixes the FileUtils constructor argument to 0 for every subclass.
 */
package app.util;

public abstract class ShapeCornerTreatment extends FileUtils {

    protected ShapeCornerTreatment() {
        super(0);
    }
}
