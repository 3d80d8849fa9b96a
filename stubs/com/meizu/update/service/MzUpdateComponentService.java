/*
 * Stand-in for the maker's app-update SDK service com.meizu.update.service.MzUpdateComponentService
 * (its class is not in the tree). It checks through UpdateChecker (the update server at the
 * setting "earphone.server.url", the loopback stand-in in tests), downloads the package from the
 * URL the check gave, and installs it through PackageInstaller, reporting each step to the
 * caller's MzUpdateResponse and showing the tree's update displays. Intent extra "action":
 * 1 download, 2 install, 3 push message (check, download and show the found-update dialog, which
 * offers the install), 9 cancel the download, 10 register for push.
 */
package com.meizu.update.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.bumptech.glide.e;
import com.meizu.cloud.pushsdk.PushManager;
import com.meizu.update.UpdateCheckListener;
import com.meizu.update.UpdateChecker;
import com.meizu.update.UpdateInfo;
import com.meizu.update.display.FoundUpdateDialog;
import com.meizu.update.display.UpdateDialogActivityWrapper;
import com.meizu.update.install.InstallResult;
import com.meizu.update.install.InstallStatusReceiver;
import com.meizu.update.iresponse.MzUpdateResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import listener.ProgressListener;
import util.AppUtils;
import utils.Logger;

public class MzUpdateComponentService extends Service {

    /** Job id of the component's work, and the type code of its push registration. */
    public static int jobId = 1001;
    public static int typeCode = 10;

    private static volatile boolean cancelDownload;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void start(Context context, Intent intent) {
        context.startService(intent);
    }

    public static void dispatch(Context context, Intent intent) {
        start(context, intent);
    }

    public static void startComponentService(Context context, Intent intent) {
        start(context, intent);
    }

    /** Downloads the update, then reports the package path to the response (code 0). */
    public static void startUpdate(Context context, UpdateInfo info, MzUpdateResponse response) {
        Intent intent = new Intent(context, MzUpdateComponentService.class);
        intent.putExtra("action", 1);
        intent.putExtra("update_info", info);
        if (response != null) {
            intent.putExtra("response", response);
        }
        start(context, intent);
    }

    public static Intent createInstallIntent(Context context, UpdateInfo info, String path,
            MzUpdateResponse response, boolean quiet) {
        Intent intent = new Intent(context, MzUpdateComponentService.class);
        intent.putExtra("action", 2);
        intent.putExtra("update_info", info);
        intent.putExtra("apk_path", path);
        intent.putExtra("quiet", quiet);
        if (response != null) {
            intent.putExtra("response", response);
        }
        return intent;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }
        final UpdateInfo info = intent.getParcelableExtra("update_info");
        final MzUpdateResponse response = intent.getParcelableExtra("response");
        switch (intent.getIntExtra("action", 0)) {
            case 1:
                cancelDownload = false;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        download(info, response);
                    }
                }, "MzUpdateDownload").start();
                break;
            case 2:
                final String path = intent.getStringExtra("apk_path");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        install(info, path, response);
                    }
                }, "MzUpdateInstall").start();
                break;
            case 3:
                UpdateChecker.checkUpdate(this, new UpdateCheckListener() {
                    @Override
                    public void onUpdateResult(int code, final UpdateInfo found) {
                        // The package is fetched first: the dialog offers to install it (its tag
                        // is the package path).
                        final String path = code == 0 && found != null && found.mExistsUpdate ? download(found, null) : null;
                        if (path != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    new FoundUpdateDialog(MzUpdateComponentService.this, found, path, true).showDialog();
                                }
                            });
                        }
                    }
                }, 0, false);
                break;
            case 9:
                cancelDownload = true;
                break;
            case 10:
                registerPush();
                break;
            default:
                break;
        }
        return START_NOT_STICKY;
    }

    private void registerPush() {
        try {
            ApplicationInfo app = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = app.metaData;
            String appId = meta != null ? String.valueOf(meta.get("com.meizu.update.key.appid")) : null;
            String appKey = meta != null ? String.valueOf(meta.get("com.meizu.update.key.appkey")) : null;
            PushManager.register(this, appId, appKey);
            AppUtils.getUpdateHistoryPrefs(this).edit()
                    .putString("push_version", Logger.getVersionName(this, getPackageName())).apply();
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log("register push failed: " + e);
        }
    }

    /** The package's path once downloaded, else null. */
    private String download(UpdateInfo info, MzUpdateResponse response) {
        File file = new File(new File(getCacheDir(), "update"), getPackageName() + "_" + info.mVersionName + ".apk");
        boolean done = false;
        try {
            if (info.mUpdateUrl == null) {
                throw new IOException("no download url");
            }
            file.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(info.mUpdateUrl).openConnection();
            try {
                if (connection.getResponseCode() != 200) {
                    throw new IOException("download answered " + connection.getResponseCode());
                }
                long total = connection.getContentLengthLong();
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    long read = 0;
                    int n;
                    int lastPercent = -1;
                    while ((n = in.read(buffer)) != -1) {
                        if (cancelDownload) {
                            throw new IOException("download cancelled");
                        }
                        out.write(buffer, 0, n);
                        read += n;
                        int percent = total > 0 ? (int) (read * 100 / total) : 0;
                        if (percent != lastPercent && percent < 100) {
                            lastPercent = percent;
                            notifyProgress(percent);
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
            } finally {
                connection.disconnect();
            }
            done = true;
        } catch (IOException e) {
            Logger.log("download failed: " + e);
        }
        if (done) {
            notifyProgress(100);
            Bundle extras = new Bundle();
            extras.putString("apk_path", file.getAbsolutePath());
            respond(response, 0, extras);
            return file.getAbsolutePath();
        }
        respond(response, 1, null);
        if (!cancelDownload) {
            startActivity(UpdateDialogActivityWrapper.failIntent(this, info, true));
        }
        return null;
    }

    /** Progress goes to every update display shown (AppUtils.displayStack), on the main thread. */
    private void notifyProgress(final int percent) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (AppUtils.class) {
                    if (AppUtils.displayStack == null) {
                        return;
                    }
                    for (Object ref : AppUtils.displayStack.toArray()) {
                        Object display = ((WeakReference<?>) ref).get();
                        if (display instanceof ProgressListener) {
                            ((ProgressListener) display).onProgress(percent);
                        }
                    }
                }
            }
        });
    }

    /**
     * Installs through a PackageInstaller session; the installer's status broadcast reaches an
     * InstallStatusReceiver, which wakes this thread. Success reports 1 to the response; failure
     * reports 2 and shows the install-failed dialog.
     */
    private void install(UpdateInfo info, String path, MzUpdateResponse response) {
        Object lock = new Object();
        InstallResult.SUCCESS.statusCode = Integer.MIN_VALUE;
        String action = e.g(getPackageName());
        InstallStatusReceiver receiver = new InstallStatusReceiver(0, this, lock);
        registerReceiver(receiver, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
        boolean committed = false;
        try {
            PackageInstaller installer = getPackageManager().getPackageInstaller();
            PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(
                    PackageInstaller.SessionParams.MODE_FULL_INSTALL);
            int sessionId = installer.createSession(params);
            PackageInstaller.Session session = installer.openSession(sessionId);
            try {
                File apk = new File(path);
                InputStream in = new FileInputStream(apk);
                OutputStream out = session.openWrite("update.apk", 0, apk.length());
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                    in.close();
                }
                Intent status = new Intent(action).setPackage(getPackageName());
                PendingIntent pending = PendingIntent.getBroadcast(this, sessionId, status,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                session.commit(pending.getIntentSender());
                committed = true;
            } finally {
                session.close();
            }
            synchronized (lock) {
                if (InstallResult.SUCCESS.statusCode == Integer.MIN_VALUE) {
                    lock.wait(60000L);
                }
            }
        } catch (IOException | InterruptedException | RuntimeException ex) {
            Logger.log("install failed: " + ex);
        }
        if (!committed || InstallResult.SUCCESS.statusCode == Integer.MIN_VALUE) {
            try {
                unregisterReceiver(receiver);
            } catch (Exception ignored) {
            }
        }
        if (InstallResult.SUCCESS.statusCode == PackageInstaller.STATUS_SUCCESS) {
            respond(response, 1, null);
        } else {
            respond(response, 2, null);
            startActivity(UpdateDialogActivityWrapper.failIntent(this, info, false));
        }
    }

    private static void respond(MzUpdateResponse response, int code, Bundle extras) {
        if (response == null || response.callback == null) {
            return;
        }
        try {
            response.callback.onInstallResult(code, extras);
        } catch (android.os.RemoteException ex) {
            Logger.log("response failed: " + ex);
        }
    }
}
