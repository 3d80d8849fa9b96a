package loading

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog

/**
 * A small dialog with a loading image and a title, shown while the earphone works on a request.
 * loadingViewRatio is the image size as a share of the screen width.
 */
class LoadingDialog(context: Context, theme: Int) : AppCompatDialog(context, theme) {

    var loadingViewRatio: Float = 0.2f
    var ownerContext: Context = context
    var loadingDrawable: Drawable? = null
    private var titleText: CharSequence? = null
    private var titleView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val size = (ownerContext.resources.displayMetrics.widthPixels * loadingViewRatio).toInt()
        val layout = LinearLayout(ownerContext).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
        }
        layout.addView(ImageView(ownerContext).apply { setImageDrawable(loadingDrawable) }, LinearLayout.LayoutParams(size, size))
        titleView = TextView(ownerContext).apply { text = titleText }
        layout.addView(titleView)
        setContentView(layout)
    }

    override fun setTitle(title: CharSequence?) {
        titleText = title
        titleView?.text = title
    }
}
