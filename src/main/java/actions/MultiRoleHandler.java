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

import androidx.appcompat.app.d0_2;
import androidx.appcompat.widget.x_2;
import androidx.appcompat.widget.z0_2;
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
import com.meizu.earphone.biz.devicecontrol.remote.ContentInfoHelper;
import com.meizu.update.UpdateInfo;
import com.meizu.update.display.ActionChoiceListener;
import com.meizu.update.display.DownloadingDialog;
import com.meizu.update.service.MzUpdateComponentService;

import flyme.support.v7.app.WindowDelegate;
import flyme.support.v7.widget.DecorParent;
import flyme.support.v7.widget.MzAppBarLayout;
import flyme.support.v7.widget.WindowInsetsListener;

import app.view.tree.ContentBuilder;
import app.view.tree.ContentData;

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

import listeners.ProgressCancelListener;

import menu.SlideActionMapper;

import model.ConfigInfo;
import model.DescriptionHolder;
import model.Loader;
import model.LoaderFactory;
import model.LoaderRegistry;
import model.PolicyCategoryDispatcher;

import permission.PermissionCallback;


import pools.PooledRequest;

import tasks.ConnectionStateTask;

import util.CharUtils;
import util.ValueSource;

/**
 * One object fills many roles. The constructor fixes kind, and payload must be the type the called
 * role casts it to; a mismatched pairing throws ClassCastException.
 */
public final class MultiRoleHandler
        implements OnApplyWindowInsetsListener,
        AnimationFinishCallback,
        ActionChoiceListener,
        PermissionCallback,
        z0_2,
        WindowInsetsListener,
        ContentBuilder,
        FactoryPools.Factory,
        LoaderFactory,
        Option.CacheKeyUpdater,
        Encoder {

    public final int kind;
    public Object payload;

    public static String buildCacheFileName(String url, FileExtension format,
                                            boolean isTemp) {
        String extension = format.extension;
        return "lottie_cache_" + url.replaceAll("\\W+", "") + (
                isTemp ? ".temp".concat(extension) : extension);
    }

    @Override
    public final void setLinkUri(android.net.Uri uri) {
        // Payload must be the ContentInfo.Builder made by the ClipData constructor.
        ContentInfoHelper.setBuilderLinkUri((android.view.ContentInfo.Builder) payload, uri);
    }

    @Override
    public final ContentData build() {
        return new ContentData(new TypedWrapper(((android.view.ContentInfo.Builder) payload).build()));
    }

    @Override
    public final void onChoice(int i) {
        DownloadingDialog updatedialog = (DownloadingDialog) payload;
        UpdateInfo update = updatedialog.updateInfo;
        Context context = updatedialog.context;

        // Only indexes 0 and 2 act. Both report event 9 with the version name, then dispatch the
        // service with action 9 or 17 respectively.
        switch (ConnectionStateTask.indexOf(i)) {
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
    public final Loader createLoader(LoaderRegistry registry) {
        // Kind 20 expects the PolicyCategoryDispatcher set by the int constructor; every other
        // kind expects a Context.
        switch (kind) {
            case 20:
                PolicyCategoryDispatcher policyCategoryDispatcher = (PolicyCategoryDispatcher) payload;
                return new DescriptionHolder(1, policyCategoryDispatcher);
            default:
                return new ConfigInfo((Context) payload, 2);
        }
    }

    @Override
    public final void update(byte[] bytes, Object object,
                                   MessageDigest messageDigest) {
        // The digest covers the key bytes followed by the long's 8 big-endian bytes; for example,
        // 1L adds 00 00 00 00 00 00 00 01.
        Long longObject = (Long) object;
        messageDigest.update(bytes);
        ByteBuffer byteBuffer = (ByteBuffer) payload;
        // the shared buffer is reused for every key
        synchronized (byteBuffer) {
            // Rewinding is required because the 8-byte buffer is reused. Without it, the second
            // putLong would throw BufferOverflowException.
            byteBuffer.position(0);
            messageDigest.update(byteBuffer.putLong(longObject.longValue())
                    .array());
        }
    }

    @Override
    public final void onFinish() {
        CircularProgressButton circularprogressbutton = (CircularProgressButton) payload;
        // An icon takes precedence over idle text. Either way, morphing ends and clicks are
        // re-enabled.
        if (circularprogressbutton.iconResId != 0) {
            circularprogressbutton.setText(null);
            CircularProgressButton.setIconResource(circularprogressbutton, circularprogressbutton.iconResId);
        } else {
            circularprogressbutton.setText(circularprogressbutton.idleText);
        }
        circularprogressbutton.morphing = false;
        circularprogressbutton.setClickable(true);
        circularprogressbutton.setTextColor(circularprogressbutton.idleTextColor);
    }

    @Override
    public final Object create() {
        x_2 holder = (x_2) payload;
        return new ProgressCancelListener((ValueSource) holder.b, (CacheManager) holder.c);
    }

    @Override
    public final boolean encode(Object object, File file, Options options) {
        InputStream inputStream = (InputStream) object;
        ArrayPool bufferPool = (ArrayPool) payload;
        // The 64 KiB buffer is borrowed from the pool and handed back in finally on every path, so
        // it must not be used after put.
        byte[] buffer = (byte[]) bufferPool.get(65536, byte[].class);
        boolean flag = false;
        OutputStream outputstream = null;
        try {
            outputstream = new FileOutputStream(file);
            int i;
            while ((i = inputStream.read(buffer)) != -1) {
                outputstream.write(buffer, 0, i);
            }
            // Closing inside try lets a failed flush on close report false. The second close in
            // finally then has no effect.
            outputstream.close();
            flag = true;
        } catch (IOException ioexception) {
            // Failures log at DEBUG only when that level is enabled, and return false. A partly
            // written file is left in place.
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
        return flag;
    }

    public final File getNetworkCacheDir() {
        com.airbnb.lottie.c_2 cacheProvider = (com.airbnb.lottie.c_2) payload;
        File file = new File(cacheProvider.a.getCacheDir(), "lottie_network_cache");
        // A plain file at this path is deleted so the directory can be created in its place.
        if (file.isFile()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    @Override
    public final void setFlags(int i) {
        ContentInfoHelper.setBuilderFlags((android.view.ContentInfo.Builder) payload, i);
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        switch (kind) {
            case 1: {
                // The original top is kept for comparison at the end, because newTop may be zeroed
                // below.
                int systemWindowInsetTop = insets.getSystemWindowInsetTop();
                d0_2 delegate = (d0_2) payload;
                Context context = delegate.k;
                int newTop = insets.getSystemWindowInsetTop();

                View action = delegate.v;
                boolean showStatusGuard;
                // Margins are managed only when this view uses margin layout params; otherwise
                // nothing is shown above it.
                if (action != null && action.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) delegate.v.getLayoutParams();
                    boolean needRequestLayout = true;
                    if (delegate.v.isShown()) {
                        // Both Rects are allocated once and reused on every later pass.
                        if (delegate.d0 == null) {
                            delegate.d0 = new Rect();
                            delegate.e0 = new Rect();
                        }

                        Rect currentInsets = delegate.d0;
                        Rect newInsets = delegate.e0;
                        currentInsets.set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());

                        ViewGroup containerView = delegate.A;
                        Method fitWindows = com.meizu.update.ViewUtils.computeFitSystemWindowsMethod;

                        // If the reflective method is absent or fails, currentInsets keeps the raw
                        // insets, and those become the margins.
                        if (fitWindows != null) {
                            try {
                                fitWindows.invoke(containerView, currentInsets, newInsets);
                            } catch (Exception e) {
                                Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e);
                            }
                        }

                        final int newTopMargin = currentInsets.top;
                        int newLeftMargin = currentInsets.left;
                        int newRightMargin = currentInsets.right;

                        ViewGroup viewGroup = delegate.A;
                        // Root insets set the horizontal margins of the view added below; a
                        // missing root counts as 0 on both sides.
                        final WindowInsetsCompat rootInsets = ViewCompat.getRootWindowInsets(viewGroup);

                        int baseSysLeft;
                        if (rootInsets == null) {
                            baseSysLeft = 0;
                        } else {
                            baseSysLeft = rootInsets.getSystemWindowInsetLeft();
                        }

                        int baseSysRight;
                        if (rootInsets == null) {
                            baseSysRight = 0;
                        } else {
                            baseSysRight = rootInsets.getSystemWindowInsetRight();
                        }

                        boolean marginsChanged = false;
                        // Params are written only on a real change, and needRequestLayout follows
                        // marginsChanged so an unchanged pass causes no relayout.
                        if (lp.topMargin != newTopMargin || lp.leftMargin != newLeftMargin || lp.rightMargin != newRightMargin) {
                            marginsChanged = true;

                            lp.topMargin = newTopMargin;
                            lp.leftMargin = newLeftMargin;
                            lp.rightMargin = newRightMargin;
                        }

                        // Created once, on the first positive top margin. It starts GONE, is as
                        // tall as the top margin, and is appended last to the container.
                        if (newTopMargin > 0 && delegate.C == null) {
                            delegate.C = new View(context);
                            delegate.C.setVisibility(View.GONE);

                            FrameLayout.LayoutParams statusBarLayoutParams = new FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    lp.topMargin,
                                    Gravity.TOP | Gravity.LEFT
                            );

                            statusBarLayoutParams.leftMargin = baseSysLeft;
                            statusBarLayoutParams.rightMargin = baseSysRight;

                            delegate.A.addView(delegate.C, -1, statusBarLayoutParams);
                        } else if (delegate.C != null) {
                            ViewGroup.MarginLayoutParams statusParams = (ViewGroup.MarginLayoutParams) delegate.C.getLayoutParams();
                            if (statusParams.height != lp.topMargin || statusParams.leftMargin != baseSysLeft || statusParams.rightMargin != baseSysRight) {
                                statusParams.height = lp.topMargin;
                                statusParams.leftMargin = baseSysLeft;
                                statusParams.rightMargin = baseSysRight;

                                delegate.C.setLayoutParams(statusParams);
                            }
                        }

                        boolean isStatusGuardVisible = delegate.C != null;

                        // The color is picked only while the view is not yet visible, from its
                        // light-status-bar flag: light flag, light color.
                        if (isStatusGuardVisible && delegate.C.getVisibility() != View.VISIBLE) {
                            int systemUiFlags = ViewCompat.getWindowSystemUiVisibility(delegate.C);
                            boolean isLightStatusBar = (systemUiFlags & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;

                            int statusGuardColor;
                            if (isLightStatusBar) {
                                statusGuardColor = ContextCompat.getColor(context, R.color.abc_decor_view_status_guard_light);
                            } else {
                                statusGuardColor = ContextCompat.getColor(context, R.color.abc_decor_view_status_guard);
                            }

                            delegate.C.setBackgroundColor(statusGuardColor);
                        }

                        // the status guard consumes the top inset unless the action mode overlays
                        if (!delegate.H && isStatusGuardVisible) {
                            newTop = 0;
                        }

                        showStatusGuard = isStatusGuardVisible;
                        needRequestLayout = marginsChanged;
                    } else if (lp.topMargin != 0) {
                        lp.topMargin = 0;
                        showStatusGuard = false;
                    } else {
                        showStatusGuard = false;
                        needRequestLayout = false;
                    }

                    if (needRequestLayout) {
                        delegate.v.setLayoutParams(lp);
                    }
                } else {
                    showStatusGuard = false;
                }

                // Visibility is reapplied on every pass, so a view from an earlier pass is hidden
                // when no longer needed.
                if (delegate.C != null) {
                    delegate.C.setVisibility(showStatusGuard ? View.VISIBLE : View.GONE);
                }

                WindowInsetsCompat result = insets;
                // New insets are built only if the top changed; otherwise the same object is
                // dispatched.
                if (systemWindowInsetTop != newTop) {
                    result = insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(), newTop, insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
                }

                return ViewCompat.onApplyWindowInsets(view, result);
            }

            default: {
                MzAppBarLayout mzAppBarLayout = (MzAppBarLayout) payload;
                // Without fitsSystemWindows, the insets are stored as null. Drawing is enabled
                // only with a foreground and a positive top inset, and insets pass through
                // unconsumed.
                WindowInsetsCompat onInsets = ViewCompat.getFitsSystemWindows(mzAppBarLayout) ? insets : null;

                if (!ObjectsCompat.equals(mzAppBarLayout.lastInsets, onInsets)) {
                    mzAppBarLayout.lastInsets = onInsets;
                    mzAppBarLayout.setWillNotDraw(!(mzAppBarLayout.statusBarForeground != null && mzAppBarLayout.getTopInset() > 0));
                    mzAppBarLayout.requestLayout();
                }

                return insets;
            }
        }
    }

    public final void onPermissionsBlocked() {
        androidx.activity.g_2.u(androidx.activity.g_2.w("BaseActivity", "tag", "permission callback:permissionsBlocked",
                "msg", "TWS:"), "BaseActivity", "permission callback:permissionsBlocked");

        BaseActivity baseactivity = (BaseActivity) payload;
        baseactivity.onBluetoothPermissionDenied();
    }

    public final void onPermissionsGranted() {
        androidx.activity.g_2.u(androidx.activity.g_2.w("BaseActivity", "tag", "permission callback:permissionsGranted",
                "msg", "TWS:"), "BaseActivity", "permission callback:permissionsGranted");

        BaseActivity baseactivity = (BaseActivity) payload;
        baseactivity.onBluetoothPermissionGranted();
    }

    public final synchronized void recycle(PooledRequest pooledRequest) {
        // References are cleared before pooling so a parked request holds no data. The method is
        // synchronized because ArrayDeque is not thread-safe.
        pooledRequest.data = null;
        pooledRequest.source = null;
        ((ArrayDeque) payload).offer(pooledRequest);
    }

    @Override
    public final void onDetachedFromWindow() {
        WindowDelegate delegate = (WindowDelegate) payload;

        DecorParent decorParent;
        decorParent = delegate.decorParent;
        if (decorParent != null) {
            decorParent.dismissPopups();
        }
        if (delegate.actionPopup != null) {
            // The pending show callback is removed first so it cannot reopen the popup after
            // detach.
            delegate.window.getDecorView().removeCallbacks(delegate.showPopupRunnable);
            if (delegate.actionPopup.isShowing()) {
                try {
                    delegate.actionPopup.dismiss();
                } catch (IllegalArgumentException ex){

                }
            }
            delegate.actionPopup = null;
        }
        delegate.endFadeAnimation();
        SlideActionMapper slideactionmapper = delegate.getPanelState(0).actionMapper;
        if (slideactionmapper != null) {
            slideactionmapper.close(true);
        }
    }

    public final File writeToCache(final String cacheKey, final InputStream inputStream, final FileExtension format) throws IOException {
        // Data goes to the ".temp" name; the returned file carries that name.
        final String cacheFileName = buildCacheFileName(cacheKey, format, true);
        final File cachedFile = new File(this.getNetworkCacheDir(), cacheFileName);
        try {
            final FileOutputStream fileOutputStream = new FileOutputStream(cachedFile);
            try {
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
            inputStream.close();
        }
        return cachedFile;
    }

    @Override
    public final void setExtras(android.os.Bundle bundle) {
        ContentInfoHelper.setBuilderExtras((android.view.ContentInfo.Builder) payload, bundle);
    }

    /**
     * Payload stays null here, so only roles that never read payload work with this instance.
     */
    public MultiRoleHandler(int i, boolean z) {
        this.kind = i;
    }

    public MultiRoleHandler(int i, Object obj) {
        this.kind = i;
        this.payload = obj;
    }

    public MultiRoleHandler(ClipData clipData, int i) {
        // Kind 13 marks the ContentInfo.Builder roles: setLinkUri, setFlags, setExtras and build.
        this.kind = 13;
        this.payload = ContentInfoHelper.createBuilder(clipData, i);
    }

    public MultiRoleHandler(int i) {
        this.kind = i;
        // Kind 20 gets the dispatcher for createLoader, and kind 23 gets the 8-byte buffer
        // updateDigest needs. Every other kind gets an empty, growable deque for recycle.
        switch (this.kind) {
            case 20:
                this.payload = new PolicyCategoryDispatcher(7);
                return;
            case 23:
                this.payload = ByteBuffer.allocate(8);
                return;
            default:
                char[] chars = CharUtils.CHARS;
                this.payload = new ArrayDeque(0);
                return;
        }
    }
}
