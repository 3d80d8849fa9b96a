/*
 * Successful download outcome holding the written target file; toString prints Success.
 */
package download

import java.io.File

data class DownloadSuccess(val file: File) : DownloadResult() {
    override fun toString(): String = "Success(file=$file)"
}
