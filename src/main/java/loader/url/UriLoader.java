/*
 * Builds load data for Uri models: a key from i3.b_2 wrapping the Uri, and a UriFetcher given both
 * loaders, the requested size, the options and dataClass. b accepts a Uri only when p2.a_2.a
 * returns true for it.
 */
package loader.url;

import android.content.Context;
import android.net.Uri;

import o2.i_2;

import u2.r_2;
import u2.s_2;

public final class UriLoader implements s_2 {
    public final Context context;

    public final s_2 primaryLoader;

    public final s_2 secondaryLoader;

    public final Class dataClass;

    public UriLoader(Context context, s_2 loader, s_2 loader2, Class cls) {
        // Keeps the application context rather than the context passed in.
        this.context = context.getApplicationContext();
        this.primaryLoader = loader;
        this.secondaryLoader = loader2;
        this.dataClass = cls;
    }

    @Override // u2.s_2
    public final r_2 a(Object model, int width, int height, i_2 options) {
        Uri uri = (Uri) model;
        return new r_2(new i3.b_2(uri), new UriFetcher(this.context, this.primaryLoader, this.secondaryLoader, uri, width, height, options, this.dataClass));
    }

    @Override // u2.s_2
    public final boolean b(Object model) {
        return p2.a_2.a((Uri) model);
    }
}
