/*
 * Vertical RecyclerView wheel that shows a fixed number of rows, snaps one item to the centre and
 * reports it as current. setData wraps a string list in TextItemAdapter and LoopingAdapter, then
 * scrolls so the chosen index lands in the middle row. updateItemsStyle, called from setData,
 * setCurrentItem and the initial layout listener, finds the centred child and records it. While
 * the user scrolls it also plays a tick through SoundPoolHelper and gives haptic feedback, and it
 * shrinks and recolours rows by their distance from the centre. The sound thread starts in
 * onAttachedToWindow and is torn down in onDetachedFromWindow; onDraw can draw a flag label beside
 * the centred text.
 */
package com.meizu.common.picker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Binder;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.PermissionChecker;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import anim.ColorEvaluator;
import styleable.Styleables;
import app.cache.FlymeCompat;

import com.meizu.earphone.R;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends RecyclerView {
    public RecyclerView.Adapter adapter;
    /**
     * Vertical middle of the view in its own coordinates, set in onLayout; it is zero until the
     * first layout, and row scaling is skipped while it is zero.
     */
    public int centerY;
    /**
     * TextSetter callbacks collected by addChangeListener; the list is created on first use.
     */
    public ArrayList changeListeners;
    /**
     * Last list given to setData, kept so that equal data is not reloaded.
     */
    public List currentData;
    /**
     * Child last found in the centre band; updateFlagPosition measures the text inside it.
     */
    public View selectedView;
    /**
     * Registered only after the first layout, by InitialLayoutListener.
     */
    public final WheelScrollListener scrollListener = new WheelScrollListener(this);
    public int itemCount;
    /**
     * itemCount / 2, the number of rows above the centre; setData and setCurrentItem subtract it
     * so the chosen item sits in the middle row. Example: 5 rows gives 2.
     */
    public int halfItemCount;
    public int itemHeight;
    /**
     * itemHeight * itemCount; when it is nonzero, onMeasure forces exactly this height.
     */
    public int totalHeight;
    /**
     * True while scrolling comes from touch, fling or an item click; sound and haptic feedback
     * fire only then, and programmatic positioning clears it.
     */
    public boolean userScrolling;
    public LinearLayoutManager layoutManager;
    /**
     * Adapter position of the centred item; with looping data this is a large virtual position,
     * equal to the list index only modulo the list size.
     */
    public int currentPosition;
    public boolean drawFlagEnabled = false;
    public String flagText;
    public float flagTextX;
    public float flagTextY;
    public final Paint flagPaint;
    public final int selectedTextColor;
    public final int unselectedTextColor;
    public final Context context;
    public final LinearSnapHelper snapHelper;
    public static final int DEFAULT_VALUE;
    /**
     * Top and bottom of the centre band, set in onLayout.
     */
    public final int[] visibleBounds = new int[2];
    /**
     * Character count of the first data item; updateFlagPosition measures two digits when it is 2
     * and four digits otherwise.
     */
    public int textLength = 2;
    /**
     * Time of the last feedback, used by the per-model throttle in updateItemsStyle.
     */
    public long lastVibrateTime;
    /**
     * Created once per picker and reused across attach and detach cycles.
     */
    public final SoundPoolHelper soundHelper;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Reads item height, text colours, row count, and flag colour and size from the wheel style,
     * falling back to resource values.
     */
    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.mzWheelPickerStyle);
        setOverScrollMode(2);
        this.context = context;
        int[] styleable = Styleables.WHEEL_PICKER;
        TypedArray array = context.obtainStyledAttributes(attrs, styleable, R.attr.mzWheelPickerStyle, 0);
        saveAttributeDataForStyleable(context, styleable, attrs, array, R.attr.mzWheelPickerStyle, 0);
        this.itemHeight = array.getDimensionPixelOffset(3, context.getResources().getDimensionPixelSize(R.dimen.mc_picker_select_item_height));
        this.selectedTextColor = array.getColor(5, context.getResources().getColor(R.color.fd_sys_color_on_surface_default));
        this.unselectedTextColor = array.getColor(4, context.getResources().getColor(R.color.fd_sys_color_on_surface_variant_default));
        int itemCount = array.getInt(2, 5);
        int flagTextColor = array.getColor(0, -16777216);
        int flagTextSize = array.getDimensionPixelSize(1, context.getResources().getDimensionPixelSize(R.dimen.mc_picker_text_size));
        // Must run after itemHeight is read, because it computes totalHeight from it; a count of 0
        // leaves all derived values at zero.
        setItemCount(itemCount);
        this.flagPaint = new Paint(1);
        this.flagPaint.setColor(flagTextColor);
        this.flagPaint.setTextSize(flagTextSize);
        this.flagPaint.setFakeBoldText(true);
        // The scroll listener and the first styling wait until children have been laid out.
        getViewTreeObserver().addOnGlobalLayoutListener(new InitialLayoutListener(this));
        SoundPoolHelper soundPoolHelper = new SoundPoolHelper();
        soundPoolHelper.handler = null;
        soundPoolHelper.looper = null;
        soundPoolHelper.lastPlayTime = 0L;
        this.soundHelper = soundPoolHelper;
        // Goes through the override below, so the layoutManager field is filled as well.
        setLayoutManager(new LinearLayoutManager(context));
        this.snapHelper = new LinearSnapHelper();
        // The snap helper keeps one item aligned to the centre after flings and item clicks.
        this.snapHelper.attachToRecyclerView(this);
        setVerticalFadingEdgeEnabled(true);
        // Fading edges one item tall dim the outer rows.
        setFadingEdgeLength(this.itemHeight);
        post(new androidx.activity.b_2(9, this));
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        super.setLayoutManager(layoutManager);
        // The cast needs a LinearLayoutManager; any other non-null manager throws
        // ClassCastException.
        this.layoutManager = (LinearLayoutManager) layoutManager;
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter;
        // Gives the looping adapter a way back to this picker for item clicks.
        if (adapter instanceof LoopingAdapter) {
            ((LoopingAdapter) adapter).pickerHolder = new WheelPickerHolder(this);
        }
    }

    // A looping wheel starts near the middle of its virtual range so it can scroll both ways.
    private int getInitialPosition() {
        if (this.adapter instanceof LoopingAdapter) {
            LoopingAdapter loopingAdapter = (LoopingAdapter) this.adapter;
            TextItemAdapter adapter = loopingAdapter.dataAdapter;
            if (loopingAdapter.looping) {
                // Example: with 12 items, MAX_VALUE / 24 = 89478485, times 12 = 1073741820. That
                // is about half the range and a multiple of 12, so it maps to item 0. Empty looping
                // data starts at 0.
                if (adapter.getItemCount() > 0) {
                    int nearLoopCount = (Integer.MAX_VALUE / (adapter.getItemCount() * 2));
                    return adapter.getItemCount() * nearLoopCount;
                }
            }
        }
        return 0;
    }

    /**
     * Walks the attached children and records as current the child whose centre lies inside
     * visibleBounds. It then rescales and recolours every row by its distance from centerY.
     */
    public final void updateItemsStyle() {
        LinearLayoutManager linearLayoutManager = this.layoutManager;
        if (linearLayoutManager != null) {
            int childCount = linearLayoutManager.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = this.layoutManager.getChildAt(i);
                if (child == null) {
                    Log.w("WheelPicker", "wtf! child was null.");
                } else {
                    int adapterPosition = getChildAdapterPosition(child);
                    int top = child.getTop();
                    int yPoint = child.getHeight() / 2;
                    int locY = top + yPoint;
                    int yCheckPoint = this.itemHeight / 2;
                    // A child becomes current only when its whole item-height band fits inside the
                    // centre band and its position differs from the current one. Example: with
                    // bounds 180..320 and itemHeight 100, a child qualifies only when its centre
                    // is strictly between 230 and 270.
                    if ((locY - yCheckPoint > this.visibleBounds[0]) && (locY + yCheckPoint < this.visibleBounds[1]) && this.currentPosition != adapterPosition) {
                        if (this.userScrolling) {
                            SoundPoolHelper soundPoolHelper = this.soundHelper;
                            Handler handler = soundPoolHelper.handler;
                            if (handler != null) {
                                // The tick is posted to the sound thread; until that thread has
                                // published its handler, no sound plays.
                                handler.post(new SoundTask(soundPoolHelper, 1));
                            }
                        }
                        this.currentPosition = adapterPosition;
                        this.selectedView = child;
                        if (this.userScrolling) {
                            // On the m2392 model, feedback is given at most once every 15 ms.
                            boolean tooSoon = false;
                            if ("m2392".equalsIgnoreCase(FlymeCompat.getDeviceModel())) {
                                long now = System.currentTimeMillis();
                                if (now - this.lastVibrateTime < 15) {
                                    tooSoon = true;
                                } else {
                                    this.lastVibrateTime = now;
                                }
                            }
                            if (!tooSoon) {
                                // Devices with a haptic motor use the view's haptic feedback;
                                // others fall back to a 50 ms one-shot vibration, and only when
                                // the VIBRATE permission is granted.
                                if (FlymeCompat.hasHapticMotor()) {
                                    performHapticFeedback(21000);
                                } else {
                                    Context context = getContext();
                                    Vibrator vibrator = (Vibrator) context.getSystemService("vibrator");
                                    // A package name is passed only when the calling process is
                                    // this one.
                                    String packageName = Binder.getCallingPid() == android.os.Process.myPid() ? context.getPackageName() : null;
                                    if (PermissionChecker.checkPermission(context, "android.permission.VIBRATE", Binder.getCallingPid(), Binder.getCallingUid(), packageName) == 0) {
                                        vibrator.vibrate(VibrationEffect.createOneShot(50L, 2));
                                    }
                                }
                            }
                        }
                    }
                    if (child instanceof ViewGroup) {
                        ViewGroup v = (ViewGroup) child;
                        if (v.getChildCount() > 0) {
                            View firstChild = v.getChildAt(0);
                            float scaleX = 1.0f;
                            if (this.centerY == 0 || this.itemHeight == 0) {
                                Log.w("WheelPicker", "mLocYCenter nor itemHeight init, mLocYCenter:" + this.centerY + ",itemHeight:" + this.itemHeight);
                            } else {
                                int distance = Math.abs(locY - this.centerY);
                                int position = this.itemHeight;
                                // Scale falls by 0.15 per item of distance, with whole items and
                                // the remainder added separately. Example: itemHeight 100 and
                                // distance 150 give 1 - 0.15 - 0.075 = 0.775.
                                float scaleX2 = 1.0f - ((distance / position) * 0.15f);
                                scaleX = scaleX2 - (((float) (distance % position) / position) * 0.15f);
                            }
                            // Clamped at zero, which is reached at about 6.7 items from the
                            // centre.
                            float scale = Math.max(0.0f, scaleX);
                            firstChild.setScaleX(scale);
                            firstChild.setScaleY(scale);
                            if (firstChild instanceof ViewGroup) {
                                ViewGroup v1 = (ViewGroup) firstChild;
                                if (v1.getChildCount() > 0) {
                                    View tv_center = v1.getChildAt(0);
                                    if (tv_center instanceof TextView) {
                                        int distanceToEnd = Math.abs(this.centerY - locY);
                                        // The blend factor is 0 at the centre and rises to 1 at
                                        // one item away and beyond; for example, 50 px off with
                                        // itemHeight 100 gives 0.5.
                                        float f = distanceToEnd < this.itemHeight ? (float) distanceToEnd / this.itemHeight : 1.0f;
                                        ((TextView) tv_center).setTextColor(ColorEvaluator.evaluate(f, Integer.valueOf(this.selectedTextColor), Integer.valueOf(this.unselectedTextColor)).intValue());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Places the flag label just right of the centred text. X is half of the view width plus the
     * width of "00" or "0000", plus 4 dp, so the label clears a centred number of that width.
     */
    public final void updateFlagPosition() {
        TextView textView = findTextView(this.selectedView);
        if (textView != null) {
            int textY = textView.getBaseline();
            TextView textViewNum = findTextView(this.selectedView);
            float textNumSpace = 0.0f;
            if (textViewNum != null) {
                Paint textPaint = textViewNum.getPaint();
                String str = this.textLength == 2 ? "00" : "0000";
                textNumSpace = textPaint.measureText(str);
            }
            float flagPaddingEnd = FlymeCompat.dipToFloatPx(getContext(), 4.0f);
            this.flagTextX = flagPaddingEnd + (textNumSpace + getWidth()) / 2.0f;
            // Y is the text baseline shifted down by the space above the centre row. Example: 5
            // rows of 100 px give (500 - 100) / 2 = 200.
            this.flagTextY = textY + ((this.totalHeight - this.itemHeight) / 2.0f);
            invalidate();
        }
    }

    /**
     * Searches depth-first for a TextView, but it descends only into the first ViewGroup child it
     * meets, so siblings after that child are never searched. It returns null for a non-ViewGroup
     * parent.
     */
    public static TextView findTextView(View parent) {
        TextView tv = null;
        if (parent instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) parent;
            int childCount = vg.getChildCount();
            int i = 0;
            while (i < childCount) {
                View child = vg.getChildAt(i);
                if (child instanceof TextView) {
                    tv = (TextView) child;
                    break;
                } else if (child instanceof ViewGroup) {
                    tv = findTextView(child);
                    break;
                } else {
                    i++;
                }
            }
        }
        return tv;
    }

    public void setInfinityLoop(boolean isLoop) {
    }

    public final void addChangeListener(TextSetter textSetter) {
        if (this.changeListeners == null) {
            this.changeListeners = new ArrayList();
        }
        this.changeListeners.add(textSetter);
    }

    /**
     * A null list is ignored, and an equal list is not reloaded. Elements must be Strings, because
     * the first one sets textLength.
     */
    public final void setData(int initPosition, List data, boolean loop) {
        if (data == null) {
            return;
        }
        List list = this.currentData;
        if (data.equals(list)) {
            Log.i("WheelPicker", "data is the same.");
            return;
        }
        // Stops any running fling before the adapter is replaced.
        stopScroll();
        if (data.size() > 0) {
            this.textLength = ((String) data.get(0)).length();
        }
        TextItemAdapter adapter = new TextItemAdapter();
        adapter.items = data;
        LoopingAdapter looping = new LoopingAdapter(adapter, loop);
        setAdapter(looping);
        // Cleared so that the jump below gives no sound or haptic feedback.
        this.userScrolling = false;
        // Scrolls the first visible row to halfItemCount before initPosition, so that item sits in
        // the centre. Example: non-looping data, 5 rows and initPosition 3 give position 1,
        // showing rows 1 to 5 with 3 in the middle.
        int position = getInitialPosition() + initPosition - this.halfItemCount;
        this.layoutManager.scrollToPositionWithOffset(position, 0);
        updateItemsStyle();
        this.currentData = data;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SoundPoolHelper soundPoolHelper = this.soundHelper;
        if (soundPoolHelper != null) {
            // Locked together with the sound thread's setup; the released flag tells a thread that
            // is still loading to free its pool instead of starting its looper.
            synchronized (soundPoolHelper) {
                soundPoolHelper.released = true;
                Handler handler = soundPoolHelper.handler;
                if (handler != null) {
                    // Queued plays are dropped before the pool is freed.
                    handler.removeCallbacksAndMessages(null);
                    if (soundPoolHelper.loaded) {
                        soundPoolHelper.soundPool.unload(soundPoolHelper.soundId);
                    }
                    soundPoolHelper.soundPool.release();
                    // Quitting the looper ends Looper.loop in SoundTask, which lets the sound
                    // thread finish.
                    soundPoolHelper.looper.quit();
                    // With loaded false again, onAttachedToWindow starts a new sound thread on
                    // reattach.
                    soundPoolHelper.loaded = false;
                    soundPoolHelper.context = null;
                    soundPoolHelper.handler = null;
                }
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        SoundPoolHelper soundPoolHelper = this.soundHelper;
        // A new sound thread starts only when no sound is loaded; it is given the application
        // context rather than this view's context.
        if (soundPoolHelper != null && !soundPoolHelper.loaded) {
            soundPoolHelper.context = this.context.getApplicationContext();
            soundPoolHelper.loaded = false;
            new Thread(new SoundTask(soundPoolHelper, 0)).start();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The flag is drawn over the rows only when it is enabled and its text is non-empty, at
        // the position set by updateFlagPosition.
        if (this.drawFlagEnabled && !TextUtils.isEmpty(this.flagText)) {
            canvas.drawText(this.flagText, this.flagTextX, this.flagTextY, this.flagPaint);
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The band is half an item on either side of the centre plus 20 px of slack. Example:
        // height 500 and itemHeight 100 give 180..320.
        this.centerY = (bottom - top) / 2;
        int yCheckPoint = this.itemHeight / 2;
        int[] iArr = this.visibleBounds;
        int i = this.centerY;
        iArr[0] = (i - yCheckPoint) - 20;
        iArr[1] = i + yCheckPoint + 20;
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        // When totalHeight is set it replaces the parent's height spec as an exact height.
        int i = this.totalHeight;
        if (i != 0) {
            super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthSpec, heightSpec);
        }
    }

    public void setDrawFlagEnable(boolean isEnable) {
        this.drawFlagEnabled = isEnable;
    }

    public void setFlagText(String flagText) {
        this.flagText = flagText;
    }

    public void setFlagTextColor(int color) {
        this.flagPaint.setColor(color);
    }

    public void setFlagTextSize(float flagTextSize) {
        this.flagPaint.setTextSize(flagTextSize);
    }

    public int getCurrentItem() {
        // For looping data this is a virtual adapter position, not a list index.
        return this.currentPosition;
    }

    public void setItemCount(int count) {
        // Only a changed count recomputes the half count and total height; totalHeight uses
        // itemHeight as it is at this call. An odd count centres exactly, for example 5 gives 2
        // rows above and 2 below.
        if (this.itemCount != count) {
            this.itemCount = count;
            this.halfItemCount = count / 2;
            this.totalHeight = this.itemHeight * count;
            requestLayout();
        }
    }

    public void setCurrentItem(int index) {
        // Centres the item the same way as setData, without feedback; for looping data the index
        // is added to the mid-range start position.
        this.userScrolling = false;
        int position = getInitialPosition() + index - this.halfItemCount;
        this.layoutManager.scrollToPositionWithOffset(position, 0);
        updateItemsStyle();
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    @Override
    public final boolean fling(int velocityX, int velocityY) {
        // Any fling, including a programmatic one, counts as user scrolling.
        this.userScrolling = true;
        return super.fling(velocityX, velocityY);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        // Set on every touch event, so feedback stays on until a programmatic jump clears it.
        this.userScrolling = true;
        return super.onTouchEvent(e);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == 0) {
            post(new androidx.activity.f_2(12, this));
        }
    }
}
