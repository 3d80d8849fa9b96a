package androidx.emoji2.text

import android.view.LayoutInflater
import android.view.ViewGroup
import com.meizu.earphone.R

/**
 * App view holder merged under this name: up to four views of one row or panel, a being the
 * root. (Written by H3 for the settings list rows; other kinds may add members.)
 */
open class t_2(
    @JvmField var a: Any?,
    @JvmField var b: Any?,
    @JvmField var c: Any?,
    @JvmField var d: Any?
) {
    constructor() : this(null, null, null, null)

    companion object {
        /** The title of an update's failure dialog: the app's name and the new version. */
        @JvmStatic
        fun j(context: android.content.Context, info: com.meizu.update.UpdateInfo): String =
            context.applicationInfo.loadLabel(context.packageManager).toString() + " " + info.mVersionName

        /**
         * The before/after sample panel of the hearing test and the custom EQ screen: the after
         * and before labels, then the after and before play buttons.
         */
        @JvmStatic
        fun e(view: android.view.View): t_2 = t_2(
            view.findViewById(R.id.cps_after_text),
            view.findViewById(R.id.cps_before_text),
            view.findViewById(R.id.cps_after_play),
            view.findViewById(R.id.cps_before_play)
        )

        /**
         * The tap-shortcut list's earphone row: root, the left and right earphone images, then the
         * group that picks the ear.
         */
        @JvmStatic
        fun k(inflater: LayoutInflater, parent: ViewGroup?): t_2 {
            val root = inflater.inflate(R.layout.sc_item_earphone, parent, false)
            return t_2(
                root,
                root.findViewById(R.id.sc_ear_left_image),
                root.findViewById(R.id.sc_ear_right_image),
                root.findViewById(R.id.sc_ear_group)
            )
        }

        /** The tap-shortcut list's detail row: root, the two descriptions, then the title. */
        @JvmStatic
        fun l(inflater: LayoutInflater, parent: ViewGroup?): t_2 {
            val root = inflater.inflate(R.layout.sc_item_triple_text, parent, false)
            return t_2(
                root,
                root.findViewById(R.id.descOne),
                root.findViewById(R.id.descTwo),
                root.findViewById(R.id.title)
            )
        }

        /** The settings list battery row: root, then the case, left and right battery views. */
        @JvmStatic
        fun m(inflater: LayoutInflater, parent: ViewGroup): t_2 {
            val root = inflater.inflate(R.layout.cfg_item_battery, parent, false)
            return t_2(
                root,
                root.findViewById(R.id.cfg_battery_box),
                root.findViewById(R.id.cfg_battery_left),
                root.findViewById(R.id.cfg_battery_right)
            )
        }
    }
}
