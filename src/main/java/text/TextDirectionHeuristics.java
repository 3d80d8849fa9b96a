/*
 * Shared l0_2 instances: LTR and RTL are built with no FirstStrongHeuristic, LOCALE_LTR and
 * LOCALE_RTL with its shared INSTANCE, each paired with false or true.
 */
package text;

import androidx.appcompat.app.l0_2;

public abstract class TextDirectionHeuristics {
    public static final l0_2 LOCALE_LTR;
    public static final l0_2 LOCALE_RTL;
    public static final l0_2 LTR = new l0_2((FirstStrongHeuristic) null, false);
    public static final l0_2 RTL = new l0_2((FirstStrongHeuristic) null, true);

    static {
        FirstStrongHeuristic firstStrongHeuristic = FirstStrongHeuristic.INSTANCE;
        LOCALE_LTR = new l0_2(firstStrongHeuristic, false);
        LOCALE_RTL = new l0_2(firstStrongHeuristic, true);
    }
}
