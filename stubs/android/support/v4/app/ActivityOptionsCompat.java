/*
 * Stand-in for the old support library's android.support.v4.app.ActivityOptionsCompat, named by
 * arouter-api 1.5.2's Postcard. Hands on to androidx.core.app.ActivityOptionsCompat.
 */
package android.support.v4.app;

import android.os.Bundle;

public class ActivityOptionsCompat {

    private final androidx.core.app.ActivityOptionsCompat options;

    public ActivityOptionsCompat(androidx.core.app.ActivityOptionsCompat options) {
        this.options = options;
    }

    public Bundle toBundle() {
        return options.toBundle();
    }
}
