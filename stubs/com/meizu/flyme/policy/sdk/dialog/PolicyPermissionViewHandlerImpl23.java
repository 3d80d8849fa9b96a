/*
 * Stand-in for the maker's privacy-policy SDK class
 * com.meizu.flyme.policy.sdk.dialog.PolicyPermissionViewHandlerImpl23: the handler of a policy
 * permission list whose rows carry switches. a records a switch's new state for its permission
 * key; b makes a click on the row toggle the row's switch.
 */
package com.meizu.flyme.policy.sdk.dialog;

import android.view.View;
import android.widget.CompoundButton;

import java.util.HashMap;
import java.util.Map;

public class PolicyPermissionViewHandlerImpl23 {

    public final Map<String, Boolean> states = new HashMap<>();

    public static void a(PolicyPermissionViewHandlerImpl23 handler, String key, CompoundButton button,
            boolean checked) {
        handler.states.put(key, checked);
    }

    public static void b(CompoundButton button, View row) {
        button.toggle();
    }
}
