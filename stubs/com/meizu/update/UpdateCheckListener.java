/*
 * Stand-in for the listener of the maker's app-update SDK check: told the result code (0 when the
 * server answered) and the answer, null when there was none.
 */
package com.meizu.update;

public interface UpdateCheckListener {
    void onUpdateResult(int code, UpdateInfo info);
}
