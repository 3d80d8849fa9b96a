package fragment.tag;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.strictmode.TargetFragmentUsageViolation;

/**
 * Passes the fragment and name to TargetFragmentUsageViolation; adds no state.
 */
public final class FragmentNameSetter extends TargetFragmentUsageViolation {
    public FragmentNameSetter(Fragment fragment, String name) {
        super(fragment, name);
    }
}
