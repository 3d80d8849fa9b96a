package com.android.systemui.plugins;

import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import com.android.systemui.plugins.annotations.ProvidesInterface;

/**
 * An extension of {@link Plugin} that allows to add custom tile to your plugin
 */
@ProvidesInterface(action = CustomTilePlugin.ACTION, version = CustomTilePlugin.VERSION)
public interface CustomTilePlugin extends Plugin {

    /**
     * Passed to ProvidesInterface as the action, so changing this string changes the action this
     * interface is published under.
     */
    String ACTION = "com.android.systemui.action.PLUGIN_CUSTION_TILE";

    int VERSION_1 = 3;
    int VERSION_2 = 3;
    int VERSION_3 = 3;
    /**
     * Only VERSION goes to ProvidesInterface. VERSION_1, VERSION_2 and VERSION_3 all hold 3.
     */
    int VERSION = VERSION_3;

    /**
     * tile spec used by this tile, {@code null} by default
     */
    default String getTileSpec() {
        return null;
    }

    /**
     * tile component name used by this tile, built from the implementing class
     */
    public default ComponentName getComponentName() {
        // getName is fully qualified and does not start with a dot, so createRelative uses it as
        // is. Class a.b.Tile gives package a.b and class a.b.Tile.
        return ComponentName.createRelative(getClass().getPackage().getName(), getClass().getName());
    }

    /**
     * returns the {@link View} to show in the custom dialog, {@code null} by default
     */
    default View getDialogView() {
        return null;
    }

    /**
     * Same as {@link #getDialogView()} but receives the spec of the tile,
     * {@code null} by default
     */
    default View getDialogView(String tileSpec) {
        // Does not fall back to getDialogView(), so a plugin that overrides only one overload gets
        // null from the other.
        return null;
    }

    /**
     * returns the {@link CharSequence} to set as custom dialog title, {@code null} by default
     */
    default CharSequence getDialogTitle() throws InterruptedException {
        // Callers must handle InterruptedException even though this default never throws it.
        return null;
    }

    /**
     * whether a click shows the dialog, {@code false} by default
     */
    default boolean clickToShowDialog() {
        // With this default and the long-click default, only a long click opens the dialog.
        return false;
    }

    /**
     * whether a long click shows the dialog, {@code true} by default
     */
    default boolean longClickToShowDialog() {
        return true;
    }

    /**
     * sets the checked state of the tile
     * default implementation does nothing
     */
    default void setSwitchChecked(boolean checked) {
    }

    /**
     * called when the custom dialog is dismissed
     * default implementation does nothing
     */
    default void onDismissCustomDialog() {
    }

    /**
     * called when the custom dialog is shown
     * default implementation does nothing
     */
    default void onShowCustomDialog() {
    }

    /**
     * returns the current tile checked state
     * default implementation returns false
     */
    default boolean isSwitchChecked() {
        // The default setSwitchChecked stores nothing, so a state set there is read back only when
        // both methods are overridden.
        return false;
    }

    /**
     * returns whether the tile is loading, {@code false} by default
     */
    default boolean isLoading() {
        return false;
    }

    /**
     * returns a custom view to be used as tile header switch, {@code null} by default
     */
    default View getCustomTileSwitchView() {
        return null;
    }

    /**
     * returns a custom view to show in the tile area, {@code null} by default
     */
    default View getCustomTileView() {
        return null;
    }

    /**
     * sets the callback for "dialog" events
     * default implementation does nothing
     */
    default void setDialogCallback(DialogCallback dialogCallback) {
    }

    /**
     * sets the callback used to request showing the dialog
     * default implementation does nothing
     */
    default void setDialogShowCallback(DialogShowCallback callback) {

    }

    /**
     * gets the {@link Intent} to use on long click, {@code null} by default
     */
    default Intent getLongClickIntent() {
        return null;
    }

    /**
     * gets the {@link Intent} to use for the more button, {@code null} by default
     */
    default Intent getMoreButtonIntent() {
        return null;
    }

    /**
     * called on configuration changes
     * default implementation does nothing
     */
    default void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * Every method defaults to a no-op, so implementers override only the calls they handle.
     */
    interface DialogCallback {
        /**
         * make a startActivity request to the host context
         */
        default void startActivity(final Intent intent, final boolean collapsePanel,
                final boolean makeTaskLaunchBehind) {
        }

        /**
         * notify if the tile implementation state is loading or not
         */
        default void setLoading(boolean isLoading) {
        }

        /**
         * notify the checked state of the tile
         */
        default void setSwitchChecked(boolean checked) {
        }

        /**
         * hides the dialog view, default implementation is "NOOP"
         */
        default void dismissDialog() {
        }

        /**
         * hides the dialog view, default implementation is "NOOP"
         */
        default void dismissDialog(boolean dismiss) {
        }

        /**
         * collapse the control panel, default implementation is "NOOP"
         */
        default void collapseControlPanel() {
        }

        /**
         * collapse the control panel, default implementation is "NOOP"
         */
        default void collapseControlPanel(boolean collapse) {
        }

    }

    interface DialogShowCallback {
        /**
         * starts the dialog with the given view, default implementation is "NOOP"
         */
        default void startDialog(View view) {
        }

    }

    /**
     * visibility of {@link #getCustomTileSwitchView()}, visible by default
     */
    default boolean isSwitchVisible() {
        return true;
    }

    /**
     * visibility of the header view, visible by default
     */
    default boolean isHeaderVisible() {
        return true;
    }

    /**
     * make the spec for the {@link CustomTilePlugin} implementation with the given component name
     */
    static String toSpec(ComponentName name) {
        // The trailing parenthesis closes the one that ends CUSTOM_PREFIX. Package a.b with class
        // a.b.Tile gives custom(a.b/.Tile).
        return TileConstants.CUSTOM_PREFIX + name.flattenToShortString() + ")";
    }
}
