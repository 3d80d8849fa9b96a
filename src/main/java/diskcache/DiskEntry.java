package diskcache;

import java.io.File;

/**
 * One key of a DiskCache: its files being written, whether a complete copy exists, and the editor
 * (a BesOtaManager built from the cache and this entry) that may write it.
 */
public class DiskEntry {
    public boolean readable;
    public Object currentEditor;
    public File[] dirtyFiles;
    public File[] cleanFiles;
}
