/*
 * Passes a Context and a Class unchanged to z_2 and adds no state.
 */
package loader.url;

import android.content.Context;

import androidx.appcompat.app.z_2;

public final class ComponentLauncher extends z_2 {
    public ComponentLauncher(Context context, Class cls) {
        super(context, cls);
    }
}
