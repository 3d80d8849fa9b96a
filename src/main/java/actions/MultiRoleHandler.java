/*
 * Bundles several unrelated callback roles into one class that holds an untyped payload: update
 * dialog choices, digest keys, button morph completion, stream-to-file encoding, Lottie network
 * caching, app bar insets and permission results. Each method casts payload to the type its role
 * needs, so the constructor must supply a payload matching the method that will be called; a
 * mismatch throws ClassCastException. The int-only constructor picks a payload from kind, the
 * Object constructor takes the caller's, and the boolean constructor leaves it null.
 */
package actions;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ContentInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.core.util.ObjectsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.meizu.common.widget.AnimationFinishCallback;
import com.meizu.common.widget.CircularProgressButton;
import com.meizu.earphone.BaseActivity;
import com.meizu.earphone.R;
import com.airbnb.lottie.network.FileExtension;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.util.pool.FactoryPools;
import com.meizu.update.UpdateInfo;
import com.meizu.update.display.ActionChoiceListener;
import com.meizu.update.display.DownloadingDialog;
import com.meizu.update.service.MzUpdateComponentService;

import flyme.support.v7.widget.MzAppBarLayout;


import app.stats.StatsHelper;

import app.callbacks.CacheManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.WeakHashMap;




import permission.PermissionCallback;





public final class MultiRoleHandler
        implements OnApplyWindowInsetsListener,
        AnimationFinishCallback,
        ActionChoiceListener,
        PermissionCallback,
        Option.CacheKeyUpdater,
        Encoder {

    /**
     * Read only by the int-only constructor and by the switch in onApplyWindowInsets.
     */
    public final int kind;
    /**
     * Expected type by caller: DownloadingDialog for onChoice, ByteBuffer for update,
     * CircularProgressButton for onFinish, ArrayPool for encode, Context for the cache methods,
     * MzAppBarLayout for insets, BaseActivity for permission callbacks.
     */
    public Object payload;

    public static String buildCacheFileName(String url, FileExtension format,
                                            boolean isTemp) {
        String extension = format.extension;
        return "lottie_cache_" + url.replaceAll("\\W+", "") + (
                isTemp ? ".temp".concat(extension) : extension);
    }

    public final void onChoice(int i) {
        DownloadingDialog updatedialog = (DownloadingDialog) payload;
        UpdateInfo update = updatedialog.updateInfo;
        Context context = updatedialog.context;

        // Shifting by one maps i == 1 to case 0 (action 9) and i == 3 to case 2 (action 17); every
        // other i returns without reporting.
        switch (i - 1) {
            default: return;
            case 2: {
                StatsHelper.getInstance(context).reportUpdate(9, update.mVersionName, null);
                int j = MzUpdateComponentService.jobId;
                Intent intent = new Intent(context, MzUpdateComponentService.class);
                intent.putExtra("action", 17);
                MzUpdateComponentService.dispatch(context, intent);
                return;
            }
            case 0: {
                StatsHelper.getInstance(context).reportUpdate(9, update.mVersionName, null);
                int k = MzUpdateComponentService.jobId;
                Intent intent1 = new Intent(context, MzUpdateComponentService.class);
                intent1.putExtra("action", 9);
                MzUpdateComponentService.dispatch(context, intent1);
                break;
            }
        }
    }

    @Override
    public final void update(byte[] bytes, Object object,
                                   MessageDigest messageDigest) {
        Long longObject = (Long) object;
        // Key bytes go in first, then the Long as 8 big-endian bytes, so the same bytes with
        // different longs give different digests.
        messageDigest.update(bytes);
        ByteBuffer byteBuffer = (ByteBuffer) payload;
        // the shared buffer is reused for every key
        synchronized (byteBuffer) {
            // putLong advances the position to 8; without this reset, the next putLong on the
            // 8-byte buffer would overflow.
            byteBuffer.position(0);
            messageDigest.update(byteBuffer.putLong(longObject.longValue())
                    .array());
        }
    }

    @Override
    public final void onFinish() {
        CircularProgressButton circularprogressbutton = (CircularProgressButton) payload;
        // A non-zero icon resource takes precedence over idle text, and the text is cleared so the
        // two don't show together.
        if (circularprogressbutton.iconResId != 0) {
            circularprogressbutton.setText(null);
            CircularProgressButton.setIconResource(circularprogressbutton, circularprogressbutton.iconResId);
        } else {
            circularprogressbutton.setText(circularprogressbutton.idleText);
        }
        // Clears the morph flag and re-enables clicks only after the animation has finished.
        circularprogressbutton.morphing = false;
        circularprogressbutton.setClickable(true);
        circularprogressbutton.setTextColor(circularprogressbutton.idleTextColor);
    }

    @Override
    public final boolean encode(Object object, File file, Options options) {
        InputStream inputStream = (InputStream) object;
        ArrayPool bufferPool = (ArrayPool) payload;
        // Borrows a 64 KiB array from the pool; the finally block returns it on success and on
        // failure alike.
        byte[] buffer = (byte[]) bufferPool.get(65536, byte[].class);
        boolean flag = false;
        OutputStream outputstream = null;
        try {
            outputstream = new FileOutputStream(file);
            int i;
            while ((i = inputStream.read(buffer)) != -1) {
                outputstream.write(buffer, 0, i);
            }
            // The close here makes a write failure count as an encode failure; the second close in
            // finally only matters when an exception skipped this one.
            outputstream.close();
            flag = true;
        } catch (IOException ioexception) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", ioexception);
            }
        } finally {
            if (outputstream != null) {
                try {
                    outputstream.close();
                } catch (IOException ioexception1) {
                }
            }
            bufferPool.put(buffer);
        }
        // True only if the full copy and the close succeeded. The input stream is left open for
        // the caller.
        return flag;
    }

    public final File getNetworkCacheDir() {
        Context cacheProvider = (Context) payload;
        File file = new File(cacheProvider.getCacheDir(), "lottie_network_cache");
        // A plain file occupying the directory name is removed first; neither delete nor mkdirs is
        // checked, so the returned directory may still not exist.
        if (file.isFile()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Only the default branch exists, so every kind takes the app bar path.
        switch (kind) {
            default: {
                MzAppBarLayout mzAppBarLayout = (MzAppBarLayout) payload;
                // Insets are tracked only while the bar fits system windows; otherwise the stored
                // value becomes null.
                WindowInsetsCompat onInsets = ViewCompat.getFitsSystemWindows(mzAppBarLayout) ? insets : null;

                // Work is skipped when the insets are unchanged, which avoids a layout pass on
                // every dispatch.
                if (!ObjectsCompat.equals(mzAppBarLayout.lastInsets, onInsets)) {
                    mzAppBarLayout.lastInsets = onInsets;
                    // Drawing is enabled only when there is a status bar foreground and a positive
                    // top inset to paint it into.
                    mzAppBarLayout.setWillNotDraw(!(mzAppBarLayout.statusBarForeground != null && mzAppBarLayout.getTopInset() > 0));
                    mzAppBarLayout.requestLayout();
                }

                // Insets are passed on unconsumed, so children still receive them.
                return insets;
            }
        }
    }

    public final void onPermissionsBlocked() {
        androidx.activity.g_2.u(androidx.activity.g_2.w("BaseActivity", "tag", "permission callback:permissionsBlocked",
                "msg", "TWS:"), "BaseActivity", "permission callback:permissionsBlocked");

        BaseActivity baseactivity = (BaseActivity) payload;
        // Forwards the denial to the activity after the g_2 calls.
        baseactivity.onBluetoothPermissionDenied();
    }

    public final void onPermissionsGranted() {
        androidx.activity.g_2.u(androidx.activity.g_2.w("BaseActivity", "tag", "permission callback:permissionsGranted",
                "msg", "TWS:"), "BaseActivity", "permission callback:permissionsGranted");

        BaseActivity baseactivity = (BaseActivity) payload;
        baseactivity.onBluetoothPermissionGranted();
    }

    public final File writeToCache(final String cacheKey, final InputStream inputStream, final FileExtension format) throws IOException {
        // Always writes under the temporary name; this method never renames the file.
        final String cacheFileName = buildCacheFileName(cacheKey, format, true);
        final File cachedFile = new File(this.getNetworkCacheDir(), cacheFileName);
        try {
            final FileOutputStream fileOutputStream = new FileOutputStream(cachedFile);
            try {
                // Copies in 1 KiB chunks; any existing file with the same name is overwritten.
                final byte[] buff = new byte[1024];
                while (true) {
                    final int read = inputStream.read(buff);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buff, 0, read);
                }
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
        } finally {
            // The outer finally closes the input stream even when opening the output file fails.
            inputStream.close();
        }
        return cachedFile;
    }

    /**
     * The boolean is ignored and payload stays null, so any method that uses payload will fail.
     */
    public MultiRoleHandler(int i, boolean z) {
        this.kind = i;
    }

    public MultiRoleHandler(int i, Object obj) {
        this.kind = i;
        // The caller's object becomes the payload as is; its type is not checked here.
        this.payload = obj;
    }

    public MultiRoleHandler(int i) {
        this.kind = i;
        // Kind 23 gets the 8-byte buffer
        // updateDigest needs. Every other kind gets an empty, growable deque.
        switch (this.kind) {
            case 23:
                this.payload = ByteBuffer.allocate(8);
                return;
            default:
                this.payload = new ArrayDeque(0);
                return;
        }
    }
}
