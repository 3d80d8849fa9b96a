/*
 * Stand-in for libpag's org.libpag.PAGFile (a loaded PAG animation file). The renderer's native
 * library does not load here, so this only remembers which asset was asked for.
 */
package org.libpag;

import android.content.res.AssetManager;

public class PAGFile {

    private final String path;

    private PAGFile(String path) {
        this.path = path;
    }

    public String path() {
        return path;
    }

    public static PAGFile Load(AssetManager manager, String fileName) {
        return new PAGFile(fileName);
    }
}
