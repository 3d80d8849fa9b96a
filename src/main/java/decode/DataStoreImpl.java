package decode;

/**
 * A buffered input window over a stream: buffer holds the bytes read ahead, limit how many of them
 * may be read back (the mark limit).
 */
public final class DataStoreImpl {
    public byte[] buffer;
    public int limit;

    public DataStoreImpl(int size) {
        this.buffer = new byte[size];
    }
}
