// Stand-in for the system UI's plug-in annotation ProvidesInterface: the action and version a
// plug-in interface is published under.
package com.android.systemui.plugins.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ProvidesInterface {
    String action() default "";

    int version();
}
