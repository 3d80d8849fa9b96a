/*
 * Stand-in for the old support library's android.support.v4.app.Fragment, which arouter-api
 * 1.5.2 and its route compiler name (the app's routes are all activities). Hands on to
 * androidx.fragment.app.Fragment.
 */
package android.support.v4.app;

public class Fragment extends androidx.fragment.app.Fragment {
}
