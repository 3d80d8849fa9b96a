// Stand-in for the system UI's plug-in base interface (com.android.systemui.plugins.Plugin), which
// the system UI loading a plug-in provides; only the calls the tile plug-in overrides.
package com.android.systemui.plugins;

import android.content.Context;

public interface Plugin {

    /** Called by the host after loading, with its own context and the plug-in's package context. */
    default void onCreate(Context sysuiContext, Context pluginContext) {
    }

    /** Called by the host before it drops the plug-in. */
    default void onDestroy() {
    }
}
