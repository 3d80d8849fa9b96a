package fragment.tag;

import androidx.fragment.app.Fragment;

/**
 * Passes the fragment and name to FragmentUsageIssue; adds no state.
 */
public final class FragmentNameReader extends FragmentUsageIssue {
    public FragmentNameReader(Fragment fragment, String name) {
        super(fragment, name);
    }
}
