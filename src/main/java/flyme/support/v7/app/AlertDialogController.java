/*
 * Holds the content and button state of an alert dialog (title, message, icon, list, custom view
 * and up to three buttons) and sizes and styles its parts. The constructor reads layout ids,
 * paddings and flags from the themed alert dialog style and fixes dialogWidth once, from the
 * shorter screen side. Button sizing and title width computations all start from that width.
 * Visible buttons travel as a bit mask (1 positive, 2 negative, 4 neutral) shared by
 * getDefaultButtonId, computeButtonWidth and both button layout methods. Static helpers walk view
 * trees to find text editors, EditText children and horizontal insets, and resolve view stubs.
 */
package flyme.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.text.method.TransformationMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.meizu.common.animator.MzPressAnimationHelper;
import com.meizu.earphone.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import styleable.Styleables;
import util.DensityUtils;

/**
 * Setters store content in public fields and update only views that are already bound.
 */
public final class AlertDialogController extends AlertControllerBase {
   // Spacing tables, one entry per combination of visible content parts.
   public static final ArrayList SPECS_DEFAULT = new ArrayList();
   public static final ArrayList SPECS_COMPACT = new ArrayList();
   public static final ArrayList SPECS_SPACIOUS = new ArrayList();
   public static final ArrayList SPECS_COMPACT_FLAT = new ArrayList();
   public static final ArrayList SPECS_MINIMAL_FLAT = new ArrayList();
   public static final ArrayList SPECS_DEFAULT_FLAT = new ArrayList();
   public CharSequence neutralButtonText;
   public Message neutralButtonMessage;
   public Drawable neutralButtonIcon;
   public NestedScrollView scrollView;
   public Drawable iconDrawable;
   public ImageView iconView;
   public TextView titleView;
   public TextView messageView;
   public MovementMethod messageMovementMethod;
   public View customTitleView;
   public ListAdapter adapter;
   public int layoutHint;
   /**
    * Holds a button id rather than bits: getDefaultButtonId compares it with -1, -2 and -3.
    */
   public int defaultButtonMask;
   public CharSequence title;
   public boolean isCancelled;
   public CharSequence message;
   public FlymeAlertController.RecycleListView listView;
   public View customView;
   public int viewSpacingLeft;
   public int viewSpacingTop;
   public int viewSpacingRight;
   public int viewSpacingBottom;
   public Button positiveButton;
   public CharSequence positiveButtonText;
   public Message positiveButtonMessage;
   public Drawable positiveButtonIcon;
   public Button negativeButton;
   public CharSequence negativeButtonText;
   public Message negativeButtonMessage;
   public Drawable negativeButtonIcon;
   public Button neutralButton;
   public boolean isCustomTitle;
   public int iconResId;
   public int selectedIndex;
   public int checkedItem;
   public boolean showDividers;
   /**
    * Picks the default button's look. 2 gives red text and a red background, 1 a blue background,
    * 3 a third drawable, and any other value the plain background.
    */
   public int buttonColorScheme;
   public final boolean animationEnabled;
   public final androidx.appcompat.app.c_2 mainHandler;
   public final Context context;
   public final FlymeDialog dialog;
   public final Window window;
   public final androidx.appcompat.app.f_2 alertDialogButtonHandler;
   public final MzPressAnimationHelper animator;
   public final int buttonBarLayoutId;
   public final int buttonLayoutId;
   public final int contentLayoutId;
   public final int listItemLayoutId;
   public final int dividerLayoutId;
   public final boolean isFullScreen;
   public final int minHeight;
   public final int titleIconLayoutId;
   public final boolean stackButtons;
   public boolean isCentered;
   public int contentPaddingLeft;
   public int contentPaddingTop;
   public int contentPaddingRight;
   public int contentPaddingBottom;
   /**
    * Width in pixels that the content fits into, fixed at construction.
    */
   public final int dialogWidth;
   public final float dimAmount;
   public final int dividerHeight;

   static {
      // Each table has eight entries whose first arguments are the values 0 through 7, one entry
      // per value.
      SPECS_DEFAULT.add(new ButtonSpec(7, 38, 24, 38, 24));
      SPECS_DEFAULT.add(new ButtonSpec(3, 38, 22, 0, 24));
      SPECS_DEFAULT.add(new ButtonSpec(5, 38, 0, 38, 24));
      SPECS_DEFAULT.add(new ButtonSpec(1, 38, 0, 0, 24));
      SPECS_DEFAULT.add(new ButtonSpec(6, 0, 26, 38, 24));
      SPECS_DEFAULT.add(new ButtonSpec(2, 0, 0, 0, 0));
      SPECS_DEFAULT.add(new ButtonSpec(4, 0, 0, 10, 24));
      SPECS_DEFAULT.add(new ButtonSpec(0, 10, 0, 0, 24));
      SPECS_COMPACT.add(new ButtonSpec(7, 38, 22, 38, 24));
      SPECS_COMPACT.add(new ButtonSpec(3, 38, 6, 0, 24));
      SPECS_COMPACT.add(new ButtonSpec(5, 38, 0, 38, 24));
      SPECS_COMPACT.add(new ButtonSpec(1, 38, 0, 0, 24));
      SPECS_COMPACT.add(new ButtonSpec(6, 0, 26, 38, 24));
      SPECS_COMPACT.add(new ButtonSpec(2, 0, 0, 0, 0));
      SPECS_COMPACT.add(new ButtonSpec(4, 0, 0, 10, 24));
      SPECS_COMPACT.add(new ButtonSpec(0, 10, 0, 0, 24));
      SPECS_SPACIOUS.add(new ButtonSpec(7, 38, 38, 38, 24));
      SPECS_SPACIOUS.add(new ButtonSpec(3, 38, 22, 0, 24));
      SPECS_SPACIOUS.add(new ButtonSpec(5, 38, 0, 38, 24));
      SPECS_SPACIOUS.add(new ButtonSpec(1, 38, 0, 0, 24));
      SPECS_SPACIOUS.add(new ButtonSpec(6, 0, 0, 38, 24));
      SPECS_SPACIOUS.add(new ButtonSpec(2, 0, 0, 0, 0));
      SPECS_SPACIOUS.add(new ButtonSpec(4, 0, 0, 10, 24));
      SPECS_SPACIOUS.add(new ButtonSpec(0, 10, 0, 0, 24));
      SPECS_DEFAULT_FLAT.add(new ButtonSpec(7, 38, 22, 12, 0));
      SPECS_DEFAULT_FLAT.add(new ButtonSpec(3, 38, 26, 0, 0));
      SPECS_DEFAULT_FLAT.add(new ButtonSpec(5, 38, 0, 12, 0));
      SPECS_DEFAULT_FLAT.add(new ButtonSpec(1, 38, 24, 0, 0));
      SPECS_DEFAULT_FLAT.add(new ButtonSpec(6, 0, 26, 12, 0));
      SPECS_DEFAULT_FLAT.add(new ButtonSpec(2, 0, 0, 0, 0));
      SPECS_DEFAULT_FLAT.add(new ButtonSpec(4, 0, 0, 0, 0));
      SPECS_DEFAULT_FLAT.add(new ButtonSpec(0, 10, 0, 0, 24));
      SPECS_COMPACT_FLAT.add(new ButtonSpec(7, 24, 12, 12, 0));
      SPECS_COMPACT_FLAT.add(new ButtonSpec(3, 38, 26, 0, 0));
      SPECS_COMPACT_FLAT.add(new ButtonSpec(5, 38, 0, 12, 0));
      SPECS_COMPACT_FLAT.add(new ButtonSpec(1, 38, 24, 0, 0));
      SPECS_COMPACT_FLAT.add(new ButtonSpec(6, 0, 26, 12, 0));
      SPECS_COMPACT_FLAT.add(new ButtonSpec(2, 0, 0, 0, 0));
      SPECS_COMPACT_FLAT.add(new ButtonSpec(4, 0, 0, 0, 0));
      SPECS_COMPACT_FLAT.add(new ButtonSpec(0, 10, 0, 0, 24));
      SPECS_MINIMAL_FLAT.add(new ButtonSpec(7, 24, 12, 0, 0));
      SPECS_MINIMAL_FLAT.add(new ButtonSpec(3, 24, 12, 0, 0));
      SPECS_MINIMAL_FLAT.add(new ButtonSpec(5, 24, 0, 0, 0));
      SPECS_MINIMAL_FLAT.add(new ButtonSpec(1, 24, 0, 0, 24));
      SPECS_MINIMAL_FLAT.add(new ButtonSpec(6, 0, 0, 0, 0));
      SPECS_MINIMAL_FLAT.add(new ButtonSpec(2, 0, 0, 0, 0));
      SPECS_MINIMAL_FLAT.add(new ButtonSpec(4, 0, 0, 0, 0));
      SPECS_MINIMAL_FLAT.add(new ButtonSpec(0, 10, 0, 0, 24));
   }

   public AlertDialogController(Context context, FlymeDialog dialog, Window window) {
      super(context, dialog);
      this.isCustomTitle = false;
      this.iconResId = 0;
      this.selectedIndex = -1;
      this.checkedItem = 0;
      this.showDividers = true;
      this.buttonColorScheme = 1;
      this.animationEnabled = true;
      // Field order matters: context is assigned before getScreenHeight runs, because that method
      // reads this.context.
      this.mainHandler = new androidx.appcompat.app.c_2(6, this);
      this.context = context;
      this.dialog = dialog;
      this.window = window;
      // The handler receives the dialog only through a WeakReference.
      androidx.appcompat.app.f_2 buttonHandler = new androidx.appcompat.app.f_2(3);
      buttonHandler.b = new WeakReference<>(dialog);
      this.alertDialogButtonHandler = buttonHandler;
      this.animator = new MzPressAnimationHelper();
      // Indexes follow the Styleables.AlertDialog array, and the defaults (0, false, or 48dp
      // converted to pixels) apply when the style leaves an entry unset. The array is recycled
      // below, so every read must come before that call.
      TypedArray array = context.obtainStyledAttributes(null, Styleables.AlertDialog, R.attr.alertDialogStyle, 0);
      this.buttonBarLayoutId = array.getResourceId(0, 0);
      this.buttonLayoutId = array.getResourceId(2, 0);
      this.contentLayoutId = array.getResourceId(5, 0);
      array.getResourceId(6, 0);
      this.listItemLayoutId = array.getResourceId(19, 0);
      this.dividerLayoutId = array.getResourceId(4, 0);
      array.getResourceId(7, 0);
      array.getResourceId(16, 0);
      array.getResourceId(17, 0);
      this.isFullScreen = true;
      this.minHeight = array.getDimensionPixelSize(10, DensityUtils.dipToPx(context, 48.0F));
      this.titleIconLayoutId = array.getResourceId(3, 0);
      this.stackButtons = array.getBoolean(8, false);
      this.isCentered = array.getBoolean(11, false);
      this.contentPaddingLeft = array.getDimensionPixelSize(12, 0);
      this.contentPaddingTop = array.getDimensionPixelSize(13, 0);
      this.contentPaddingRight = array.getDimensionPixelSize(14, 0);
      this.contentPaddingBottom = array.getDimensionPixelSize(15, 0);
      array.recycle();
      // Feature 1 is Window.FEATURE_NO_TITLE, so the window draws no platform title bar.
      dialog.supportRequestWindowFeature(1);
      WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
      int screenWidth;
      // Without a WindowManager the resource display metrics supply the width; otherwise the
      // default display's metrics do.
      if (windowManager == null) {
         DisplayMetrics metrics = context.getResources().getDisplayMetrics();
         screenWidth = metrics.widthPixels;
      } else {
         DisplayMetrics metrics = new DisplayMetrics();
         windowManager.getDefaultDisplay().getMetrics(metrics);
         screenWidth = metrics.widthPixels;
      }

      int screenHeight = this.getScreenHeight();
      // Shorter screen side minus the margin on both sides. For example, 1080 x 2340 with a 24 px
      // margin gives 1080 - 48 = 1032.
      this.dialogWidth = Math.min(screenWidth, screenHeight) - context.getResources().getDimensionPixelOffset(R.dimen.mz_alert_dialog_margin_bottom_to_screen) * 2;
      this.dimAmount = 1.0F;
      this.dividerHeight = context.getResources().getDimensionPixelOffset(R.dimen.mz_alert_dialog_divider_height);
   }

   /**
    * Returns true if the view or any descendant reports itself a text editor through
    * onCheckIsTextEditor. Children are checked last to first, and the search stops at the first
    * hit. A non-ViewGroup view that is not an editor gives false.
    */
   public static boolean canTextInput(View view) {
      if (view.onCheckIsTextEditor()) {
         return true;
      }

      if (!(view instanceof ViewGroup)) {
         return false;
      }

      ViewGroup group = (ViewGroup)view;
      int childCount = group.getChildCount();
      while (childCount > 0) {
         childCount--;
         if (canTextInput(group.getChildAt(childCount))) {
            return true;
         }
      }

      return false;
   }

   // Looked up by reflection so it also runs where the method is not in the SDK stubs.
   public static void disableFallbackLineSpacing(TextView view) {
      try {
         Class[] parameterTypes = new Class[]{boolean.class};
         TextView.class.getDeclaredMethod("setFallbackLineSpacing", parameterTypes).invoke(view, Boolean.FALSE);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Depth-first, pre-order search that returns the first EditText, which is the view itself if it
    * is one. A null input or no match returns null.
    */
   public static View findEditText(View view) {
      if (view != null) {
         if (view instanceof EditText) {
            return view;
         }

         if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup)view;
            for (int index = 0; index < group.getChildCount(); index++) {
               View found = findEditText(group.getChildAt(index));
               if (found != null) {
                  return found;
               }
            }
         }
      }

      return null;
   }

   /**
    * Applies the view's transformation method first, so the measured text matches what is drawn.
    * It then measures each newline-separated line with the view's paint and keeps the largest
    * width, truncated to int. Only explicit newlines split lines, not wrapping, and empty text
    * gives 0.
    */
   public static int measureMaxLineWidth(TextView view, CharSequence text) {
      TransformationMethod transformationMethod = view.getTransformationMethod();
      CharSequence displayed = text;
      if (transformationMethod != null) {
         displayed = transformationMethod.getTransformation(text, view);
      }

      String[] lines = displayed.toString().split("\n");
      int maxWidth = 0;

      for (String line : lines) {
         maxWidth = Math.max(maxWidth, (int)view.getPaint().measureText(line));
      }

      return maxWidth;
   }

   /**
    * True when any view on the path has a nonzero left margin, or a non-EditText view has left
    * padding; otherwise it climbs to the parent and repeats. The climb stops and returns false at
    * a parent with id customPanel, which is not itself tested, or when the parent is not a
    * ViewGroup.
    */
   public static boolean hasHorizontalInset(View view) {
      // && binds tighter than ||, so the EditText exclusion applies only to the padding test,
      // while a left margin counts for any view.
      if (!(view instanceof EditText) && view.getPaddingLeft() != 0 || view.getLayoutParams() != null
            && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
            && ((ViewGroup.MarginLayoutParams)view.getLayoutParams()).leftMargin != 0) {
         return true;
      }

      if (view.getParent() instanceof ViewGroup) {
         ViewGroup parent = (ViewGroup)view.getParent();
         if (parent.getId() != R.id.customPanel) {
            return hasHorizontalInset(parent);
         }
      }

      return false;
   }

   /**
    * Reports only whether an EditText exists. The group itself is not tested, only its descendants
    * at any depth.
    */
   public static boolean containsEditText(ViewGroup group) {
      int childCount = group.getChildCount();

      for (int index = 0; index < childCount; ++index) {
         View child = group.getChildAt(index);
         if (child instanceof EditText) {
            return true;
         }

         if (child instanceof ViewGroup && containsEditText((ViewGroup)child)) {
            return true;
         }
      }

      return false;
   }

   /**
    * Each indicator is VISIBLE while content can still scroll that way, and otherwise INVISIBLE,
    * which keeps its layout space. -1 tests upward and 1 downward; null indicators are skipped.
    */
   public static void updateScrollIndicators(View scrollable, View topIndicator, View bottomIndicator) {
      if (topIndicator != null) {
         topIndicator.setVisibility(scrollable.canScrollVertically(-1) ? 0 : 4);
      }

      if (bottomIndicator != null) {
         bottomIndicator.setVisibility(scrollable.canScrollVertically(1) ? 0 : 4);
      }

   }

   /**
    * Returns view, inflating it if it is a ViewStub, and detaches fallback from its parent. When
    * view is null, fallback is used the same way instead. The result is cast to ViewGroup, so the
    * chosen view must be one or inflate to one. A null view with a null fallback returns null.
    */
   public static ViewGroup resolveViewStub(View view, View fallback) {
      if (view == null) {
         return (ViewGroup)(fallback instanceof ViewStub ? ((ViewStub)fallback).inflate() : fallback);
      }

      if (fallback != null) {
         ViewParent parent = fallback.getParent();
         if (parent instanceof ViewGroup) {
            ((ViewGroup)parent).removeView(fallback);
         }
      }

      return (ViewGroup)(view instanceof ViewStub ? ((ViewStub)view).inflate() : view);
   }

   /**
    * A caller-supplied message takes precedence over the listener. With only a listener, a message
    * keyed by which is obtained from the handler; with neither, the stored message is null. which
    * must be BUTTON_POSITIVE (-1), BUTTON_NEGATIVE (-2) or BUTTON_NEUTRAL (-3), or this throws.
    * Only fields change; no view is touched.
    */
   @Override
   public final void setButton(int which, CharSequence text, DialogInterface.OnClickListener listener, Message message, Drawable icon) {
      Message buttonMessage = message;
      if (message == null && listener != null) {
         buttonMessage = this.alertDialogButtonHandler.obtainMessage(which, listener);
      }

      if (which != -3) {
         if (which != -2) {
            if (which == -1) {
               this.positiveButtonText = text;
               this.positiveButtonMessage = buttonMessage;
               this.positiveButtonIcon = icon;
            } else {
               throw new IllegalArgumentException("Button does not exist");
            }
         } else {
            this.negativeButtonText = text;
            this.negativeButtonMessage = buttonMessage;
            this.negativeButtonIcon = icon;
         }
      } else {
         this.neutralButtonText = text;
         this.neutralButtonMessage = buttonMessage;
         this.neutralButtonIcon = icon;
      }

   }

   @Override
   public final void setIcon(int resId) {
      this.iconDrawable = null;
      this.iconResId = resId;
      ImageView view = this.iconView;
      if (view != null) {
         if (resId != 0) {
            view.setVisibility(0);
            this.iconView.setImageResource(this.iconResId);
         } else {
            view.setVisibility(8);
         }
      }

   }

   @Override
   public final void setIcon(Drawable drawable) {
      this.iconDrawable = drawable;
      this.iconResId = 0;
      ImageView view = this.iconView;
      if (view != null) {
         if (drawable != null) {
            view.setVisibility(0);
            this.iconView.setImageDrawable(drawable);
         } else {
            view.setVisibility(8);
         }
      }

   }

   /**
    * Press animation is set up only when buttons are not stacked, no list view is present and
    * animationEnabled is set.
    */
   public final void animateViewIn(View view) {
      MzPressAnimationHelper animator = this.animator;
      if (animator != null && !this.stackButtons && this.listView == null && this.animationEnabled) {
         animator.setupPressAnimation(view, false);
      }
   }

   /**
    * Sizes a visible button for a single row: computeButtonWidth gives the width, with a fixed
    * height, centered text (gravity 17 is Gravity.CENTER) and horizontal padding. which uses the
    * same bit values as visibleButtons. Null or non-VISIBLE buttons are left alone, and the
    * LayoutParams cast requires a LinearLayout parent.
    */
   public final void layoutHorizontalButton(Button button, int which, int visibleButtons, boolean isDefault) {
      if (button != null && button.getVisibility() == 0) {
         LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)button.getLayoutParams();
         params.width = computeButtonWidth(visibleButtons);
         Context context = this.context;
         params.height = context.getResources().getDimensionPixelOffset(R.dimen.mz_alert_dialog_horizontal_button_height);
         button.setGravity(17);
         int padding = context.getResources().getDimensionPixelOffset(R.dimen.mz_alert_dialog_button_padding);
         button.setPadding(padding, 0, padding, 0);
         // The neutral button gets the gap as start margin when the negative one is visible. The
         // positive button gets it when either other one is. With all three visible, neutral and
         // positive get the margin and negative does not.
         if (which == 4) {
            if ((visibleButtons & 2) != 0) {
               params.setMarginStart(context.getResources().getDimensionPixelOffset(R.dimen.mz_alert_dialog_button_margin_start));
            }
         } else if (which == 1 && ((visibleButtons & 2) != 0 || (visibleButtons & 4) != 0)) {
            params.setMarginStart(context.getResources().getDimensionPixelOffset(R.dimen.mz_alert_dialog_button_margin_start));
         }

         // Only the default button takes the scheme's background, and scheme 2 also changes its
         // text color. Every other button gets the plain background.
         if (isDefault) {
            int colorScheme = this.buttonColorScheme;
            if (colorScheme == 2) {
               button.setTextColor(context.getResources().getColor(R.color.mz_alert_dialog_delete_button_color));
               button.setBackgroundResource(R.drawable.mz_alert_dialog_button_bg_radius_red);
            } else if (colorScheme == 1) {
               button.setBackgroundResource(R.drawable.mz_alert_dialog_button_bg_radius_blue);
            } else if (colorScheme == 3) {
               button.setBackgroundResource(R.drawable.mz_alert_dialog_button_bg_radius_polestar);
            } else {
               button.setBackgroundResource(R.drawable.mz_alert_dialog_button_bg_radius);
            }
         } else {
            button.setBackgroundResource(R.drawable.mz_alert_dialog_button_bg_radius);
         }
      }

   }

   /**
    * Has two modes. Without stacked buttons and with no list, a visible button takes the inner
    * width (dialogWidth minus twice the normal start margin), a fixed height and scheme styling.
    * Otherwise it fills the parent width with the action height and a rectangular background, and
    * is attached to the press animator. Padding is applied in both modes.
    */
   public final void layoutVerticalButton(Button button, int which, int visibleButtons, boolean isDefault) {
      if (button != null && button.getVisibility() == 0) {
         Context context = this.context;
         int padding = context.getResources().getDimensionPixelOffset(R.dimen.mz_alert_dialog_button_padding);
         button.setPadding(padding, 0, padding, 0);
         if (!this.stackButtons && this.listView == null) {
            int normalMarginStart = context.getResources().getDimensionPixelOffset(R.dimen.mz_alert_dialog_normal_margin_start);
            int buttonMargin = context.getResources().getDimensionPixelOffset(R.dimen.mz_alert_dialog_button_margin_start);
            int width = this.dialogWidth - normalMarginStart * 2;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)button.getLayoutParams();
            params.width = width;
            params.height = context.getResources().getDimensionPixelOffset(R.dimen.mz_alert_dialog_vertical_button_height);
            // Top margins separate the column: neutral gets one when positive is visible, and
            // negative gets one when neutral or positive is.
            if (which == 4) {
               if ((visibleButtons & 1) != 0) {
                  params.topMargin = buttonMargin;
               }
            } else if (which == 2 && ((visibleButtons & 4) != 0 || (visibleButtons & 1) != 0)) {
               params.topMargin = buttonMargin;
            }

            if (isDefault) {
               int colorScheme = this.buttonColorScheme;
               if (colorScheme == 2) {
                  button.setTextColor(context.getResources().getColor(R.color.mz_alert_dialog_delete_button_color));
                  button.setBackgroundResource(R.drawable.mz_alert_dialog_button_bg_radius_red);
               } else if (colorScheme == 1) {
                  button.setBackgroundResource(R.drawable.mz_alert_dialog_button_bg_radius_blue);
               } else if (colorScheme == 3) {
                  button.setBackgroundResource(R.drawable.mz_alert_dialog_button_bg_radius_polestar);
               } else {
                  button.setBackgroundResource(R.drawable.mz_alert_dialog_button_bg_radius);
               }
            } else {
               button.setBackgroundResource(R.drawable.mz_alert_dialog_button_bg_radius);
            }
            // Returning here keeps the full-width styling below from overriding the settings
            // above.
            return;
         }

         LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)button.getLayoutParams();
         params.width = -1;
         params.height = context.getResources().getDimensionPixelOffset(R.dimen.mz_alert_dialog_vertical_action_button_height);
         button.setBackgroundResource(R.drawable.mz_alert_dialog_button_bg_rectange);
         this.animator.attachWithTag(button, 2, false);
      }

   }

   /**
    * The preferred id in defaultButtonMask wins when that button is visible; otherwise positive,
    * then neutral, then negative. Returns the matching bit (1, 4 or 2), or 0 when no button is
    * visible. For example, a mask of -2 with visibleButtons 5 (positive and neutral) passes over
    * negative and returns 1.
    */
   public final int getDefaultButtonId(int visibleButtons) {
      int defaultButton = this.defaultButtonMask;
      if (defaultButton == -1 && (visibleButtons & 1) != 0) {
         return 1;
      } else if (defaultButton == -2 && (visibleButtons & 2) != 0) {
         return 2;
      } else if (defaultButton == -3 && (visibleButtons & 4) != 0) {
         return 4;
      } else if ((visibleButtons & 1) != 0) {
         return 1;
      } else if ((visibleButtons & 4) != 0) {
         return 4;
      } else {
         return (visibleButtons & 2) != 0 ? 2 : 0;
      }
   }

   /**
    * Splits the inner width evenly after removing one gap between each pair of visible buttons.
    * For example, dialogWidth 1032, a normal margin of 48, a gap of 24 and three buttons give
    * (1032 - 96 - 48) / 3 = 296. Integer division drops any remainder. With no buttons the whole
    * inner width is returned, so there is no division by zero.
    */
   public final int computeButtonWidth(int visibleButtons) {
      Context context = this.context;
      int normalMarginStart = context.getResources().getDimensionPixelOffset(R.dimen.mz_alert_dialog_normal_margin_start);
      int buttonMargin = context.getResources().getDimensionPixelOffset(R.dimen.mz_alert_dialog_button_margin_start);
      int buttonCount;
      if ((visibleButtons & 4) != 0) {
         buttonCount = 1;
      } else {
         buttonCount = 0;
      }

      if ((visibleButtons & 2) != 0) {
         ++buttonCount;
      }

      if ((visibleButtons & 1) != 0) {
         ++buttonCount;
      }

      int width = this.dialogWidth;
      if (buttonCount == 0) {
         return width - normalMarginStart * 2;
      } else {
         int gaps = 0;
         if (buttonCount > 0) {
            gaps = buttonMargin * (buttonCount - 1);
         }

         return (width - normalMarginStart * 2 - gaps) / buttonCount;
      }
   }

   /**
    * getRealMetrics includes system decoration areas, unlike the getMetrics width read in the
    * constructor. Falls back to the resource metrics when there is no WindowManager.
    */
   public final int getScreenHeight() {
      Context context = this.context;
      WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
      if (windowManager == null) {
         return context.getResources().getDisplayMetrics().heightPixels;
      } else {
         DisplayMetrics metrics = new DisplayMetrics();
         windowManager.getDefaultDisplay().getRealMetrics(metrics);
         return metrics.heightPixels;
      }
   }

   /**
    * Width left for the title text: dialogWidth minus the margins and padding of the title
    * template and title view, and minus the icon's padded size and margins. With an empty title
    * nothing is subtracted and dialogWidth is returned. Otherwise title_template must exist in the
    * window and titleView must be bound, both with LinearLayout params.
    */
   public final int getAvailableTitleWidth() {
      int iconWidth = 0;
      int margins;
      int paddings;
      if (!TextUtils.isEmpty(this.title)) {
         View titleTemplate = this.window.findViewById(R.id.title_template);
         LinearLayout.LayoutParams templateParams = (LinearLayout.LayoutParams)titleTemplate.getLayoutParams();
         int templateMargins = templateParams.leftMargin + templateParams.rightMargin;
         LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams)this.titleView.getLayoutParams();
         margins = titleParams.leftMargin + titleParams.rightMargin + templateMargins;
         paddings = this.titleView.getPaddingLeft() + this.titleView.getPaddingRight()
               + titleTemplate.getPaddingLeft() + titleTemplate.getPaddingRight();
         // An icon that is set but not shown (null or non-VISIBLE view) takes no width. An icon 48
         // wide with no padding and margins of 0 and 16 takes 64.
         if (this.iconResId != 0 || this.iconDrawable != null) {
            ImageView icon = this.iconView;
            if (icon != null && icon.getVisibility() == 0) {
               int iconSize = this.context.getResources().getDimensionPixelSize(R.dimen.mz_alert_dialog_title_icon_width);
               int iconBox = this.iconView.getPaddingLeft() + this.iconView.getPaddingRight() + iconSize;
               LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams)this.iconView.getLayoutParams();
               iconWidth = iconParams.leftMargin + iconParams.rightMargin + iconBox;
            }
         }
      } else {
         paddings = 0;
         margins = 0;
      }

      // For example, dialogWidth 1032, title margins 24 + 24, no padding and a 64 px icon give
      // 1032 - 112 = 920.
      int occupied = paddings + margins + iconWidth;
      return this.dialogWidth - occupied;
   }
}
