/*
 * Adapts the accessibility output of several widgets through one delegate class, with mode
 * choosing the type that target is cast to: 0 TextInputLayout, 1 MaterialButtonToggleGroup, 2 s_2,
 * 3 w_2, 4 CheckableImageButton, 5 NavigationMenuItemView, and a ViewPager for 6 or any other
 * value. Each override first lets the base delegate fill the event or node. It then overwrites or
 * adds the fields the chosen widget needs, so the base values act as defaults.
 */
package ui.textfield;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.datepicker.s_2;
import com.google.android.material.datepicker.w_2;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.NavigationMenuItemView;
import com.meizu.earphone.R;
import com.meizu.textinputlayout.TextInputLayout;

import accessibility.NodeInfoWrapper;

import app.view.tree.AccessibilityDelegateBase;

import nodeinfo.CollectionItems;

public final class AccessibilityDelegateWrapper extends AccessibilityDelegateBase {


    /**
     * Fixed at construction. If target has a different type from the one the mode expects, the
     * first cast throws ClassCastException.
     */
    public final int mode;
    public final Object target;

    public AccessibilityDelegateWrapper(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onInitializeAccessibilityEvent(View view, AccessibilityEvent event) {
        switch (this.mode) {
            case 0: {
                super.onInitializeAccessibilityEvent(view, event);
                event.setClassName("TextInputLayout");
                break;
            }
            case 4: {
                super.onInitializeAccessibilityEvent(view, event);
                // Reads the same d field that the mode 4 node info branch reports as checked, so
                // events and nodes agree.
                event.setChecked(((CheckableImageButton)this.target).d);
                break;
            }
            case 6: {
                super.onInitializeAccessibilityEvent(view, event);
                event.setClassName(ViewPager.class.getName());
                event.setScrollable(false);
                event.getEventType();
                break;
            }
            default: {
                super.onInitializeAccessibilityEvent(view, event);
            }
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, NodeInfoWrapper info) {
        // super runs before the switch, so every class name, text or state set below replaces what
        // the base delegate wrote.
        super.onInitializeAccessibilityNodeInfo(view, info);
        switch (this.mode) {
            case 0: {
                info.setClassName("TextInputLayout");
                TextInputLayout layout = (TextInputLayout) target;
                // The label comes from the layout's collapsing text helper. An empty or null label
                // leaves the base text in place.
                CharSequence text = layout.collapsingTextHelper.text;
                if (!TextUtils.isEmpty(text)) {
                    info.setText(text);
                }
                if (layout.editText != null) {
                    // Links the node to the edit text, so the label is reported as belonging to
                    // the input field.
                    info.nodeInfo.setLabelFor(layout.editText);
                }
                TextView textView = layout.errorView;
                CharSequence errorText;
                if (textView != null) {
                    errorText = textView.getText();
                } else {
                    errorText = null;
                }
                // Error details are set only when an error view exists and shows non-empty text.
                // Otherwise the node is not marked invalid.
                if (!TextUtils.isEmpty((errorText))) {
                    info.nodeInfo.setContentInvalid(true);
                    info.nodeInfo.setError(errorText);
                }
                break;
            }
            case 1: {
                MaterialButtonToggleGroup group = (MaterialButtonToggleGroup) target;
                int toggleGroupConstant = MaterialButtonToggleGroup.k_2;
                // Stays -1 when view is not a MaterialButton or is not found among the group's
                // children.
                int get = -1;
                if (view instanceof MaterialButton) {
                    int buttonCount = 0;
                    int currentVisibleCount = 0;
                    for (; buttonCount < group.getChildCount(); buttonCount++) {
                        if (group.getChildAt(buttonCount) == view) {
                            get = currentVisibleCount;
                            break;
                        }
                        // Only earlier children that are MaterialButtons and pass group.c are
                        // counted. With the view as the third child after two such buttons, get is
                        // 2.
                        if (group.getChildAt(buttonCount) instanceof MaterialButton
                                && group.c(buttonCount)
                        ) {
                            currentVisibleCount += 1;
                        }
                    }
                }
                info.setCollectionItemInfo(CollectionItems.obtain(0, 1, get, 1, ((MaterialButton) view).o));
                break;
            }
            case 2: {
                s_2 picker = (s_2)target;
                CharSequence hint;
                // Visibility 0 is View.VISIBLE. While picker.n is shown, the hint offers year
                // selection; otherwise it offers day selection.
                if ((picker).n.getVisibility() == 0) {
                    hint = picker.getString(R.string.mtrl_picker_toggle_to_year_selection);
                }
                else {
                    hint = picker.getString(R.string.mtrl_picker_toggle_to_day_selection);
                }
                info.nodeInfo.setHintText(hint);
                break;
            }
            case 3: {
                // Prepends text from the target's g().l() to the description the base delegate
                // set. If none was set, string concatenation makes the result end with the word
                // null.
                CharSequence description = (((w_2)target).g().l() + ", " + info.getContentDescription());
                info.nodeInfo.setContentDescription(description);
                break;
            }
            case 4: {
                CheckableImageButton button = (CheckableImageButton) target;
                // Both flags are read from the button on each call, so the node reflects the
                // button's state at that moment.
                info.nodeInfo.setCheckable(button.e);
                info.nodeInfo.setChecked(button.d);
                break;
            }
            case 5: {
                info.nodeInfo.setCheckable(((NavigationMenuItemView)target).x_3);
                break;
            }
            // Reached by mode 6 and by any unlisted mode. The node is reported as a ViewPager that
            // is not scrollable.
            default: {
                info.setClassName(ViewPager.class.getName());
                info.setScrollable(false);
            }
        }
    }

    @Override
    public void onPopulateAccessibilityEvent(View paramView, AccessibilityEvent event) {
        switch (this.mode) {
            case 0: {
                super.onPopulateAccessibilityEvent(paramView, event);
                TextInputLayout layout = (TextInputLayout) target;
                CharSequence text = layout.collapsingTextHelper.text;
                // Adds the label to the event text only when it is non-empty, matching the mode 0
                // node info branch.
                if (!TextUtils.isEmpty(text)) {
                    event.getText().add(text);
                }
                break;
            }
            default: {
                super.onPopulateAccessibilityEvent(paramView, event);
            }
        }
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        switch (this.mode) {
            case 6: {
                ViewPager pager = (ViewPager)target;
                // The base delegate gets the action first. If it does not handle it, mode 6
                // returns false for every action, including scroll forward (4096) and scroll
                // backward (8192).
                if (super.performAccessibilityAction(host, action, args)) {
                    return true;
                }
                if (action == 4096) {
                    pager.getClass();
                } else if (action == 8192) {
                    pager.getClass();
                }
                return false;
            }
            default: {
                return super.performAccessibilityAction(host, action, args);
            }
        }
    }

}
