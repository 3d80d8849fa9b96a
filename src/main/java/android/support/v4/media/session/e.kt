package android.support.v4.media.session

import android.view.View
import androidx.core.content.ContextCompat
import app.error.CodedException
import com.meizu.earphone.R
import retrofit2.HttpException

/**
 * Static helpers the app shares: list item backgrounds and request error conversion.
 * (H3 wrote q, r, s, g for the settings list; add other members here.)
 */
object e {

    /** A row that closes its group: the foot background. */
    @JvmStatic
    fun q(view: View) {
        view.background = ContextCompat.getDrawable(view.context, R.drawable.immersive_item_bkg_foot)
    }

    /** A row that opens its group: the head background. */
    @JvmStatic
    fun r(view: View) {
        view.background = ContextCompat.getDrawable(view.context, R.drawable.immersive_item_bkg_head)
    }

    /** A row alone in its group: the full rounded background. */
    @JvmStatic
    fun s(view: View) {
        view.background = ContextCompat.getDrawable(view.context, R.drawable.immersive_item_bkg_full)
    }

    /** A failed request as a code and a message; HTTP errors keep their status code. */
    @JvmStatic
    fun g(t: Throwable): CodedException = when (t) {
        is CodedException -> t
        is HttpException -> CodedException(t.code(), t.message())
        else -> CodedException(CodedException.DEFAULT_CODE, t.message ?: t.toString())
    }
}
