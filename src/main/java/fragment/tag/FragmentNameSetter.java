package fragment.tag;

import androidx.fragment.app.Fragment;

/**
 * Passes the fragment and name to FragmentUsageIssue; adds no state.
 */
public final class FragmentNameSetter extends FragmentUsageIssue {
    public FragmentNameSetter(Fragment fragment, String name) {
        super(fragment, name);
    }
}
