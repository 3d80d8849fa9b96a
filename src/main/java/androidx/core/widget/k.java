package androidx.core.widget;

/**
 * App callback merged under this name: j links a nested scroll view to the views around it.
 */
public interface k {
    void j(NestedScrollView scrollView);
}
