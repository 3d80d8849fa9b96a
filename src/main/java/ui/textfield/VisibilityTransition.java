package ui.textfield;

import android.view.View;

/**
 * Mode 0 shows the view in f. Mode 1 hides it in d as INVISIBLE, which keeps its layout space. Any
 * other mode and callback pairing does nothing.
 */
public final class VisibilityTransition extends com.bumptech.glide.d_2 {

    public final int mode;

    public VisibilityTransition(int mode) {
        this.mode = mode;
    }

    @Override
    public void f(View view) {
        switch (this.mode) {
            case 0: {
                view.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    @Override
    public void d(View view) {
        switch (this.mode) {
            case 1: {
                view.setVisibility(View.INVISIBLE);
                break;
            }
        }
    }
}
