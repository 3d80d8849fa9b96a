/*
 * Builds a lookup table once, at class load, indexed by ShortcutFunctionType ordinal and sized to
 * that enum's constant count.
 */
package shortcut;

import app.shortcut.ShortcutFunctionType;

public abstract class ActionEnumMapping {
    // Maps ShortcutFunctionType ordinals to when-branch indices
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] is = new int[ShortcutFunctionType.values().length];
        try {
            is[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[5] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[6] = 4;
        } catch (NoSuchFieldError e) {}
        // Ordinals 3, 4, 5 and 6 hold 1, 2, 3 and 4; every other ordinal keeps the array default
        // of 0.
        $EnumSwitchMapping$0 = is;
    }
}
