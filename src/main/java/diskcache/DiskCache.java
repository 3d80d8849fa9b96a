package diskcache;

import java.io.File;
import java.io.IOException;

import bluetooth.ota.BesOtaManager;

/**
 * A directory of cached files, valueCount files per key, each written through an editor.
 */
public class DiskCache {
    public File directory;
    public int valueCount;

    /**
     * Ends an edit: a successful one turns the written files into the entry's files, a failed one
     * deletes them. Either way the entry has no editor afterwards.
     */
    public static void completeEdit(DiskCache cache, BesOtaManager editor, boolean success) throws IOException {
        synchronized (cache) {
            DiskEntry entry = (DiskEntry) editor.holder;
            if (entry.currentEditor != editor) {
                throw new IllegalStateException();
            }
            for (int i = 0; i < cache.valueCount; i++) {
                File dirty = entry.dirtyFiles[i];
                if (success && dirty.exists()) {
                    if (!dirty.renameTo(entry.cleanFiles[i])) {
                        throw new IOException("cannot keep " + dirty);
                    }
                } else if (dirty.exists() && !dirty.delete()) {
                    throw new IOException("cannot delete " + dirty);
                }
            }
            entry.readable = entry.readable || success;
            entry.currentEditor = null;
        }
    }
}
