package aboutviews

import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.meizu.common.widget.NewMessageView

/**
 * The rows of the about screen's item group (cfg_about_items).
 */
class AboutItemsBinding(
    val appUpgrade: RelativeLayout,
    val childrenPolicy: ConstraintLayout,
    val personInfo: ConstraintLayout,
    val privacyPolicy: ConstraintLayout,
    val revocationPp: ConstraintLayout,
    val servicePolicy: ConstraintLayout,
    val userHelp: ConstraintLayout,
    val updateDesc: TextView,
    val updateRedPoint: NewMessageView
)
