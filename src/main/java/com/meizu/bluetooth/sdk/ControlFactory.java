package com.meizu.bluetooth.sdk;

import android.app.PendingIntent;
import android.service.controls.Control;
import android.service.controls.templates.ControlButton;
import android.service.controls.templates.ToggleTemplate;

/**
 * Builds the device-controls pieces of an earphone control: a toggle template whose button is
 * checked while the earphone is connected, and the stateful builder when the system's own builder
 * can't be reached by reflection.
 */
public final class ControlFactory {

    private static final String TEMPLATE_ID = "earphone_connection";

    private ControlFactory() {
    }

    /** Nothing to prepare before the template is built. */
    public static void prepareTemplate() {
    }

    /** Nothing to prepare before the fallback builder is made. */
    public static void prepareFallback() {
    }

    public static ControlButton createButton(boolean connected) {
        return new ControlButton(connected, TEMPLATE_ID);
    }

    public static Object createTemplate(ControlButton button) {
        return new ToggleTemplate(TEMPLATE_ID, button);
    }

    /** The builder a reflected setter hands back must not be null. */
    public static void checkStatefulBuilder(Control.StatefulBuilder builder) {
        if (builder == null) {
            throw new NullPointerException("StatefulBuilder");
        }
    }

    public static Control.StatefulBuilder asStatefulBuilder(Control.StatefulBuilder builder) {
        return builder;
    }

    public static Control.StatefulBuilder asTemplateBuilder(Control.StatefulBuilder builder) {
        return builder;
    }

    public static Control.StatefulBuilder newStatefulBuilder(String controlId, PendingIntent appIntent) {
        return new Control.StatefulBuilder(controlId, appIntent);
    }
}
