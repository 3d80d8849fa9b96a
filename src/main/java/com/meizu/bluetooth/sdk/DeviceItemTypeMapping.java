/*
 * Static helpers wrap Android's device-controls and window-insets constructors and setters. With
 * them, callers can build a stateful control with a fixed device type and status, a toggle
 * template around an "On" button, and insets animation objects. Each builder helper returns the
 * builder it was given, so the calls can be chained. The three noOp methods do nothing.
 */
package com.meizu.bluetooth.sdk;

import android.app.PendingIntent;
import android.graphics.Insets;
import android.service.controls.Control;
import android.service.controls.templates.ControlButton;
import android.service.controls.templates.ToggleTemplate;
import android.view.Window;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public abstract class DeviceItemTypeMapping {

    public static Control.StatefulBuilder newStatefulBuilder(String id, PendingIntent pendingIntent) {
        return new Control.StatefulBuilder(id, pendingIntent);
    }

    public static Control.StatefulBuilder applyDeviceType(Control.StatefulBuilder builder) {
        return builder.setDeviceType(21);
    }

    public static void noOpFirst() {

    }

    public static void noOpSecond() {

    }

    public static Control.StatefulBuilder applyDefaultStatus(Control.StatefulBuilder builder) {
        return builder.setStatus(0);
    }

    /**
     * Only the cast has an effect: an argument that is not a Control.StatefulBuilder throws
     * ClassCastException, while null passes.
     */
    public static void checkStatefulBuilder(Object o) {
       Control.StatefulBuilder builder = (Control.StatefulBuilder)o;
    }

    public static ControlButton newOnButton(boolean actionToBeSent) {
        // The boolean becomes the button's checked state, and the label is always "On".
        return new ControlButton(actionToBeSent, "On");
    }

    public static ToggleTemplate newToggleTemplate(ControlButton button) {
        return new ToggleTemplate("toggle", button);
    }

    public static WindowInsetsAnimation.Bounds newInsetsBounds(Insets lowerBound, Insets upperBound) {
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }

    public static WindowInsetsAnimation newInsetsAnimation(int typeMask, Interpolator interpolator, long duration) {
        return new WindowInsetsAnimation(typeMask, interpolator, duration);
    }

    public static void noOpThird() {

    }

    /**
     * With decor fitting off, the window's content is laid out behind the system bars and has to
     * apply insets itself.
     */
    public static void disableDecorFitsSystemWindows(Window window) {
        window.setDecorFitsSystemWindows(false);
    }
}
