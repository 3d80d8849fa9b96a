/*
 * Callback contract handing implementers a CompoundLayoutGroup and an int state.
 */
package widget;

import com.meizu.earphone.widgets.CompoundLayoutGroup;

public interface GroupStateListener {
    void onStateChanged(CompoundLayoutGroup compoundLayoutGroup, int state);
}
