/*
 * Failed download outcome carrying its throwable; toString prints it as Error.
 */
package download

data class DownloadError(val throwable: Throwable) : DownloadResult() {
    override fun toString(): String = "Error(throwable=$throwable)"
}
