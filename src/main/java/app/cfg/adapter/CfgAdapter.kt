/*
 * Renders a scrollable list of configuration rows, one row for each entry of a shared list of
 * BaseViewData, where each entry's viewType picks both the row layout and how it is filled.
 * getItemViewType reports that viewType. onCreateViewHolder inflates the matching layout, checks
 * that its required child views exist and wraps them in a binding and a holder. onBindViewHolder
 * switches on the entry's viewType again to copy titles, switch states and enabled flags into
 * those views, and attaches click or check listeners that receive this adapter. Most rows then
 * pass through applyItemBackground, which picks a background from the row's place in the list and
 * its neighbours' bizType, and binding also writes selectedIndex and the three switch flags.
 */
package app.cfg.adapter

import android.support.v4.media.session.e
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.emoji2.text.t_2
import androidx.lifecycle.z0_2
import androidx.recyclerview.widget.RecyclerView

import com.alnovia.spatial.SpatialView
import com.alnovia.spatial.core.model.setting.RendererModel
import com.alnovia.spatial.core.model.setting.SceneModel
import com.meizu.common.widget.LoadingView
import com.meizu.common.widget.NewMessageView
import com.meizu.common.widget.Switch
import com.meizu.earphone.R
import com.meizu.earphone.telvaza.mzbluetooth.MzBluetoothWrapper
import com.meizu.earphone.biz.configuration.activity.CfgActivity
import com.meizu.earphone.biz.configuration.view.CustomRecycleView
import com.meizu.earphone.widgets.CompoundLayout
import com.meizu.earphone.widgets.CompoundLayoutGroup

import app.buttonlike.LinearItemBinding
import app.cfgrows.AncRadioBinding
import app.cfgrows.CategoryBinding
import app.config.CfgLoginHelper
import ai.AiMode
import app.emptyrow.EmptyCategoryBinding
import app.framerows.DeviceDisplayBinding
import app.framerows.TextRowBinding
import app.keymap.AncToggleMapper
import app.pairviews.TwoViewBinding
import app.support.AppRegistry
import app.switcharrow.SwitchArrowBinding
import app.ui.list.ItemClickListener
import singlelinetext.BaseViewData
import singlelinetext.DoubleLineArrowRedPointViewData
import singlelinetext.DoubleLineNormalViewData
import singlelinetext.DoubleLineSwitchViewData
import singlelinetext.DoubleLineTriangleViewData
import singlelinetext.EditorViewData
import singlelinetext.BatteryViewData
import singlelinetext.CategoryViewData
import singlelinetext.LargeRadiosButtonsViewData
import singlelinetext.SingleButtonLikeViewData
import singlelinetext.SingleLineArrowViewData
import singlelinetext.SingleLineProgressViewData
import singlelinetext.SingleLineSwitchArrowViewData
import singlelinetext.SingleLineTextViewData

import flyme.support.v7.widget.r0_2

import java.net.URL

/**
 * The adapter keeps the list reference it is given and reads it by index in getItemCount,
 * getItemViewType, onBindViewHolder and applyItemBackground, so changes made through another
 * reference to the same list are seen on the next call. The activity is passed only to the holder
 * of the 3D display row.
 */
class CfgAdapter(
    val context: CfgActivity,
    val recycleView: CustomRecycleView,
    val dataSource: MutableList<BaseViewData>
) : r0_2() {
    companion object {
        /**
         * Tag for the warning, debug and info logs this adapter writes; the choice of 3D model
         * logs under a separate tag.
         */
        const val TAG = "TWS:CfgAdapter"
    }

    var viewModel: CfgLoginHelper? = null
    var toggled = false
    /**
     * Set while binding a viewType 13 row of bizType 8. It is true when the switch's current
     * checked state differs from the entry's switchOn, measured before the switch is set to that
     * value.
     */
    var singleSwitchChanged = false
    /**
     * Same comparison as singleSwitchChanged, made for viewType 6 rows of bizType 7 against the
     * entry's isSwitchOn.
     */
    var doubleSwitchChanged = false
    /**
     * Same comparison as singleSwitchChanged, made for viewType 13 rows of bizType 11.
     */
    var switchChanged = false
    /**
     * Copied from the entry when a viewType 4 row of bizType 3 is bound. A value of 0 selects the
     * left option, 1 the centre option, and every other value the right option.
     */
    var selectedIndex = 0

    // Picks the item's background from its position and from neighbouring rows of bizType 100.
    fun applyItemBackground(view: View, viewData: BaseViewData) {
        // These four bizTypes always get e.s, whatever their position or neighbours, so the index
        // lookup below is never made for them.
        if (viewData.bizType == 0
            || viewData.bizType == 16
            || viewData.bizType == 1
            || viewData.bizType == 2
        ) {
            e.s(view)
        } else {
            val tmp: List<BaseViewData> = dataSource
            // The row is found by its featureType and bizType pair, not by identity, so two
            // entries that share both values are both placed using the first one's index. If no
            // entry matches, the index is -1. That counts as neither the first nor the last row,
            // and the next-row test then reads row 0.
            val currentIndex = tmp.indexOfFirst { it.featureType == viewData.featureType && it.bizType == viewData.bizType }
            // The first row always gets e.r, even when the row after it has bizType 100.
            if (currentIndex == 0) {
                e.r(view)
            } else {
                // The test is ">= 0", so row 0 also counts as the previous neighbour. At index 1
                // hasPrevious is true when row 0 has bizType 100.
                val hasPrevious =
                    currentIndex - 1 >= 0 && tmp[currentIndex - 1].bizType == 100
                // For the last row only the previous neighbour matters. Example: with four rows
                // and this one at index 3, a row 2 of bizType 100 gives e.s, and any other bizType
                // there gives e.q.
                if (currentIndex == tmp.size - 1) {
                    if (hasPrevious) {
                        e.s(view)
                    } else {
                        e.q(view)
                    }
                } else {
                    // A following row of bizType 100 counts as the next neighbour. The bound check
                    // keeps index + 1 inside the list.
                    val nextInBackground = currentIndex + 1 < tmp.size && tmp[currentIndex + 1].bizType == 100

                    // Example: with rows of bizType [100, 5, 100] and this row at index 1, both
                    // neighbours have bizType 100, so the row gets e.s.
                    if (hasPrevious && nextInBackground) {
                        e.s(view)
                    } else if (hasPrevious) {
                        // Only the previous row has bizType 100. Example: rows [100, 5, 7] with
                        // this row at index 1 get e.r.
                        e.r(view)
                    } else if (nextInBackground) {
                        if (currentIndex == tmp.size - 1) {
                            e.s(view)
                        } else {
                            // Only the next row has bizType 100. Example: rows [7, 5, 100] with
                            // this row at index 1 reach e.q.
                            e.q(view)
                        }
                    } else {
                        // This is the case with no bizType 100 neighbour on either side. The
                        // middle drawable is set and all padding is cleared. Example: in rows [A,
                        // B, C, D] with B at index 1 and neither A nor C of bizType 100, B gets
                        // this branch.
                        view.background = ContextCompat.getDrawable(
                            view.context,
                            R.drawable.immersive_item_bkg_middle
                        )
                        view.setPadding(0, 0, 0, 0)
                    }
                }
            }
        }

    }

    /**
     * One row for each entry; no entry is hidden, merged or grouped.
     */
    override fun getItemCount(): Int = dataSource.size

    /**
     * An out-of-range position logs a warning and reports 0, which onCreateViewHolder builds as
     * the 3D display row. Example: with five entries, position 5 returns 0.
     */
    override fun getItemViewType(position: Int): Int {
        if (position in 0 until dataSource.size) {
            return dataSource[position].viewType
        } else {
            Log.w(TAG, "wtf, position illegal:$position")
        }
        return 0
    }

    /**
     * Each branch inflates its layout without attaching it to the parent, then looks up the
     * required children in a fixed order. missingId is set to each id just before that id is
     * looked up, so when one is absent the NullPointerException names the first missing one by its
     * full resource name. Some children are only checked for presence and never passed to the
     * binding. viewTypes 7 and 10, and any value not listed, fall through to the battery row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The spatial view, the loading container and the progress bar must all exist, but
            // only the spatial view reaches the binding. The root is cast to FrameLayout, so a
            // layout with a different root class fails here with a ClassCastException.
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.cfg_item_device_display, parent, false)
                var missingId = R.id.cfg_spatialView
                val spatialView = view.findViewById<View>(R.id.cfg_spatialView) as SpatialView?
                if (spatialView != null) {
                    missingId = R.id.loading_container
                    if ((view.findViewById<View>(R.id.loading_container) as FrameLayout?) != null) {
                        missingId = R.id.spatial_progressbar
                        if ((view.findViewById<View>(R.id.spatial_progressbar) as LoadingView?) != null) {
                            val binding = DeviceDisplayBinding(view as FrameLayout, spatialView, false)
                            return SpatialViewHolder(context, binding)
                        }
                    }
                }
                // Reached only when one of the three lookups above returned null, and names the id
                // that was being probed.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            // The battery row is built by t_2.m from the inflater and parent, with no lookups made
            // in this class.
            1 -> BatteryViewHolder(
                t_2.m(
                    LayoutInflater.from(parent.context),
                    parent
                )
            )

            // The arrow image must exist but is not kept. The two text views go into
            // TwoViewBinding, whose first and second fields the bind step fills with the entry's
            // title and device name, and whose root it casts to RelativeLayout.
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.cfg_item_editor, parent, false)
                var missingId = R.id.cfg_gray_right_arrow_img
                if ((view.findViewById<View>(R.id.cfg_gray_right_arrow_img) as ImageView?) != null) {
                    missingId = R.id.cfg_name_tips_text
                    val tipsView = view.findViewById<View>(R.id.cfg_name_tips_text) as TextView?
                    if (tipsView != null) {
                        missingId = R.id.cfg_name_value_text
                        val valueView = view.findViewById<View>(R.id.cfg_name_value_text) as TextView?
                        if (valueView != null) {
                            val binding = TwoViewBinding(view as RelativeLayout, tipsView, valueView, 20)
                            return RelativeItemViewHolder(binding)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            // Only the category title is required; the elvis throw takes the place of the nested
            // checks used in the other branches.
            3 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.cfg_item_category, parent, false)
                val titleView = view.findViewById<View>(R.id.cfg_category_name_text) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.cfg_category_name_text)
                    )
                ItemViewHolder(CategoryBinding(view as LinearLayout, titleView))
            }

            // Eleven children are required. They are probed centre item, image and title first,
            // then the radio group, the left set, the right set and the container. The three
            // images are only checked for presence, and the root must be a FrameLayout.
            4 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.cfg_item_large_radios_btn, parent, false)
                var missingId = R.id.cfg_radio_center_item
                val centerItem = view.findViewById<View>(R.id.cfg_radio_center_item) as CompoundLayout?
                if (centerItem != null) {
                    missingId = R.id.cfg_radio_center_item_image
                    if ((view.findViewById<View>(R.id.cfg_radio_center_item_image) as ImageView?) != null) {
                        missingId = R.id.cfg_radio_center_item_title
                        val centerTitle = view.findViewById<View>(R.id.cfg_radio_center_item_title) as TextView?
                        if (centerTitle != null) {
                            missingId = R.id.cfg_radio_group
                            val radioGroup = view.findViewById<View>(R.id.cfg_radio_group) as CompoundLayoutGroup?
                            if (radioGroup != null) {
                                missingId = R.id.cfg_radio_left_item
                                val leftItem = view.findViewById<View>(R.id.cfg_radio_left_item) as CompoundLayout?
                                if (leftItem != null) {
                                    missingId = R.id.cfg_radio_left_item_image
                                    if ((view.findViewById<View>(R.id.cfg_radio_left_item_image) as ImageView?) != null) {
                                        missingId = R.id.cfg_radio_left_item_title
                                        val leftTitle = view.findViewById<View>(R.id.cfg_radio_left_item_title) as TextView?
                                        if (leftTitle != null) {
                                            missingId = R.id.cfg_radio_right_item
                                            val rightItem = view.findViewById<View>(R.id.cfg_radio_right_item) as CompoundLayout?
                                            if (rightItem != null) {
                                                missingId = R.id.cfg_radio_right_item_image
                                                if ((view.findViewById<View>(R.id.cfg_radio_right_item_image) as ImageView?) != null) {
                                                    missingId = R.id.cfg_radio_right_item_title
                                                    val rightTitle = view.findViewById<View>(R.id.cfg_radio_right_item_title) as TextView?
                                                    if (rightTitle != null) {
                                                        missingId = R.id.container
                                                        val containerView = view.findViewById<View>(R.id.container) as LinearLayout?
                                                        if (containerView != null) {
                                                            val binding = AncRadioBinding(
                                                                view as FrameLayout,
                                                                centerItem,
                                                                centerTitle,
                                                                radioGroup,
                                                                leftItem,
                                                                leftTitle,
                                                                rightItem,
                                                                rightTitle,
                                                                containerView
                                                            )
                                                            return AncRadioViewHolder(binding)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            // The right arrow is only checked for presence. The root, the description, the title
            // and a RelativeLayout container are passed to the t_2 constructor.
            5 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.cfg_item_double_line_triangle, parent, false)
                var missingId = R.id.cfg_arrow_right
                if ((view.findViewById<View>(R.id.cfg_arrow_right) as ImageView?) != null) {
                    missingId = R.id.cfg_dest_view
                    val descView = view.findViewById<View>(R.id.cfg_dest_view) as TextView?
                    if (descView != null) {
                        missingId = R.id.cfg_title_view
                        val titleView = view.findViewById<View>(R.id.cfg_title_view) as TextView?
                        if (titleView != null) {
                            missingId = R.id.container
                            val containerView = view.findViewById<View>(R.id.container) as RelativeLayout?
                            if (containerView != null) {
                                val binding = t_2(view as FrameLayout, descView, titleView, containerView)
                                return FrameTextViewHolder(binding)
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            // The description, the switch, the title and a RelativeLayout container are all
            // required. z0_2 receives them with the value 3; viewType 14 builds the same class
            // from a different set of views and the value 2.
            6 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.cfg_item_double_line_switch, parent, false)
                var missingId = R.id.cfg_double_line_desc_view
                val descView = view.findViewById<View>(R.id.cfg_double_line_desc_view) as TextView?
                if (descView != null) {
                    missingId = R.id.cfg_double_line_switch
                    val switchView = view.findViewById<View>(R.id.cfg_double_line_switch) as Switch?
                    if (switchView != null) {
                        missingId = R.id.cfg_double_line_title_view
                        val titleView = view.findViewById<View>(R.id.cfg_double_line_title_view) as TextView?
                        if (titleView != null) {
                            missingId = R.id.container
                            val containerView = view.findViewById<View>(R.id.container) as RelativeLayout?
                            if (containerView != null) {
                                val binding = z0_2(view as FrameLayout, descView, switchView, titleView, containerView, 3)
                                return FrameBindingHolder(binding)
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            // Same TwoViewBinding class as viewType 2, here with a FrameLayout root, the title, a
            // LinearLayout container and the value 21. The bind step for this type casts first,
            // second and root to match.
            8 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.cfg_item_single_line_arrow, parent, false)
                var missingId = R.id.cfg_arrow_right
                if ((view.findViewById<View>(R.id.cfg_arrow_right) as ImageView?) != null) {
                    missingId = R.id.cfg_title_view
                    val titleView = view.findViewById<View>(R.id.cfg_title_view) as TextView?
                    if (titleView != null) {
                        missingId = R.id.container
                        val containerView = view.findViewById<View>(R.id.container) as LinearLayout?
                        if (containerView != null) {
                            val binding = TwoViewBinding(view as FrameLayout, titleView, containerView, 21)
                            return FrameItemViewHolder(binding)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            // text_content is only checked for presence. The root here is a LinearLayout, while
            // viewType 5 builds the same t_2 class on a FrameLayout root.
            9 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.cfg_item_double_line_normal, parent, false)
                var missingId = R.id.cfg_arrow_right
                if ((view.findViewById<View>(R.id.cfg_arrow_right) as ImageView?) != null) {
                    missingId = R.id.cfg_double_line_normal_desc_view
                    val descView = view.findViewById<View>(R.id.cfg_double_line_normal_desc_view) as TextView?
                    if (descView != null) {
                        missingId = R.id.cfg_double_line_normal_title_view
                        val titleView = view.findViewById<View>(R.id.cfg_double_line_normal_title_view) as TextView?
                        if (titleView != null) {
                            missingId = R.id.container
                            val containerView = view.findViewById<View>(R.id.container) as LinearLayout?
                            if (containerView != null) {
                                missingId = R.id.text_content
                                if ((view.findViewById<View>(R.id.text_content) as LinearLayout?) != null) {
                                    val binding = t_2(view as LinearLayout, descView, titleView, containerView)
                                    return LinearTextViewHolder(binding)
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            // A single text view is required. The LinearItemBinding also receives 12 and false as
            // given.
            11 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.cfg_item_single_button_like, parent, false)
                val titleView = view.findViewById<View>(R.id.cfg_text_view) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.cfg_text_view)
                    )
                LinearItemViewHolder(LinearItemBinding(view as LinearLayout, titleView, 12, false))
            }

            // The button, the loading view and the title are all kept. This is a third use of the
            // t_2 constructor, here with a LinearLayout root and a different set of views.
            12 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.cfg_item_single_line_progress, parent, false)
                var missingId = R.id.cfg_progress_button
                val buttonView = view.findViewById<View>(R.id.cfg_progress_button) as Button?
                if (buttonView != null) {
                    missingId = R.id.cfg_progress_loading
                    val loadingView = view.findViewById<View>(R.id.cfg_progress_loading) as LoadingView?
                    if (loadingView != null) {
                        missingId = R.id.cfg_progress_text
                        val titleView = view.findViewById<View>(R.id.cfg_progress_text) as TextView?
                        if (titleView != null) {
                            val binding = t_2(view as LinearLayout, buttonView, loadingView, titleView)
                            return LinearTextItemViewHolder(binding)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            // The divider may be any View class; only its presence is checked before it is placed
            // in the binding.
            13 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.cfg_item_single_line_switch_arrow, parent, false)
                var missingId = R.id.cfg_single_line_switch
                val switchView = view.findViewById<View>(R.id.cfg_single_line_switch) as Switch?
                if (switchView != null) {
                    missingId = R.id.cfg_title_container
                    val titleContainer = view.findViewById<View>(R.id.cfg_title_container) as LinearLayout?
                    if (titleContainer != null) {
                        missingId = R.id.cfg_title_view
                        val titleView = view.findViewById<View>(R.id.cfg_title_view) as TextView?
                        if (titleView != null) {
                            missingId = R.id.container
                            val containerView = view.findViewById<View>(R.id.container) as LinearLayout?
                            if (containerView != null) {
                                missingId = R.id.divider
                                val divider = view.findViewById<View>(R.id.divider)
                                if (divider != null) {
                                    val binding = SwitchArrowBinding(
                                        view as FrameLayout,
                                        switchView,
                                        titleContainer,
                                        titleView,
                                        containerView,
                                        divider
                                    )
                                    return FrameLabelViewHolder(binding)
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            // The red point is probed first, then the arrow, the description, the title and a
            // RelativeLayout container. z0_2 receives them with the value 2.
            14 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.cfg_item_double_line_arrow_redpoint, parent, false)
                var missingId = R.id.arrow_right_new_message_point
                val redPoint = view.findViewById<View>(R.id.arrow_right_new_message_point) as NewMessageView?
                if (redPoint != null) {
                    missingId = R.id.cfg_arrow_right
                    if ((view.findViewById<View>(R.id.cfg_arrow_right) as ImageView?) != null) {
                        missingId = R.id.cfg_double_line_normal_desc_view
                        val descView = view.findViewById<View>(R.id.cfg_double_line_normal_desc_view) as TextView?
                        if (descView != null) {
                            missingId = R.id.cfg_double_line_normal_title_view
                            val titleView = view.findViewById<View>(R.id.cfg_double_line_normal_title_view) as TextView?
                            if (titleView != null) {
                                missingId = R.id.container
                                val containerView = view.findViewById<View>(R.id.container) as RelativeLayout?
                                if (containerView != null) {
                                    val binding = z0_2(view as FrameLayout, redPoint, descView, titleView, containerView, 2)
                                    return FrameBindingViewHolder(binding)
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            // The binding keeps the right-hand title view, which the bind step fills with the
            // entry's title. The left title and the container are only checked for presence.
            15 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.cfg_item_single_line_with_text, parent, false)
                var missingId = R.id.cfg_right_title_view
                val titleView = view.findViewById<View>(R.id.cfg_right_title_view) as TextView?
                if (titleView != null) {
                    missingId = R.id.cfg_title_view
                    if ((view.findViewById<View>(R.id.cfg_title_view) as TextView?) != null) {
                        missingId = R.id.container
                        if ((view.findViewById<View>(R.id.container) as LinearLayout?) != null) {
                            val binding = TextRowBinding(11, view as FrameLayout, titleView)
                            return FrameCfgViewHolder(binding)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            // The elvis throw covers a null root from inflate. The holder wraps the bare
            // LinearLayout, and binding fills nothing for this type.
            16 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.cfg_item_empty_category, parent, false)
                    ?: throw NullPointerException("rootView")
                val layout = view as LinearLayout
                val binding = EmptyCategoryBinding(2)
                EmptyCategoryViewHolder(layout)
            }

            else -> BatteryViewHolder(
                t_2.m(
                    LayoutInflater.from(parent.context),
                    parent
                )
            )
        }
    }

    /**
     * The branch is chosen by the entry's viewType, and each numbered branch also tests the holder
     * and entry classes with is-checks, so a mismatch leaves the row as it was instead of
     * throwing. The fallback branch casts without checking and throws ClassCastException on a
     * mismatch. The setters here overwrite what a recycled holder showed, but a listener is
     * replaced only on the branches that set one.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = dataSource[position]
        when (item.viewType) {
            // The model file is chosen from the Bluetooth wrapper's currentType. PANDAER loads one
            // bundled asset and every other type loads the other; both are file URLs into the
            // app's assets.
            0 -> {
                if (holder is SpatialViewHolder) {
                    val fileUrl = if (AiMode.PANDAER == MzBluetoothWrapper.getInstance().currentType) {
                        Log.i("ResourceUtil", "get3DResource pandaer")
                        "file:///android_asset/tws_pandaer.glb"
                    } else {
                        Log.i("ResourceUtil", "get3DResource liveai")
                        "file:///android_asset/tws_live.glb"
                    }

                    // The 3D scene's background follows the surface colour resource, so the model
                    // sits on the same colour as the surrounding screen.
                    val backgroundColor = ContextCompat.getColor(holder.context, R.color.fd_sys_color_surface_default)
                    val scene: SceneModel = SpatialViewHolder.DEFAULT_SCENE
                    val renderer: RendererModel = scene.renderer

                    // The colour int is ARGB. Masking drops the alpha byte so the format yields
                    // exactly six hex digits. Example: 0xFF1A2B3C becomes 0x1A2B3C, which formats
                    // as "#1A2B3C".
                    val rgb = backgroundColor and 0x00FFFFFF
                    val hexCode = String.format(
                        "#%06X",
                        rgb
                    )

                    renderer.setBackgroundColor(hexCode)
                    // A new listener and a new model load are set up on every bind of this row,
                    // including rebinds of the same holder.
                    holder.spatialView.setSpatialViewListener(AppRegistry(28))
                    holder.spatialView.loadLocalGLTF(
                        URL(fileUrl),
                        scene,
                    )
                }
            }

            1 -> {
                if (holder is BatteryViewHolder && item is BatteryViewData) {
                    holder.bindItem(item)
                }
            }

            // Fills the label and the device name, and gives the root a click listener with code
            // 0.
            2 -> {
                if (holder is RelativeItemViewHolder && item is EditorViewData) {
                    val binding = holder.binding
                    (binding.first as TextView).text = item.title
                    (binding.second as TextView).text = item.deviceName
                    (holder.binding.root as RelativeLayout).setOnClickListener(CfgItemClickListener(this, 0))
                }
            }

            // Only the category name is set. The row has no listener, no enabled state and no
            // background call.
            3 -> {
                if (holder is ItemViewHolder && item is CategoryViewData) {
                    val binding = holder.binding
                    val title = binding.titleView
                    val viewData = item
                    title.text = (viewData.categoryName)
                }
            }

            4 -> {
                // Only bizType 3 is filled. Any other bizType leaves the recycled row's labels,
                // selection, listener and enabled state unchanged.
                if (holder is AncRadioViewHolder && item is LargeRadiosButtonsViewData) {
                    // isAvailable is read once and applied at the end to the container and all
                    // three items. An unavailable row is dimmed to 25% opacity.
                    val enable = item.isAvailable
                    val bizType = item.bizType
                    if (bizType == 3) {
                        selectedIndex = item.selectedIndex
                        val binding = holder.binding
                        val left = binding.leftTitle as TextView
                        val right = binding.rightTitle as TextView
                        val center = binding.centerTitle
                        // All three labels come from AncToggleMapper by index 0 to 2 before the
                        // selection is applied.
                        left.text = AncToggleMapper.getDescByIndex(0)
                        center.text = AncToggleMapper.getDescByIndex(1)
                        right.text = AncToggleMapper.getDescByIndex(2)
                        // The stored index picks which item is marked selected and which id is
                        // checked. Example: 1 selects the centre item and checks
                        // cfg_radio_center_item. A value of 2, or any value other than 0 and 1,
                        // falls to the right item.
                        val check: Int = when (selectedIndex) {
                            0 -> {
                                (binding.leftItem as CompoundLayout).isSelected = true
                                (binding.leftTitle as TextView).text = AncToggleMapper.getDescByIndex(0)
                                R.id.cfg_radio_left_item
                            }

                            1 -> {
                                (binding.centerItem as CompoundLayout).isSelected = true
                                center.text = AncToggleMapper.getDescByIndex(1)
                                R.id.cfg_radio_center_item
                            }

                            else -> {
                                (binding.rightItem as CompoundLayout).isSelected = true
                                right.text = AncToggleMapper.getDescByIndex(2)
                                R.id.cfg_radio_right_item
                            }
                        }

                        val radioGroup = binding.radioGroup as CompoundLayoutGroup
                        Log.d(
                            TAG,
                            "....Anc switch changed. check:$check. viewModelSelected:${item.selectedIndex}"
                        )
                        // The group switches to the chosen id before the new listener is attached,
                        // and the same id is passed to that listener.
                        radioGroup.selectLayout(check)
                        val container = binding.container as FrameLayout
                        // The container read through binding.container gets the background. The
                        // later alpha change goes to the separate containerView field.
                        applyItemBackground(container, item)
                        radioGroup.setOnCheckedChangeListener(
                            AncRadioGroupListener(
                                holder,
                                this,
                                check
                            )
                        )
                        (binding.container as FrameLayout).isEnabled = enable
                        (binding.containerView as LinearLayout).alpha = if (enable) 1.0f else 0.25f
                        (binding.leftItem as CompoundLayout).isEnabled = enable
                        (binding.centerItem as CompoundLayout).isEnabled = enable
                        (binding.rightItem as CompoundLayout).isEnabled = enable
                    }
                }
            }

            // container and rootView are the same view, read twice. It receives the background, a
            // click listener with code 1 and the enabled state.
            5 -> {
                if (holder is FrameTextViewHolder && item is DoubleLineTriangleViewData) {
                    val binding = holder.binding
                    val container = binding.a as FrameLayout
                    val rootView: View = binding.a as FrameLayout
                    applyItemBackground(container, item)
                    val title = binding.c as TextView
                    val value = item
                    val enable = value.isAvailable
                    // The second line shows selectedDesc, so the row shows the current choice
                    // under its title.
                    title.text = (value.title)
                    (binding.b as TextView).text = (value.selectedDesc)
                    rootView.setOnClickListener(
                        CfgClickListener(
                            item,
                            this, 1
                        )
                    )
                    Log.i(TAG, "double line with triangle,enable :$enable")
                    rootView.isEnabled = enable
                    (binding.d as RelativeLayout).alpha = if (enable) 1.0f else 0.25f
                }
            }

            6 -> {
                if (holder is FrameBindingHolder && item is DoubleLineSwitchViewData) {
                    // bizType 7 gets the general check listener with code 0, and bizType 22 gets
                    // the low-latency listener. Other bizTypes attach none here, so a recycled
                    // switch keeps its earlier listener.
                    when (item.bizType) {
                        7 -> {
                            val binding = holder.binding
                            val switchView = binding.d as Switch
                            switchView.setOnCheckedChangeListener(CfgCheckedChangeListener(0, item, this))
                            // Computed after the listener is attached but before the shared code
                            // below sets isChecked. It is therefore true exactly when that
                            // assignment will flip the switch and fire the listener just attached.
                            doubleSwitchChanged = (binding.d as Switch).isChecked != item.isSwitchOn
                        }

                        22 -> {
                            (holder.binding.d as Switch).setOnCheckedChangeListener(LowLatencySwitchListener(item, holder, this))
                        }

                        else -> {}
                    }
                    // Runs for every bizType of this viewType. It sets the texts, the enabled
                    // state, the switch state and the 25% dimming when the entry is unavailable.
                    val binding = holder.binding
                    val container = binding.b as FrameLayout
                    applyItemBackground(container, item)
                    (binding.e as TextView).text = (item.title)
                    (binding.c as TextView).text = (item.summary)
                    (binding.b as FrameLayout).isEnabled = item.isAvailable
                    (binding.d as Switch).isChecked = item.isSwitchOn
                    (binding.f as RelativeLayout).alpha = if (item.isAvailable) 1.0f else 0.25f
                }
            }

            8 -> {
                if (holder is FrameItemViewHolder && item is SingleLineArrowViewData) {
                    val binding = holder.binding
                    val title = binding.first as TextView
                    val container: View = binding.root as FrameLayout
                    val viewData = item
                    val subBizType = viewData.bizType
                    val enabled = viewData.isAvailable
                    title.text = (viewData.title)
                    // Only bizTypes 9, 10, 12, 17, 19 and 23 get a click listener, with codes 2,
                    // 3, 6, 4, 1 and 7 in that order. Any other bizType sets none, so a recycled
                    // row keeps its earlier listener.
                    when (subBizType) {
                        9 -> container.setOnClickListener(CfgItemClickListener(this, 2))
                        10 -> container.setOnClickListener(CfgItemClickListener(this, 3))
                        12 -> container.setOnClickListener(CfgItemClickListener(this, 6))
                        17 -> container.setOnClickListener(CfgItemClickListener(this, 4))
                        19 -> container.setOnClickListener(CfgItemClickListener(this, 1))
                        23 -> container.setOnClickListener(CfgItemClickListener(this, 7))
                    }
                    Log.i(TAG, "bitType:$subBizType and enable:$enabled")
                    container.isEnabled = enabled
                    (binding.second as LinearLayout).alpha = if (enabled) 1.0f else 0.25f
                    // The background is applied last, after the enabled state and the alpha.
                    applyItemBackground(container, item)
                }
            }

            9 -> {
                if (holder is LinearTextViewHolder && item is DoubleLineNormalViewData) {
                    val binding = holder.binding
                    val title = binding.c as TextView
                    val container: View = binding.a as LinearLayout
                    val viewData = item

                    val enable = viewData.isAvailable
                    title.text = (viewData.title)
                    (binding.b as TextView).text = (viewData.desc)
                    // bizTypes 13, 18, 20 and 24 map to codes 9, 10, 11 and 12. The same bizType
                    // 13 gets code 5 when it appears as viewType 14.
                    when (viewData.bizType) {
                        13 -> container.setOnClickListener(CfgItemClickListener(this, 9))
                        18 -> container.setOnClickListener(CfgItemClickListener(this, 10))
                        20 -> container.setOnClickListener(CfgItemClickListener(this, 11))
                        24 -> container.setOnClickListener(CfgItemClickListener(this, 12))
                    }
                    container.isEnabled = enable
                    (binding.d as LinearLayout).alpha = if (enable) 1.0f else 0.25f
                    applyItemBackground(container, item)
                }
            }

            11 -> {
                if (holder is LinearItemViewHolder && item is SingleButtonLikeViewData) {
                    val binding = holder.binding
                    val title = binding.titleView as TextView
                    val viewData = item
                    // The whole container is the click target, with code 0 and the entry passed
                    // along.
                    title.text = (viewData.title)
                    (binding.container as LinearLayout).setOnClickListener(
                        CfgClickListener(
                            item,
                            this,
                            0
                        )
                    )
                    val container = binding.container as LinearLayout
                    applyItemBackground(container, item)
                }
            }

            12 -> {
                if (holder is LinearTextItemViewHolder && item is SingleLineProgressViewData) {
                    // The loading flag switches three things together. Example: when loading is
                    // true, loadingTitle shows, the loading view is visible and the button is
                    // invisible; when it is false, normalTitle shows, the loading view is
                    // invisible and the button is visible. INVISIBLE keeps each view's space, so
                    // the row's layout does not shift.
                    item.let { viewData ->
                        val binding = holder.binding
                        val titleView = binding.d as TextView
                        titleView.text = (if (viewData.loading) viewData.loadingTitle else viewData.normalTitle)
                        val loadingView = binding.c as LoadingView
                        loadingView.visibility = if (viewData.loading) View.VISIBLE else View.INVISIBLE
                        val buttonView = binding.b as Button
                        buttonView.text = (viewData.btnTitle)
                        // The listener receives the holder, the entry, this adapter and code 2.
                        buttonView.setOnClickListener(
                            ItemClickListener(
                                holder,
                                item,
                                this,
                                2
                            )
                        )
                        val isLoading = viewData.loading
                        buttonView.visibility = if (!isLoading) View.VISIBLE else View.INVISIBLE
                        val container = binding.a as LinearLayout
                        applyItemBackground(container, item)
                    }
                }
            }

            13 -> {
                if (holder is FrameLabelViewHolder && item is SingleLineSwitchArrowViewData) {
                    val viewData = item
                    val bizType = viewData.bizType

                    // For bizType 8 the title area gets a click listener with code 8, the switch
                    // gets the check listener with code 1, and the root follows the entry's
                    // availability.
                    if (bizType == 8) {
                        val binding = holder.binding
                        val container: View = binding.titleContainer as LinearLayout
                        val switchView: CompoundButton = binding.switchView as Switch
                        container.setOnClickListener(CfgItemClickListener(this, 8))
                        switchView.setOnCheckedChangeListener(CfgCheckedChangeListener(1, item, this))
                        singleSwitchChanged = switchView.isChecked != viewData.switchOn
                        (binding.root as FrameLayout).isEnabled = viewData.isAvailable
                    } else if (bizType == 11) {
                        // For bizType 11 the title area uses CfgClickListener with code 2 and the
                        // switch the check listener with code 2. The root is always enabled,
                        // whatever the entry's availability.
                        val binding = holder.binding
                        val container: View = binding.titleContainer as LinearLayout
                        val switchView: CompoundButton = binding.switchView as Switch
                        container.setOnClickListener(CfgClickListener(item, this, 2))
                        switchView.setOnCheckedChangeListener(CfgCheckedChangeListener(2, item, this))
                        switchChanged = switchView.isChecked != viewData.switchOn
                        (binding.root as FrameLayout).isEnabled = true
                    }
                    // Runs for every bizType of this viewType, including those that get no
                    // listener above.
                    val binding = holder.binding
                    val title = binding.titleView as TextView
                    val switchView = binding.switchView as Switch
                    title.text = (viewData.title)
                    switchView.isEnabled = viewData.isAvailable
                    // This assignment comes after the flag comparisons above. When it changes the
                    // state, it fires whichever check listener the switch holds.
                    switchView.isChecked = viewData.switchOn
                    Log.i(TAG, "itemSwitchStatus:${viewData.switchOn}")
                    (binding.containerView as LinearLayout).alpha = if (viewData.isAvailable) 1.0f else 0.25f
                    val root = binding.root as FrameLayout
                    applyItemBackground(root, item)
                }
            }

            14 -> {
                if (holder is FrameBindingViewHolder && item is DoubleLineArrowRedPointViewData) {
                    val binding = holder.binding
                    val title = binding.e as TextView
                    val container: View = binding.b as FrameLayout
                    val viewData = item
                    val subBizType = viewData.bizType
                    val enabled = viewData.isAvailable
                    // The red point is hidden whenever showRedPoint is false, and shown otherwise.
                    title.text = viewData.title
                    (binding.d as TextView).text = viewData.desc
                    (binding.c as NewMessageView).setHide(!viewData.showRedPoint)
                    // Only bizType 13 gets a click listener here, with code 5. Other bizTypes keep
                    // whatever listener the recycled row had.
                    if (subBizType == 13) {
                        container.setOnClickListener(CfgItemClickListener(this, 5))
                    }
                    Log.i(TAG, "bitType:$subBizType and enable:$enabled")
                    container.isEnabled = enabled
                    (binding.f as RelativeLayout).alpha = if (enabled) 1.0f else 0.25f
                    applyItemBackground(container, item)
                }
            }

            15 -> {
                if (holder is FrameCfgViewHolder && item is SingleLineTextViewData) {
                    val binding = holder.binding
                    val title = binding.titleView as TextView
                    val rootView: View = binding.root as FrameLayout
                    title.text = (item.title)
                    // Only a long press is handled; the listener receives just this adapter. The
                    // row has no short-click listener.
                    rootView.setOnLongClickListener(ReconnectLongClickListener(this))
                    applyItemBackground(rootView, item)
                }
            }

            // Empty category rows have nothing to fill.
            16 -> {}

            else -> {
                (holder as BatteryViewHolder).bindItem(item as BatteryViewData)
            }
        }
    }
}
