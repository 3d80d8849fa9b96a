package fragment.tag;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.strictmode.RetainInstanceUsageViolation;

/**
 * Passes the fragment and name to RetainInstanceUsageViolation; adds no state.
 */
public final class FragmentNameGetter extends RetainInstanceUsageViolation {
    public FragmentNameGetter(Fragment fragment, String name) {
        super(fragment, name);
    }
}
