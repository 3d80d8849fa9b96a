/*
 * Bundles several unrelated helpers behind one class, and the constructor that was used decides
 * what the two untyped slots `primary` and `secondary` hold. Each method casts those slots to the
 * types it expects, so it only works on an instance built by the matching constructor; otherwise
 * it throws ClassCastException. Type 12 keeps a recency-ordered grouped map: `primary` is a
 * sentinel head of a circular doubly linked list and `secondary` maps each key to its entry. Type
 * 6 keeps registry keys in insertion order alongside a key-to-list map. Other types cover emoji
 * span deletion and glyph checks, pager insets, stats reporting and messaging.
 */
package app.stats;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.Editable;
import android.text.Selection;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.core.widget.k;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.EmojiMetadata;
import androidx.emoji2.text.EmojiSpan;
import androidx.emoji2.text.MetadataRepo;
import androidx.viewpager.widget.ViewPager;

import app.cache.Reflect;
import app.control.ControlUtils;
import app.view.tree.InsetsHelper;
import app.view.tree.InsetsState;
import app.view.tree.WindowInsetsListener;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.meizu.statsrpk.IRpkStatsInterface;
import com.meizu.statsrpk.RpkEvent;
import com.meizu.statsrpk.RpkInfo;

import decode.DataStoreImpl;
import decode.PendingInstall;

import download.FileInfo;

import flyme.support.v7.app.z_2;


import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import logging.Logger;

import pool.BitmapPool;
import pool.ConnectionStateTask;
import pool.LinkedEntry;

import registry.RegistryEntry;

import rpk.RpkLogger;

import spans.SpanFactory;

import stream.ExceptionCapturingStream;

import usage.UsageStatsProxy;

public final class StatsHelper implements k, WindowInsetsListener, PendingInstall {

    /**
     * Lazily filled by getInstance with a type-0 instance that holds the package name and the
     * usage proxy.
     */
    public static StatsHelper sInstance;
    public static StatsHelper sDefault;
    /**
     * Fixed at construction; toString reads it to choose between the grouped-map dump (12), the
     * bounds text (8) and the default.
     */
    public final int type;
    public Object primary;
    public Object secondary;

    public StatsHelper(final int type, final Object primary, final Object secondary) {
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Both slots stay null here; methods that lazily create `primary`, such as addFileInfo, can
     * still run on such an instance.
     */
    public StatsHelper(final int type, final boolean flag) {
        this.type = type;
    }

    /**
     * The layout argument is not kept; only the two text views are stored, for j.
     */
    public StatsHelper(final LinearLayout secondary, final TextView primary, final TextView secondary1) {
        this.type = 14;
        this.primary = primary;
        this.secondary = secondary1;
    }

    /**
     * Stores the package name for reportUpdate's "package_name" field and the proxy it reports
     * through.
     */
    public StatsHelper(final Context context) {
        this.type = 0;
        context.getApplicationContext();
        this.secondary = context.getPackageName();
        this.primary = UsageStatsProxy.getInstance();
    }

    /**
     * The span factory is not kept; hasEmojiGlyph reads the glyph checker from `secondary`.
     */
    public StatsHelper(final MetadataRepo primary, final SpanFactory spanFactory, final EmojiCompat.GlyphChecker secondary) {
        this.type = 2;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * The Rect is allocated once here and is reused by every onApplyWindowInsets call to gather
     * the smallest insets.
     */
    public StatsHelper(final ViewPager secondary) {
        this.type = 10;
        this.secondary = secondary;
        this.primary = new Rect();
    }

    public StatsHelper(final FloatingActionButton secondary, final Object primary) {
        this.type = 3;
        this.secondary = secondary;
        this.primary = primary;
    }

    public StatsHelper(final int type) {
        this.type = type;
        // Any type other than 6 or 12 gets two empty Rects, for example as lower and upper bounds.
        switch (type) {
            case 6: {
                final Object list = new ArrayList<Object>();
                this.primary = list;
                this.secondary = new HashMap<Object, Object>();
                return;
            }
            case 12: {
                // The sentinel head of the circular list; every entry is linked between it and
                // itself.
                this.primary = new LinkedEntry((ConnectionStateTask) null);
                this.secondary = new HashMap();
                return;
            }
            default: {
                this.primary = new Rect();
                this.secondary = new Rect();
                return;
            }
        }
    }

    /**
     * Only a collapsed cursor with no modifier keys qualifies. A span is removed as a whole when
     * the cursor touches its start on forward delete, touches its end on backspace, or sits
     * strictly inside it. For example, with a span over [3,5) and the cursor at 5, backspace
     * deletes 3..5; with the cursor at 4, either key deletes it. Returns true only when a span was
     * deleted, so the caller knows the key was handled.
     */
    public static boolean deleteSpanAtCursor(final Editable editable, final KeyEvent keyEvent, final boolean forwardDelete) {
        if (!KeyEvent.metaStateHasNoModifiers(keyEvent.getMetaState())) {
            return false;
        }
        final int selectionStart = Selection.getSelectionStart((CharSequence) editable);
        final int selectionEnd = Selection.getSelectionEnd((CharSequence) editable);
        if (selectionStart == -1 || selectionEnd == -1) {
            return false;
        }
        if (selectionStart != selectionEnd) {
            return false;
        }
        final EmojiSpan[] array = editable.getSpans(selectionStart, selectionEnd, EmojiSpan.class);
        if (array == null || array.length <= 0) {
            return false;
        }
        for (final EmojiSpan span : array) {
            final int spanStart = editable.getSpanStart((Object) span);
            final int spanEnd = editable.getSpanEnd((Object) span);
            if ((forwardDelete && spanStart == selectionStart) || (!forwardDelete && spanEnd == selectionStart) || (selectionStart > spanStart && selectionStart < spanEnd)) {
                editable.delete(spanStart, spanEnd);
                return true;
            }
        }
        return false;
    }

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    public static final synchronized StatsHelper getInstance(Context context) {
        if (StatsHelper.sInstance == null) {
            StatsHelper.sInstance = new StatsHelper(context);
        }
        return StatsHelper.sInstance;
    }

    @Override
    public void onDecoded(final Bitmap bitmap, final BitmapPool pool) {
        // The stream keeps any IOException it hit while the bitmap was decoded; a null value means
        // the decode succeeded.
        final IOException ex = ((ExceptionCapturingStream) this.secondary).exception;
        if (ex != null) {
            if (bitmap != null) {
                // The bitmap is handed back to the pool before the exception leaves, since the
                // caller gets no bitmap.
                pool.put(bitmap);
            }
            // the callback declares no checked exceptions, so the stored one is rethrown unchecked
            throw StatsHelper.<RuntimeException>sneakyThrow(ex);
        }
    }

    @Override
    public void onPrepare() {
        // Locks on the store itself, so code that synchronizes on the same store sees the limit
        // change as one step.
        synchronized (this.primary) {
            ((DataStoreImpl) this.primary).limit = ((DataStoreImpl) this.primary).buffer.length;
        }
    }

    public void trackEvent(final RpkEvent rpkEvent, final RpkInfo rpkInfo) {
        RpkLogger.log("RpkEmitter", "rpk track: " + rpkEvent + "," + rpkInfo);
        // With no bound interface, the event is only logged.
        if (this.secondary != null) {
            try {
                ((IRpkStatsInterface) this.secondary).track(rpkEvent, rpkInfo);
            }
            catch (RemoteException ex) {
                // A failed remote call is printed and swallowed, not passed to the caller.
                ex.printStackTrace();
            }
        }
    }

    public void addFileInfo(final FileInfo info) {
        if (info == null) {
            return;
        }
        final String md5 = info.getMd5();
        final String partialMd5 = info.getPartialMd5();
        final long size = info.getSize();
        // Nothing is recorded when all three values are missing, so a null or empty info leaves
        // `primary` untouched.
        if (TextUtils.isEmpty((CharSequence) md5) && TextUtils.isEmpty((CharSequence) partialMd5) && size <= 0L) {
            return;
        }
        // The pair list is created on first use with room for two. For example, md5 "ab" with no
        // partial md5 and size 10 adds ("Mz_md5","ab") and ("Mz_size","10").
        if ((ArrayList) this.primary == null) {
            this.primary = new ArrayList(2);
        }
        if (!TextUtils.isEmpty((CharSequence) md5)) {
            ((ArrayList) this.primary).add(new Pair("Mz_md5", md5));
        }
        if (!TextUtils.isEmpty((CharSequence) partialMd5)) {
            ((ArrayList) this.primary).add(new Pair("Mz_partial_md5", partialMd5));
        }
        if (size > 0L) {
            ((ArrayList) this.primary).add(new Pair("Mz_size", String.valueOf(size)));
        }
    }

    /**
     * Looks up the group for the key, creating it if needed, and moves it to the most recently
     * used position just after the head. It then pops and returns that group's last value, or null
     * if the group is empty. When a group already exists, the passed key is released because the
     * stored key is kept.
     */
    public Object removeLruEntry(final ConnectionStateTask connectionStateTask) {
        final HashMap map = (HashMap) this.secondary;
        LinkedEntry entry = (LinkedEntry) map.get(connectionStateTask);
        if (entry == null) {
            entry = new LinkedEntry(connectionStateTask);
            map.put(connectionStateTask, entry);
        }
        else {
            connectionStateTask.release();
        }
        // unlink the entry, then insert it right after the head
        final LinkedEntry prev = entry.prev;
        prev.next = entry.next;
        entry.next.prev = prev;
        final LinkedEntry head = (LinkedEntry) this.primary;
        entry.prev = head;
        entry.next = head.next;
        entry.next.prev = entry;
        entry.prev.next = entry;
        // Values are taken from the end of the list, so a group returns the newest value put into
        // it first.
        final ArrayList values = entry.values;
        int size;
        if (values != null) {
            size = values.size();
        }
        else {
            size = 0;
        }
        if (size > 0) {
            return entry.values.remove(size - 1);
        }
        return null;
    }

    /**
     * The key list keeps first-insertion order without duplicates, and the map owns one shared
     * list per key that callers fill in.
     */
    public synchronized List getOrCreateKeyList(final String s) {
        if (!((ArrayList) this.primary).contains(s)) {
            ((ArrayList<String>) this.primary).add(s);
        }
        List list;
        if ((list = (List) ((HashMap) this.secondary).get(s)) == null) {
            list = new ArrayList();
            ((HashMap) this.secondary).put(s, list);
        }
        return list;
    }

    /**
     * Walks keys in insertion order and collects each resource class whose entry accepts the given
     * data class and is a subtype of the wanted class. Each class appears once, at its first
     * match.
     */
    public synchronized ArrayList findRegisteredTypes(final Class clazz, final Class clazz2) {
        final ArrayList<Class> list = new ArrayList<Class>();
        final ArrayList keys = (ArrayList) this.primary;
        final int size = keys.size();
        int i = 0;
        while (i < size) {
            final String key = (String) keys.get(i);
            i++;
            final List entries = (List) ((HashMap) this.secondary).get(key);
            if (entries == null) {
                continue;
            }
            for (final RegistryEntry entry : (List<RegistryEntry>) entries) {
                if (entry.dataClass.isAssignableFrom(clazz) && clazz2.isAssignableFrom(entry.resourceClass) && !list.contains(entry.resourceClass)) {
                    list.add(entry.resourceClass);
                }
            }
        }
        return list;
    }

    @Override
    public void j(final NestedScrollView nestedScrollView) {
        // Passes the scroll view with the two stored text views.
        z_2.q(nestedScrollView, (View) this.primary, (View) this.secondary);
    }

    /**
     * The metadata caches the result: unknown, absent or exists. The glyph checker is asked only
     * on the first call for each metadata.
     */
    public boolean hasEmojiGlyph(final CharSequence charSequence, final int n, final int n2, final EmojiMetadata metadata) {
        if (metadata.getHasGlyph() == EmojiMetadata.HAS_GLYPH_UNKNOWN) {
            final EmojiCompat.GlyphChecker checker = (EmojiCompat.GlyphChecker) this.secondary;
            metadata.setHasGlyph(checker.hasGlyph(charSequence, n, n2, metadata.getSdkAdded()));
        }
        return metadata.getHasGlyph() == EmojiMetadata.HAS_GLYPH_EXISTS;
    }

    @Override
    public InsetsState onApplyWindowInsets(final View view, final InsetsState insets) {
        // Applies the insets to the pager, then dispatches the same insets to every child and
        // keeps the smallest value per side. For example, top 48 with children that report 0 and
        // 48 gives top 0. If the pager consumed the insets, they are returned unchanged and no
        // child sees them.
        final ViewPager secondary = (ViewPager) this.secondary;
        final InsetsState applied = InsetsHelper.applyInsets(view, insets);
        if (applied.impl.isConsumed()) {
            return applied;
        }
        final Rect rect;
        (rect = (Rect) this.primary).left = applied.left();
        rect.top = applied.top();
        rect.right = applied.right();
        rect.bottom = applied.bottom();
        for (int childCount = secondary.getChildCount(), i = 0; i < childCount; ++i) {
            final InsetsState childInsets = InsetsHelper.dispatchInsets(secondary.getChildAt(i), applied);
            rect.left = Math.min(childInsets.left(), rect.left);
            rect.top = Math.min(childInsets.top(), rect.top);
            rect.right = Math.min(childInsets.right(), rect.right);
            rect.bottom = Math.min(childInsets.bottom(), rect.bottom);
        }
        return applied.replace(rect.left, rect.top, rect.right, rect.bottom);
    }

    public void reportUpdate(final int n, final String s, final String s2) {
        try {
            final HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("update_action", ControlUtils.toMessageName(n));
            hashMap.put("package_name", (String) this.secondary);
            if (s != null) {
                hashMap.put("new_version", s);
            }
            if (s2 != null) {
                hashMap.put("old_version", s2);
            }
            hashMap.put("up_sdk_version", "8.0.1");
            final UsageStatsProxy proxy = (UsageStatsProxy) this.primary;
            if (proxy != null) {
                UsageStatsProxy.obtain();
                throw null;
            }
            Logger.d("UsageStatsProxy is null!");
        }
        catch (Exception ex) {
            Logger.d("onLog Error : " + ex.getMessage());
        }
    }

    /**
     * New groups are linked just before the head, at the least recently used end, so putting a
     * value does not count as use. An existing group keeps its stored key and the passed key is
     * released.
     */
    public void putItem(final ConnectionStateTask connectionStateTask, final Object o) {
        final HashMap map = (HashMap) this.secondary;
        LinkedEntry entry = (LinkedEntry) map.get(connectionStateTask);
        if (entry == null) {
            entry = new LinkedEntry(connectionStateTask);
            entry.prev = entry;
            // link the new entry in just before the head
            final LinkedEntry head = (LinkedEntry) this.primary;
            entry.prev = head.prev;
            entry.next = head;
            head.prev = entry;
            entry.prev.next = entry;
            map.put(connectionStateTask, entry);
        }
        else {
            connectionStateTask.release();
        }
        if (entry.values == null) {
            entry.values = new ArrayList();
        }
        entry.values.add(o);
    }

    public void addResourceBitmap(final int n) {
        final Object target = this.primary;
        final Object[] args = new Object[] { ((Application) this.secondary).getResources().getResourceName(n) };
        try {
            Reflect.getClassOf(target).getMethod("addBitmapResource", String.class).invoke(args, target);
        }
        catch (Exception ex) {
            Log.e("HighContrast_Common", "" + ex.getMessage());
        }
    }

    /**
     * Scans from the least recently used end toward the head and returns the newest value of the
     * first group that still has one. Each empty group met on the way is unlinked, dropped from
     * the map and has its key released. Returns null once every group is empty.
     */
    public Object pollLeastRecent() {
        final LinkedEntry head = (LinkedEntry) this.primary;
        LinkedEntry entry = head.prev;
        while (!entry.equals(head)) {
            final Object key = entry.key;
            Object removing = null;
            final ArrayList values = entry.values;
            int size;
            if (values != null) {
                size = values.size();
            }
            else {
                size = 0;
            }
            if (size > 0) {
                removing = entry.values.remove(size - 1);
            }
            if (removing != null) {
                return removing;
            }
            final LinkedEntry prev = entry.prev;
            prev.next = entry.next;
            entry.next.prev = prev;
            ((HashMap) this.secondary).remove(key);
            ((ConnectionStateTask) key).release();
            // The unlinked entry still points to its old neighbour, so stepping to `prev`
            // continues the scan.
            entry = entry.prev;
        }
        return null;
    }

    /**
     * Always sets arg1 to 1 and puts the reply messenger on the message; a failed send throws
     * RemoteException to the caller.
     */
    public void sendMessage(final int what, final Bundle data, final Messenger messenger) throws RemoteException {
        final Message obtain = Message.obtain();
        obtain.what = what;
        obtain.arg1 = 1;
        obtain.setData(data);
        obtain.replyTo = messenger;
        ((Messenger) this.primary).send(obtain);
    }

    @Override
    public String toString() {
        switch (this.type) {
            default: {
                return super.toString();
            }
            case 12: {
                // Lists groups from most to least recently used as {key:count}. For example, two
                // groups give "GroupedLinkedMap( {a:2}, {b:0} )".
                final StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
                final LinkedEntry head = (LinkedEntry) this.primary;
                LinkedEntry entry = head.next;
                boolean appended = false;
                while (!entry.equals(head)) {
                    sb.append('{');
                    sb.append(entry.key);
                    sb.append(':');
                    sb.append((entry.values != null) ? entry.values.size() : 0);
                    sb.append("}, ");
                    entry = entry.next;
                    appended = true;
                }
                if (appended) {
                    // Drops the trailing ", " after the last group; an empty map prints
                    // "GroupedLinkedMap(  )".
                    sb.delete(sb.length() - 2, sb.length());
                }
                sb.append(" )");
                return sb.toString();
            }
            case 8: {
                return "Bounds{lower=" + this.primary + " upper=" + this.secondary + "}";
            }
        }
    }

    /**
     * Generic erasure turns the cast into a no-op, so a checked exception leaves a method that
     * does not declare it. The return type lets callers write `throw`.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
