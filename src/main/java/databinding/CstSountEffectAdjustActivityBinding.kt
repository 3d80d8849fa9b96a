package databinding

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The views of the custom EQ screen (layout cst_sount_effect_adjust_activity): a the root, b the
 * done button, c the target-curve panel, d the sample panel, e the top panel, f the EQ view.
 */
class CstSountEffectAdjustActivityBinding(
    @JvmField val a: ConstraintLayout,
    @JvmField val b: Any,
    @JvmField val c: Any,
    @JvmField val d: Any,
    @JvmField val e: Any,
    @JvmField val f: Any
)
