package flyme.support.v7.app.palette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.meizu.earphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The palette popup started by its Intent: a preset colour puts the picker's thumb on that hue,
 * and touching the ring picks the colour under the finger.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PalettePopupTest {

    private FlymePalettePopupActivity start(int preset) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlymePalettePopupActivity.class);
        intent.putExtra("pick_color", preset);
        ActivityController<FlymePalettePopupActivity> controller =
                Robolectric.buildActivity(FlymePalettePopupActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void presetColourSetsThePickersHue() {
        int preset = Color.rgb(51, 102, 204);
        FlymePalettePopupActivity activity = start(preset);
        ColorPickerView picker = activity.findViewById(R.id.color_pick_view);
        assertNotNull(picker);
        float[] hsv = new float[3];
        Color.colorToHSV(preset, hsv);
        hsv[1] = 1f;
        hsv[2] = 1f;
        assertEquals(Color.HSVToColor(hsv), picker.currentColor);
        assertEquals(preset, picker.centerPaint.getColor());
    }

    @Test
    public void touchingTheRingPicksAColour() {
        FlymePalettePopupActivity activity = start(0);
        ColorPickerView picker = activity.findViewById(R.id.color_pick_view);
        int before = picker.currentColor;
        // A press on the hue ring's left side, then a move there: the picked hue follows the finger.
        float x = picker.huePaint.getStrokeWidth() / 2f;
        float y = picker.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        float[] hsv = new float[3];
        Color.colorToHSV(picker.currentColor, hsv);
        // The left edge of the ring is the hue at 180 degrees (cyan).
        assertEquals(180f, hsv[0], 2f);
        org.junit.Assert.assertNotEquals(before, picker.currentColor);
    }
}
