/*
 * Popup activity that hosts the palette layout. It enables the up arrow, sets the popup's nested
 * scrolling layout to style 1 when there is one, and can preset the picker from an int
 * "pick_color" extra. In the menu, home goes back. The pick item either opens the system
 * overlay-permission screen for this package or, when the permission is held, creates the
 * PickerOverlay singleton if none exists.
 */
package flyme.support.v7.app.palette;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.meizu.earphone.R;

import flyme.support.v7.app.ActionBar;
import flyme.support.v7.app.LitePopupActivity;
import flyme.support.v7.app.LitePopupDelegate;
import flyme.support.v7.widget.PopupNestedScrollingLayout;

import overlay.PickerOverlay;

import java.util.Objects;

public class FlymePalettePopupActivity extends LitePopupActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.palette_activity_layout);
        ActionBar actionBar = this.getSupportActionBar();
        // Throws NullPointerException here if the theme provides no action bar.
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        LitePopupDelegate popupDelegate = this.popupDelegate;
        if (popupDelegate != null) {
            PopupNestedScrollingLayout scrollingLayout = popupDelegate.nestedScrollingLayout;
            if (scrollingLayout != null) {
                scrollingLayout.setStyle(1);
            }
        }

        ColorPickerView pickView = (ColorPickerView) this.findViewById(R.id.color_pick_view);
        pickView.getClass();
        // 0 is both the default and the "no preset" value, so only a nonzero extra is applied.
        int preset = this.getIntent().getIntExtra("pick_color", 0);
        if (preset != 0) {
            // Posted rather than run now: no layout has happened during onCreate, so centerX,
            // centerY and radius are still 0 and the thumb would land at (0, 0).
            pickView.post(new PickColorTask(pickView, preset));
        }

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_palette_icon, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                return true;
            case R.id.palette_open_pick:
                if (!Settings.canDrawOverlays(this)) {
                    if (!Settings.canDrawOverlays(this)) {
                        // Opens the system screen where drawing over other apps can be granted to
                        // this package; the user must choose the pick item again afterwards.
                        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + this.getPackageName()));
                        this.startActivity(intent);
                    } else {
                        Toast.makeText(this, "悬浮窗权限已拥有", 0).show();
                    }
                } else {
                    if (PickerOverlay.instance == null) {
                        PickerOverlay.instance = new PickerOverlay(16);
                    }
                }

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
