package panel

import android.widget.LinearLayout
import android.widget.TextView

/** The adjust screen's panel that opens the target-curve choice, and its current choice. */
class HarmanDialogPanelBinding(val root: LinearLayout, val harmanDefaultKind: TextView)
