/*
 * Four shared int arrays of ten, nine, three and five ids; only the references are final, so any
 * caller can still change an element for every reader.
 */
package widget;

public abstract class StyleableIds {
    public static final int[] batteryAttrs = {2130968718, 2130968719, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727};
    public static final int[] ringAttrs = {2130968933, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 2130968939, 2130968940, 2130968941};
    public static final int[] chargeAttrs = {2130970249, 2130970250, 2130970251};
    public static final int[] lineAttrs = {2130970273, 2130970274, 2130970275, 2130970276, 2130970277};
}
