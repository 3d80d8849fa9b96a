/*
 * SoundPool load-complete callback that flags the owning sound state as ready. Kind 0 expects a
 * SoundTask target, and any other kind expects a SoundPoolLoader.
 */
package com.meizu.common.picker;

import android.media.SoundPool;

import com.meizu.common.widget.SoundPoolLoader;

public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final int kind;
    public final Runnable target;

    public SoundLoadListener(Runnable runnable, int i) {
        this.kind = i;
        this.target = runnable;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int i, int i1) {
        switch (this.kind) {
            case 0:
                SoundTask task = (SoundTask) this.target;
                // The play branch in SoundTask checks this flag, so ticks are skipped until
                // loading has finished.
                task.helper.loaded = true;
                return;
            default:
                SoundPoolLoader loader = (SoundPoolLoader) this.target;
                loader.player.loaded = true;
                return;
        }
    }
}
