/*
 * Deferred progress refresh. It carries primary and secondary values plus an animate flag, applies
 * them through ProgressBar.doRefreshProgress, then stores itself back on the bar.
 */
package com.meizu.common.widget;

public final class ProgressBarUpdater implements Runnable {
    public int progressValue;
    public final ProgressBar progressBar;
    public int secondaryValue;
    public boolean animated;

    public ProgressBarUpdater(ProgressBar progressBar, int progressValue, int secondaryValue, boolean animated) {
        this.progressBar = progressBar;
        this.progressValue = progressValue;
        this.secondaryValue = secondaryValue;
        this.animated = animated;
    }

    @Override
    public void run() {
        int progress = this.progressValue;
        int secondary = this.secondaryValue;
        boolean isAnimated = this.animated;
        int maxLevel = ProgressBar.maxLevel;
        this.progressBar.doRefreshProgress(progress, secondary, isAnimated, true);
        // Stored after the refresh so the bar can find this instance again. Its fields are
        // mutable, so the same object can carry new values.
        this.progressBar.refreshProgressRunnable = this;
    }
}
