// Stand-in for the system UI's plug-in annotation Requires: the interface and version a plug-in
// was built against.
package com.android.systemui.plugins.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Requires {
    Class<?> target();

    int version();
}
