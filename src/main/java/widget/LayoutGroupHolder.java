/*
 * Holds one CompoundLayoutGroup reference fixed at construction; final fixes the reference, not
 * the group's own state.
 */
package widget;

import com.meizu.earphone.widgets.CompoundLayoutGroup;

public final class LayoutGroupHolder {
    public final CompoundLayoutGroup compoundLayoutGroup;

    public LayoutGroupHolder(CompoundLayoutGroup compoundLayoutGroup) {
        this.compoundLayoutGroup = compoundLayoutGroup;
    }
}
