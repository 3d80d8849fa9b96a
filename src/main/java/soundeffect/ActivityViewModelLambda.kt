package soundeffect

import com.meizu.earphone.biz.customization.soundeffect.activity.CstSoundEffectActivity
import kotlin.jvm.internal.Lambda

// Supplies the view model factory, store or creation extras of the activity, chosen by kind.
final class ActivityViewModelLambda(val activity: CstSoundEffectActivity, val kind: Int) : Lambda<Any>(0), () -> Any {

    override fun invoke(): Any {
        // Kind 0 gives the factory and 1 the store. Any other value falls back to the creation
        // extras.
        return when (kind) {
            0 -> {
                activity.defaultViewModelProviderFactory
            }

            1 -> {
                activity.viewModelStore
            }

            else -> {
                activity.defaultViewModelCreationExtras
            }
        }
    }
}
