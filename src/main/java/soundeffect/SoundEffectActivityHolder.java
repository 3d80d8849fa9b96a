/*
 * Holds one CstSoundEffectActivity, set at construction and never changed. It has no behavior.
 */
package soundeffect;

import com.meizu.earphone.biz.customization.soundeffect.activity.CstSoundEffectActivity;

public final class SoundEffectActivityHolder {

    public final CstSoundEffectActivity activity;

    public SoundEffectActivityHolder(CstSoundEffectActivity activity) {
        super();
        this.activity = activity;
    }

}
