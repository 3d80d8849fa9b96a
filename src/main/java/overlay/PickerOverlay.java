package overlay;

/**
 * The palette's floating colour-picker overlay. Only one exists at a time: it stays in instance
 * while the overlay is open. kind is the flag set it was opened with.
 */
public final class PickerOverlay {
    public static PickerOverlay instance;

    public final int kind;

    public PickerOverlay(int kind) {
        this.kind = kind;
    }
}
