/*
 * Runs one of three jobs against a shared RpkUsageStats, chosen by the action code. Action 0
 * pushes a page start onto the page controller's newest-first list, capped at 100 entries. Action
 * 1 drops stale entries, matches the named page and sends one duration event through the tracker.
 * Any other code loads appKey and apkPkgName from SharedPreferences or a network fetch, then
 * builds the RpkInstance, binds the usage service and wires the tracker, page controller and
 * config controller to each other. Both page actions do nothing until that init has set
 * mRpkInstance, and they lock the page controller so starts and stops cannot interleave.
 */
package com.meizu.statsrpk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.activity.f_2;
import androidx.emoji2.text.t_2;
import androidx.media.i_2;

import com.meizu.statsapp.v3.lib.plugin.net.NetResponse;
import com.meizu.statsrpk.service.RpkUsageStatsService;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONException;

import logging.RpkLogger;
import network.NetClient;
import app.stats.StatsHelper;

public final class RpkInitTask implements Runnable {
    /**
     * For actions 0 and 1 this is the page name; for init it is appended to the name of the
     * preferences file that caches the config.
     */
    public final String configName;
    public final RpkUsageStats usageStats;
    /**
     * 0 means page start, 1 means page stop, and every other value means init.
     */
    public final int action;

    public RpkInitTask(RpkUsageStats rpkUsageStats, String name, int action) {
        this.action = action;
        this.usageStats = rpkUsageStats;
        this.configName = name;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                // Stays true only when the list has grown past 100 records after this insert.
                boolean trim = true;
                // Before init has published an instance, the page start is dropped and no record
                // is kept.
                if (this.usageStats.mRpkInstance != null) {
                    RpkInstance rpkInstance = this.usageStats.mRpkInstance;
                    String pageName = this.configName;
                    rpkInstance.getClass();
                    RpkLogger.debug("RpkInstanceImpl", "onPageStart pageName: " + pageName);
                    // The page controller keeps its PageRecord list in field a and its idle
                    // runnable in field d; init sets both when it creates the controller.
                    t_2 configViewHolder = rpkInstance.pageController;
                    if (configViewHolder != null) {
                        synchronized (configViewHolder) {
                            RpkLogger.debug("RpkPageController", "startPage: " + pageName);
                            Looper mainLooper = Looper.getMainLooper();
                            // A new page makes the app active again, so this cancels the idle
                            // runnable that a stop posts when the list empties; removing a
                            // runnable that was never posted does nothing.
                            new Handler(mainLooper).removeCallbacks((f_2) configViewHolder.d);
                            long currentTimeMillis = System.currentTimeMillis();
                            // The boot-relative clock measures duration and is not affected by
                            // wall-clock changes; the wall time is kept for the event's start
                            // timestamp.
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            PageRecord pageRecord = new PageRecord();
                            pageRecord.pageName = pageName;
                            pageRecord.startTime = currentTimeMillis;
                            pageRecord.startElapsed = elapsedRealtime;
                            ((LinkedList) configViewHolder.a).addFirst(pageRecord);
                            // Newest records sit at the head, and size is the overflow past 100.
                            // With 103 records it is 3, and the three oldest are removed from the
                            // tail; with 100 or fewer it is zero or negative, and nothing is
                            // removed.
                            int size = ((LinkedList) configViewHolder.a).size() - 100;
                            if (size <= 0) {
                                trim = false;
                            }
                            if (trim) {
                                RpkLogger.debug("RpkPageController", "ON_PAGE_STOP, too many pages in stack, delete pages " + size);
                                for (int index = 0; index < size; index++) {
                                    ((LinkedList) configViewHolder.a).removeLast();
                                }
                            }
                        }
                    }
                }
                return;
            case 1:
                // A stop that arrives before init is ignored, just like a start.
                if (this.usageStats.mRpkInstance != null) {
                    RpkInstance rpkInstance2 = this.usageStats.mRpkInstance;
                    String pageName = this.configName;
                    rpkInstance2.getClass();
                    RpkLogger.debug("RpkInstanceImpl", "onPageStop pageName: " + pageName);
                    t_2 configViewHolder2 = rpkInstance2.pageController;
                    if (configViewHolder2 != null) {
                        synchronized (configViewHolder2) {
                            RpkLogger.debug("RpkPageController", "stopPage: " + pageName);
                            Object pages = configViewHolder2.a;
                            Iterator it = ((LinkedList) pages).iterator();
                            while (it.hasNext()) {
                                System.currentTimeMillis();
                                long elapsedRealtime2 = SystemClock.elapsedRealtime();
                                PageRecord pageRecord2 = (PageRecord) it.next();
                                // First pass: 43200000 ms is 12 hours, so any record whose start
                                // lies more than 12 hours from now on the boot clock is removed,
                                // whatever its name, before matching begins.
                                if (Math.abs(elapsedRealtime2 - pageRecord2.startElapsed) > 43200000) {
                                    it.remove();
                                    RpkLogger.debug("RpkPageController", "remove invalid page who's duration > 12 hours:" + pageRecord2);
                                }
                            }
                            // Second pass: every record with this name is removed. The head-first
                            // walk meets the most recent start first, so only that record yields
                            // an event through tracker.b, with name, start wall time, stop wall
                            // time and duration; older copies are only logged and discarded.
                            Iterator matchIterator = ((LinkedList) pages).iterator();
                            boolean found = false;
                            while (matchIterator.hasNext()) {
                                long currentTimeMillis2 = System.currentTimeMillis();
                                long elapsedRealtime3 = SystemClock.elapsedRealtime();
                                PageRecord pageRecord3 = (PageRecord) matchIterator.next();
                                if (pageName.equals(pageRecord3.pageName)) {
                                    // only the first matching page produces an event
                                    if (!found) {
                                        long startTime = pageRecord3.startTime;
                                        // Duration comes from the boot clock: a page started at
                                        // elapsed 10000 and stopped at 25000 gives 15000 ms, even
                                        // if the wall clock changed in between.
                                        long duration = elapsedRealtime3 - pageRecord3.startElapsed;
                                        ((RpkInstance) configViewHolder2.b).tracker.b(pageName, startTime, currentTimeMillis2, duration);
                                        RpkLogger.debug("RpkPageController", "create a page event: " + pageRecord3);
                                        found = true;
                                    } else {
                                        RpkLogger.debug("RpkPageController", "found repeated page: " + pageRecord3);
                                    }
                                    matchIterator.remove();
                                }
                            }
                            // With no open pages left, the idle runnable is scheduled on the main
                            // thread 30000 ms later, and a start within that window cancels it. A
                            // stop whose name matched nothing still reaches this check.
                            if (((LinkedList) pages).size() <= 0) {
                                Looper mainLooper2 = Looper.getMainLooper();
                                new Handler(mainLooper2).postDelayed((f_2) configViewHolder2.d, 30000);
                            }
                        }
                    }
                }
                return;
            default:
                // Config is cached per configName in a private preferences file; missing keys read
                // as empty strings.
                this.usageStats.mSP = this.usageStats.mContext.getSharedPreferences("statsrpk_config_" + this.configName, 0);
                this.usageStats.mRpkInfo.appKey = this.usageStats.mSP.getString("appKey", "");
                this.usageStats.mRpkInfo.apkPkgName = this.usageStats.mSP.getString("apkPkgName", "");
                // Init fetches config over the network only when either value is missing; when
                // both are cached, no request is made.
                if (TextUtils.isEmpty(this.usageStats.mRpkInfo.appKey) || TextUtils.isEmpty(this.usageStats.mRpkInfo.apkPkgName)) {
                    // The request URI is built from rpkPkgName alone.
                    Uri.Builder buildUpon = Uri.parse("" + this.usageStats.mRpkInfo.rpkPkgName).buildUpon();
                    String uri = buildUpon.toString();
                    RpkLogger.debug(RpkUsageStats.TAG, "RpkUsageStats try cdn url: " + uri);
                    NetResponse netResponse = null;
                    try {
                        // IO and runtime failures are logged and leave netResponse null, which
                        // skips parsing and falls through to the emptiness check below.
                        netResponse = NetClient.getInstance(this.usageStats.mContext).request(uri, null);
                    } catch (IOException e) {
                        RpkLogger.error(RpkUsageStats.TAG, e.getMessage());
                    } catch (RuntimeException e2) {
                        RpkLogger.error(RpkUsageStats.TAG, e2.getMessage());
                    }
                    RpkLogger.debug(RpkUsageStats.TAG, "RpkUsageStats getConfigFromServer response: " + netResponse);
                    // Only status 200 with a non-null body is parsed; any other response is just
                    // logged above.
                    if (netResponse != null && netResponse.code == 200) {
                        String body = netResponse.body;
                        if (body != null) {
                            RpkLogger.debug(RpkUsageStats.TAG, "RpkUsageStats successfully posted to " + uri);
                            try {
                                // Both calls get the same body and the shared RpkInfo; a
                                // JSONException thrown by the first skips the second.
                                android.support.v4.media.session.e.c(this.usageStats.mContext, body, this.usageStats.mRpkInfo);
                                android.support.v4.media.session.e.e(this.usageStats.mContext, body, this.usageStats.mRpkInfo);
                            } catch (JSONException e3) {
                                RpkLogger.error(RpkUsageStats.TAG, e3.getMessage());
                            }
                        }
                    }
                }
                // This check runs again after any fetch: if a value is still empty, init stops
                // here and leaves mRpkInstance unchanged, so the page actions stay no-ops.
                if (TextUtils.isEmpty(this.usageStats.mRpkInfo.appKey) || TextUtils.isEmpty(this.usageStats.mRpkInfo.apkPkgName)) {
                    RpkLogger.debug(RpkUsageStats.TAG, "rpkInfo.appKey or rpkInfo.apkPkgName is empty\uff0cunable to initialize.");
                } else {
                    RpkUsageStats rpkUsageStats = this.usageStats;
                    Context context = rpkUsageStats.mContext;
                    RpkInfo rpkInfo = this.usageStats.mRpkInfo;
                    RpkInstance rpkInstance3 = new RpkInstance();
                    long currentTimeMillis3 = System.currentTimeMillis();
                    // This throw happens before anything is assigned to usageStats, so a failed
                    // init leaves it as it was.
                    if (context == null) {
                        throw new IllegalArgumentException("The applicationContext is null!");
                    }
                    Context applicationContext = context.getApplicationContext();
                    rpkInstance3.info = rpkInfo;
                    // The config controller holds the application context, the shared RpkInfo, the
                    // preferences for rpkPkgName and a handler on its own worker thread. That
                    // thread is started just below, so its looper exists before the handler is
                    // created on it.
                    t_2 configViewHolder3 = new t_2();
                    configViewHolder3.a = applicationContext;
                    configViewHolder3.b = rpkInfo;
                    configViewHolder3.d = applicationContext.getSharedPreferences("statsrpk_config_" + rpkInfo.rpkPkgName, 0);
                    HandlerThread handlerThread = new HandlerThread("rpk.ConfigControllerWorker", 5);
                    handlerThread.start();
                    Looper looper = handlerThread.getLooper();
                    configViewHolder3.c = new i_2(configViewHolder3, looper, 1);
                    rpkInstance3.configController = configViewHolder3;
                    RpkLogger.debug("RpkInstanceImpl", "##### RpkInstanceImpl 1, " + (System.currentTimeMillis() - currentTimeMillis3));
                    RpkLogger.debug("RpkInstanceImpl", "##### RpkInstanceImpl 2, " + (System.currentTimeMillis() - currentTimeMillis3));
                    RpkLogger.debug("RpkInstanceImpl", "##### RpkInstanceImpl 3, " + (System.currentTimeMillis() - currentTimeMillis3));
                    StatsHelper statsHelper = new StatsHelper(5, false);
                    statsHelper.primary = applicationContext;
                    // The service is bound with the application context, and statsHelper is handed
                    // both to the connection and later to the tracker, so both refer to the same
                    // helper.
                    Intent intent = new Intent(applicationContext, RpkUsageStatsService.class);
                    RpkServiceConnection rpkServiceConnection = new RpkServiceConnection(statsHelper);
                    boolean bindService = applicationContext.bindService(intent, rpkServiceConnection, 1);
                    RpkLogger.debug("RpkEmitter", "bindService, " + rpkServiceConnection + " result: " + bindService);
                    // If binding fails, there is no wait and the tracker is built at once.
                    if (bindService) {
                        // block until the service connection notifies
                        synchronized (rpkServiceConnection) {
                            try {
                                // The wait has no timeout, so this thread stays blocked until the
                                // connection object is notified; an interrupt only ends the wait,
                                // is logged, and init continues.
                                rpkServiceConnection.wait();
                            } catch (InterruptedException e4) {
                                RpkLogger.warn("RpkEmitter", "Exception:" + e4.toString() + " -Cause:" + e4.getCause());
                            }
                        }
                    }
                    RpkInfo rpkInfo2 = rpkInstance3.info;
                    // The tracker holds the shared helper, the info and the same preferences file;
                    // its back-reference d is filled in once the instance is complete.
                    t_2 configViewHolder4 = new t_2();
                    configViewHolder4.a = statsHelper;
                    configViewHolder4.b = rpkInfo2;
                    configViewHolder4.c = applicationContext.getSharedPreferences("statsrpk_config_" + rpkInfo2.rpkPkgName, 0);
                    RpkLogger.info("RpkTracker", "RpkTracker created successfully.");
                    rpkInstance3.tracker = configViewHolder4;
                    RpkLogger.debug("RpkInstanceImpl", "##### RpkInstanceImpl 4, " + (System.currentTimeMillis() - currentTimeMillis3));
                    t_2 configViewHolder5 = new t_2();
                    // The page controller starts with an empty list, and its idle runnable is
                    // built around the controller itself.
                    configViewHolder5.a = new LinkedList();
                    configViewHolder5.d = new f_2(18, configViewHolder5);
                    rpkInstance3.pageController = configViewHolder5;
                    RpkLogger.debug("RpkInstanceImpl", "##### RpkInstanceImpl 5, " + (System.currentTimeMillis() - currentTimeMillis3));
                    // Any pending message 1 on the config worker is removed before a new one is
                    // queued 1000 ms later, so this init leaves just one pending.
                    Handler configHandler = (i_2) rpkInstance3.configController.c;
                    if (configHandler.hasMessages(1)) {
                        configHandler.removeMessages(1);
                    }
                    configHandler.sendEmptyMessageDelayed(1, 1000);
                    // Both back-references point at the finished instance; action 1 uses the page
                    // controller's field b to reach the tracker.
                    configViewHolder5.b = rpkInstance3;
                    configViewHolder4.d = rpkInstance3;
                    RpkLogger.debug("RpkInstanceImpl", "##### RpkInstanceImpl 6, " + (System.currentTimeMillis() - currentTimeMillis3));
                    // The instance is published last, after all three controllers are wired, so
                    // the page actions' null check passes only once the parts they use are set.
                    rpkUsageStats.mRpkInstance = rpkInstance3;
                }
                return;
        }
    }
}
