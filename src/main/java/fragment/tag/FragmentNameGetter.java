package fragment.tag;

import androidx.fragment.app.Fragment;

/**
 * Passes the fragment and name to FragmentIssue; adds no state.
 */
public final class FragmentNameGetter extends FragmentIssue {
    public FragmentNameGetter(Fragment fragment, String name) {
        super(fragment, name);
    }
}
