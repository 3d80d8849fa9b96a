/*
 * Holds a single CstSoundEffectAdjustActivity passed to the constructor in a final field, and adds
 * no methods of its own.
 */
package soundeffect;

import com.meizu.earphone.biz.customization.soundeffect.activity.CstSoundEffectAdjustActivity;

public final class SoundEffectAdjustActivityHolder {

    public final CstSoundEffectAdjustActivity activity;

    public SoundEffectAdjustActivityHolder(CstSoundEffectAdjustActivity activity) {
        super();
        this.activity = activity;
    }

}
