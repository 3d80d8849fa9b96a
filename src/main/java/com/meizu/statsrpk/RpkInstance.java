/*
 * Bundles one rpk's info with its tracker, page controller and config controller.
 */
package com.meizu.statsrpk;

import androidx.emoji2.text.t_2;

public final class RpkInstance {

    public t_2 tracker;
    public t_2 pageController;
    public t_2 configController;

    public RpkInfo info;
}
