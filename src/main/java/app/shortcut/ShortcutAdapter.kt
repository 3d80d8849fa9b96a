/*
 * RecyclerView adapter for the earbud shortcut settings list, built on the r0_2 base. Rows come
 * from the view model's items, and each row's ShortcutFunctionType ordinal serves as its view
 * type. onCreateViewHolder uses that type to inflate a layout and holder, and onBindViewHolder
 * uses it to fill them with left- or right-side values from the view model. Strings and images
 * switch when the connected device type is AiMode.PANDAER. SideChangeListener flips the side and
 * forces a full rebind, b gives each row a position code within its group, and isEnabled reports
 * only the four gesture rows as enabled.
 */
package app.shortcut

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.emoji2.text.t_2
import androidx.recyclerview.widget.RecyclerView
import ai.AiMode
import app.keymap.ButtonMappingFull
import app.keymap.ButtonMappingLite
import app.keymap.NoiseControlSwitchMapper
import app.keymap.ShortcutMapper
import app.stats.StatsHelper
import actions.MultiRoleHandler
import com.meizu.earphone.R
import com.meizu.earphone.telvaza.mzbluetooth.MzBluetoothWrapper
import com.meizu.earphone.biz.shortcut.ShortcutActivity
import com.meizu.earphone.widgets.CompoundLayoutGroup
import com.meizu.update.ViewUtils
import flyme.support.v7.widget.r0_2
import shortcut2.ShortcutViewData
import shortcut2.viewmodel.ShortcutViewModel

/**
 * context supplies strings and is the activity type; viewModel supplies the rows, the current side
 * and the per-side shortcut values.
 */
class ShortcutAdapter(
    val context: ShortcutActivity,
    val viewModel: ShortcutViewModel
) : r0_2() {

    /**
     * SideChangeListener does nothing while this is null, and when set its payload must be a
     * ShortcutActivity or the cast there throws.
     */
    var activityHolder: MultiRoleHandler? = null
    val items: ArrayList<ShortcutViewData>

    /**
     * Captured once at construction. b reads this field, while getItemCount and getItemViewType
     * read viewModel.items on each call, so they agree only while the view model keeps returning
     * the same list.
     */
    init {
        val list = viewModel.items
        this.items = list
    }

    /**
     * Adds nothing to the base class's payload handling.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * Maps the row's view type back to a ShortcutFunctionType and fills the holder for that type.
     * Each branch first checks the holder class, so a holder of an unexpected class is left
     * untouched rather than failing a cast.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Read once per bind, so a side change appears only after rows are rebound, which
        // SideChangeListener forces with notifyDataSetChanged.
        val isLeftDeviceMode = viewModel.isLeftSide
        val itemType = this.getItemViewType(position)
        val itemTypeType = ShortcutFunctionType.fromIndex(itemType)
        // Default gesture labels for devices that are not PANDAER, shared by the gesture rows and
        // their matching detail rows.
        val singleClickDetailResId = R.string.earphone_nip_one
        val doubleClickDetailResId = R.string.earphone_nip_two
        val longPressDetailResId = R.string.earphone_long_nip
        // Shown when a mapper returns null for the current shortcut value.
        val fallbackDesc = ""


        if (itemTypeType === ShortcutFunctionType.EARPHONE) {
            if (holder is FrameViewHolder) {
                val binding = holder.binding
                val compoundLayoutGroup = binding.d as CompoundLayoutGroup
                // Selecting the layout for the current side on every bind keeps the toggle in step
                // with the view model.
                val layout = if (isLeftDeviceMode) R.id.short_cut_ear_left_layout else R.id.short_cut_ear_right_layout
                compoundLayoutGroup.selectLayout(layout)
                // A new listener is attached each time this row is bound.
                compoundLayoutGroup.setOnCheckedChangeListener(SideChangeListener(this))
                // PANDAER devices get their own earbud images; every other device type gets the
                // 2311 images.
                val isPandaerMode = AiMode.PANDAER == MzBluetoothWrapper.getInstance().currentType
                val leftImageResId = if (isPandaerMode) R.drawable.earphone_pandaer_left_large else R.drawable.earphone_2311_left_large
                val rightImageResId = if (isPandaerMode) R.drawable.earphone_pandaer_right_large else R.drawable.earphone_2311_right_large
                (binding.b as ImageView).setImageResource(leftImageResId)
                (binding.c as ImageView).setImageResource(rightImageResId)
            }
        } else if (itemTypeType === ShortcutFunctionType.CUSTOM_FUNC_TYPE) {
            if (holder is SingleTextViewHolder) {
                val viewHolder = holder
                val text = context.getString(R.string.custom_func)
                viewHolder.textView.setText(text)
            }
        } else if (itemTypeType === ShortcutFunctionType.OTHER_FUNC_TYPE) {
            if (holder is SingleTextViewHolder) {
                val viewHolder = holder
                val text = context.getString(R.string.other_func)
                viewHolder.textView.setText(text)
            }
        } else if (itemTypeType === ShortcutFunctionType.SINGLE_CLICK_TYPE) {
            if (holder is DeviceViewHolder) {
                val itemBinding = holder.itemBinding
                val isPandaerMode = AiMode.PANDAER == MzBluetoothWrapper.getInstance().currentType
                ((itemBinding.secondary as TextView)).setText(
                    if (isPandaerMode) context.getString(R.string.earphone_click_one) else context.getString(singleClickDetailResId)
                )
                // Each gesture row takes its value from the current side and describes it with its
                // own mapper: ButtonMappingFull for single click, ShortcutMapper for double,
                // ButtonMappingLite for triple and NoiseControlSwitchMapper for long press.
                val currentShortcut = if (isLeftDeviceMode) viewModel.leftSingleClick else viewModel.rightSingleClick
                val desc = ButtonMappingFull.getDesc(currentShortcut)
                ((itemBinding.primary as TextView)).setText(desc ?: fallbackDesc)
            }
        } else if (itemTypeType === ShortcutFunctionType.DOUBLE_CLICK_TYPE) {
            if (holder is DeviceViewHolder) {
                val itemBinding = holder.itemBinding
                val isPandaerMode = AiMode.PANDAER == MzBluetoothWrapper.getInstance().currentType
                ((itemBinding.secondary as TextView)).setText(
                    if (isPandaerMode) context.getString(R.string.earphone_click_two) else context.getString(doubleClickDetailResId)
                )
                val currentShortcut = if (isLeftDeviceMode) viewModel.leftDoubleClick else viewModel.rightDoubleClick
                val desc = ShortcutMapper.getDesc(currentShortcut)
                ((itemBinding.primary as TextView)).setText(desc ?: fallbackDesc)
            }
        } else if (itemTypeType === ShortcutFunctionType.TRIPLE_CLICK_TYPE) {
            if (holder is DeviceViewHolder) {
                val itemBinding = holder.itemBinding
                val isPandaerMode = AiMode.PANDAER == MzBluetoothWrapper.getInstance().currentType
                ((itemBinding.secondary as TextView)).setText(
                    if (isPandaerMode) context.getString(R.string.earphone_click_three) else context.getString(
                        R.string.earphone_nip_three
                    )
                )
                val currentShortcut = if (isLeftDeviceMode) viewModel.leftTripleClick else viewModel.rightTripleClick
                val desc = ButtonMappingLite.getDesc(currentShortcut)
                ((itemBinding.primary as TextView)).setText(desc ?: fallbackDesc)
            }
        } else if (itemTypeType === ShortcutFunctionType.LONG_PRESS_TYPE) {
            if (holder is DeviceViewHolder) {
                val itemBinding = holder.itemBinding
                val isPandaerMode = AiMode.PANDAER == MzBluetoothWrapper.getInstance().currentType
                ((itemBinding.secondary as TextView)).setText(
                    if (isPandaerMode) context.getString(R.string.earphone_long_press) else context.getString(
                        longPressDetailResId
                    )
                )
                val currentShortcut = if (isLeftDeviceMode) viewModel.leftLongPress else viewModel.rightLongPress
                val desc = NoiseControlSwitchMapper.getDesc(currentShortcut)
                ((itemBinding.primary as TextView)).setText(desc ?: fallbackDesc)
            }
        } else if (itemTypeType === ShortcutFunctionType.SINGLE_CLICK_DETAIL_TYPE) {
            // Detail rows repeat the gesture's title and show fixed function strings that do not
            // change with the side.
            if (holder is TripleTextViewHolder) {
                val viewHolder = holder
                val isPandaerMode = AiMode.PANDAER == MzBluetoothWrapper.getInstance().currentType
                val title = if (isPandaerMode) context.getString(R.string.earphone_click_one) else context.getString(singleClickDetailResId)
                viewHolder.title.setText(title)
                viewHolder.descOne.setText(context.getString(R.string.media_func))
                viewHolder.descTwo.setText(context.getString(R.string.dialer_func))
            }
        } else if (itemTypeType === ShortcutFunctionType.DOUBLE_CLICK_DETAIL_TYPE) {
            // The double-click detail row uses a two-line holder with a single subtitle, unlike
            // the single-click and long-press detail rows.
            if (holder is TextViewHolder) {
                val viewHolder = holder
                val isPandaerMode = AiMode.PANDAER == MzBluetoothWrapper.getInstance().currentType
                val title = if (isPandaerMode) context.getString(R.string.earphone_click_two) else context.getString(doubleClickDetailResId)
                viewHolder.titleView.setText(title)
                viewHolder.subtitleView.setText(context.getString(R.string.dialer_func_refuse))
            }
        } else if (itemTypeType === ShortcutFunctionType.LONG_PRESS_DETAIL_TYPE) {
            if (holder is TripleTextViewHolder) {
                val viewHolder = holder
                val isPandaerMode = AiMode.PANDAER == MzBluetoothWrapper.getInstance().currentType
                val title = if (isPandaerMode) context.getString(R.string.earphone_long_press) else context.getString(longPressDetailResId)
                viewHolder.title.setText(title)
                viewHolder.descOne.setText(context.getString(R.string.anc_control_mode))
                viewHolder.descTwo.setText(context.getString(R.string.dialer_calling_func))
            }
        }
    }

    // 0: right after a header, 2: right before a header or at the end, 1: in between, 4: earphone or header row
    override fun b(position: Int): Int {
        // Example: for items [EARPHONE, CUSTOM_FUNC_TYPE, SINGLE_CLICK, DOUBLE_CLICK,
        // OTHER_FUNC_TYPE, LONG_PRESS], SINGLE_CLICK gets 0 and DOUBLE_CLICK gets 2. LONG_PRESS is
        // last but follows a header, so it gets 0, because the previous-header check wins.
        android.util.Log.i("ShortcutAdapter", "immersiveItemType: position:" + position)
        // Indexes items directly, so an out-of-range position throws here, unlike getItemViewType,
        // which falls back to 0.
        val itemTypeType = this.items[position].itemType
        if (itemTypeType !== ShortcutFunctionType.EARPHONE && itemTypeType !== ShortcutFunctionType.EARPHONE_TEXT && itemTypeType !== ShortcutFunctionType.CUSTOM_FUNC_TYPE && itemTypeType !== ShortcutFunctionType.OTHER_FUNC_TYPE) {
            val prevItemType = if (position > 0) this.items[position - 1].itemType else null
            // The last row has no next row, and isNextHeader treats the end of the list like a
            // header.
            val nextItemType = if (position != this.items.lastIndex) this.items[position + 1].itemType else null
            val isPrevHeader = prevItemType === ShortcutFunctionType.CUSTOM_FUNC_TYPE || prevItemType === ShortcutFunctionType.OTHER_FUNC_TYPE
            val isNextHeader = position == this.items.lastIndex || nextItemType === ShortcutFunctionType.CUSTOM_FUNC_TYPE || nextItemType === ShortcutFunctionType.OTHER_FUNC_TYPE
            return if (isPrevHeader) 0 else if (isNextHeader) 2 else 1
        } else {
            return 4
        }
    }

    override fun getItemCount(): Int {
        return this.viewModel.items.size
    }

    /**
     * The ordinal is the view type, so the create and bind methods depend on fromIndex turning it
     * back into the same constant.
     */
    override fun getItemViewType(position: Int): Int {
        if (position >= 0 && position < this.viewModel.items.size) {
            return this.viewModel.items[position].itemType.ordinal
        } else {
            // An out-of-range position is logged and reported as type 0 instead of throwing.
            val msg = "wtf, position illegal:$position"
            android.util.Log.w("TWS:ShortcutAdapter", msg)
            return 0
        }
    }

    /**
     * Headers, the earbud row, the earbud text row and detail rows all report disabled.
     */
    override fun isEnabled(position: Int): Boolean {
        val type = ShortcutFunctionType.fromIndex(this.getItemViewType(position))
        return type === ShortcutFunctionType.SINGLE_CLICK_TYPE || type === ShortcutFunctionType.DOUBLE_CLICK_TYPE || type === ShortcutFunctionType.TRIPLE_CLICK_TYPE || type === ShortcutFunctionType.LONG_PRESS_TYPE
    }

    /**
     * Picks the layout and holder class from the type; these are the holder classes that
     * onBindViewHolder checks for each type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val type = ShortcutFunctionType.fromIndex(viewType)
        if (type === ShortcutFunctionType.EARPHONE) {
            val binding = t_2.k(LayoutInflater.from(parent.context), parent)
            return FrameViewHolder(binding)
        } else if (type === ShortcutFunctionType.EARPHONE_TEXT) {
            // This row gets a PlaceholderViewHolder, which onBindViewHolder never fills.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.sc_item_ear_text, parent, false)
                ?: throw NullPointerException("rootView")
            val root = view as FrameLayout
            return PlaceholderViewHolder(root)
        } else if (type === ShortcutFunctionType.CUSTOM_FUNC_TYPE || type === ShortcutFunctionType.OTHER_FUNC_TYPE) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.mz_preference_category_immersive, parent, false)
            val viewHolder = SingleTextViewHolder(view)
            // The category header's text view is the framework's android.R.id.title.
            viewHolder.textView = view.findViewById(android.R.id.title)
            return viewHolder
        } else if (type === ShortcutFunctionType.SINGLE_CLICK_TYPE || type === ShortcutFunctionType.DOUBLE_CLICK_TYPE || type === ShortcutFunctionType.TRIPLE_CLICK_TYPE || type === ShortcutFunctionType.LONG_PRESS_TYPE) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_list_double_line_arrow, parent, false)
            // Required children are checked in turn, and the first one missing throws a
            // NullPointerException naming its resource, so a layout mismatch fails when the holder
            // is created rather than when it is bound.
            if (ViewUtils.findChildViewById(R.id.arrow_right, view) as ImageView? != null) {
                val descOne = ViewUtils.findChildViewById(R.id.descOne, view) as TextView?
                if (descOne != null) {
                    val root = view as LinearLayout
                    val title = ViewUtils.findChildViewById(R.id.title, view) as TextView?
                    if (title != null) {
                        // The binding is stored on the holder so onBindViewHolder can set its
                        // primary and secondary text.
                        val binding = StatsHelper(root, descOne, title)
                        val holder = DeviceViewHolder(root)
                        holder.itemBinding = binding
                        return holder
                    } else {
                        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.title))
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.descOne))
                }
            } else {
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.arrow_right))
            }
        } else if (type === ShortcutFunctionType.SINGLE_CLICK_DETAIL_TYPE) {
            // Single-click and long-press detail rows share the t_2.l layout and
            // TripleTextViewHolder.
            val binding = t_2.l(LayoutInflater.from(parent.context), parent)
            return TripleTextViewHolder(binding)
        } else if (type === ShortcutFunctionType.DOUBLE_CLICK_DETAIL_TYPE) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.sc_list_item_double_line_large, parent, false)
            val descOne = ViewUtils.findChildViewById(R.id.descOne, view) as TextView?
            if (descOne != null) {
                val title = ViewUtils.findChildViewById(R.id.title, view) as TextView?
                if (title != null) {
                    val root = view as LinearLayout
                    val viewHolder = TextViewHolder(root)
                    viewHolder.titleView = title
                    viewHolder.subtitleView = descOne
                    return viewHolder
                }

                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.title))
            }

            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.descOne))
        } else if (type === ShortcutFunctionType.LONG_PRESS_DETAIL_TYPE) {
            val binding = t_2.l(LayoutInflater.from(parent.context), parent)
            return TripleTextViewHolder(binding)
        } else {
            // Any other type falls back to the earbud frame holder, inflated with a null parent.
            return FrameViewHolder(t_2.k(LayoutInflater.from(parent.context), null))
        }
    }
}
