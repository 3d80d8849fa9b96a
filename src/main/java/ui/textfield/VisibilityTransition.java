package ui.textfield;

import android.view.View;

/**
 * Mode 0 shows the view in onAnimationStart. Mode 1 hides it in onAnimationEnd as INVISIBLE, which
 * keeps its layout space. Any other mode and callback pairing does nothing.
 */
public final class VisibilityTransition extends androidx.core.view.ViewPropertyAnimatorListenerAdapter {

    public final int mode;

    public VisibilityTransition(int mode) {
        this.mode = mode;
    }

    @Override
    public void onAnimationStart(View view) {
        switch (this.mode) {
            case 0: {
                view.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    @Override
    public void onAnimationEnd(View view) {
        switch (this.mode) {
            case 1: {
                view.setVisibility(View.INVISIBLE);
                break;
            }
        }
    }
}
