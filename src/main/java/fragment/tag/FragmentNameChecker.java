package fragment.tag;

import androidx.fragment.app.Fragment;

/**
 * Passes the fragment and name to FragmentIssue; adds no state.
 */
public final class FragmentNameChecker extends FragmentIssue {
    public FragmentNameChecker(Fragment fragment, String name) {
        super(fragment, name);
    }
}
