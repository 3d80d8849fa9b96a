/*
 * Stand-in for the maker's flyme.support.v7.app.p_2 (R8 name): a cancellable panel task of its
 * window delegate: a = the feature id, h = the panel's menu.
 */
package flyme.support.v7.app;

public class p_2 {
    public int a;
    public Object h;
    private boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
