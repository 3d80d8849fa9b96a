/*
 * Exposes a Chip to accessibility services as up to two virtual views: id 0 for the chip body and
 * id 1 for its close icon. The overrides of b_2 each have one job: c lists the ids, h fills the
 * node for the chip itself, i fills a node per virtual id, f runs actions and j tracks focus. Each
 * of them reads the chip's state through the chip field.
 */
package chip.accessibility;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;
import com.meizu.earphone.R;

import h0.g_2;

import java.util.ArrayList;

import m0.b_2;

public final class ChipAccessibilityHelper extends b_2 {
    public final Chip chip;

    public ChipAccessibilityHelper(Chip chip, Chip view) {
        super(view);
        this.chip = chip;
    }

    @Override // m0.b_2
    public final void c(ArrayList list) {
        // Id 0, the chip body, is always listed. Id 1 is added only if chip.d() is true, a
        // ChipState exists with closeIconVisible set, and the chip's h listener is non-null.
        list.add(0);
        Rect rect = Chip.w;
        Chip chip = this.chip;
        if (chip.d()) {
            ChipState chipState = chip.e_2;
            if (chipState != null && chipState.closeIconVisible && chip.h != null) {
                list.add(1);
            }
        }
    }

    @Override // m0.b_2
    public final boolean f(int virtualViewId, int action) {
        boolean handled = false;
        // Only action 16, the standard click action, is handled. Any other action, or an id other
        // than 0 or 1, returns false.
        if (action == 16) {
            Chip chip = this.chip;
            if (virtualViewId == 0) {
                return chip.performClick();
            }
            if (virtualViewId == 1) {
                chip.playSoundEffect(0);
                View.OnClickListener listener = chip.h;
                if (listener != null) {
                    listener.onClick(chip);
                    // handled becomes true only when a listener ran. With no listener the method
                    // returns false even though the sound was played.
                    handled = true;
                }
                if (chip.s) {
                    chip.r.l(1, 1);
                }
            }
        }
        return handled;
    }

    @Override // m0.b_2
    public final void h(g_2 node) {
        Chip chip = this.chip;
        ChipState state = chip.e_2;
        // A null ChipState makes the node non-checkable.
        node.a.setCheckable(state != null && state.checkable);
        node.a.setClickable(chip.isClickable());
        node.f(chip.getAccessibilityClassName());
        node.i(chip.getText());
    }

    @Override // m0.b_2
    public final void i(int virtualViewId, g_2 node) {
        AccessibilityNodeInfo info = node.a;
        if (virtualViewId == 1) {
            Chip chip = this.chip;
            CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
            if (closeIconContentDescription != null) {
                info.setContentDescription(closeIconContentDescription);
            } else {
                CharSequence text = chip.getText();
                Context context = chip.getContext();
                int resId = R.string.mtrl_chip_close_icon_content_description;
                Object[] formatArgs = new Object[1];
                // A null or empty chip text becomes an empty string, so the format argument is
                // never null. The formatted result is then trimmed.
                if (TextUtils.isEmpty(text)) {
                    text = "";
                }
                formatArgs[0] = text;
                info.setContentDescription(context.getString(resId, formatArgs).trim());
            }
            info.setBoundsInParent(Chip.b(chip));
            node.b(h0.f_2.e);
            info.setEnabled(chip.isEnabled());
            return;
        }
        // Any id other than 1 gets an empty description and Chip.w as its bounds.
        info.setContentDescription("");
        info.setBoundsInParent(Chip.w);
    }

    @Override // m0.b_2
    public final void j(int virtualViewId, boolean focused) {
        if (virtualViewId == 1) {
            Chip chip = this.chip;
            // Stores the focus flag on chip.m and refreshes the drawable state so the chip can
            // redraw. Focus changes for id 0 are ignored.
            chip.m = focused;
            chip.refreshDrawableState();
        }
    }
}
