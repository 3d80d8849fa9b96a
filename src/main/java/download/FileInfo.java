package download;

/**
 * What is known of a file to download: its MD5, the MD5 of its first part, and its size.
 */
public final class FileInfo {
    private final String md5;
    private final String partialMd5;
    private final long size;

    public FileInfo(String md5, String partialMd5, long size) {
        this.md5 = md5;
        this.partialMd5 = partialMd5;
        this.size = size;
    }

    public String getMd5() {
        return md5;
    }

    public String getPartialMd5() {
        return partialMd5;
    }

    public long getSize() {
        return size;
    }
}
