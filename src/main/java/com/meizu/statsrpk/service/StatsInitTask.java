/*
 * Builds the stats subject and the emitter worker for an RpkStatsInterface and stores both on it.
 * run first fills a StatsSubject with global extras. When a Context is present it also adds device
 * info, app info and the identity of the running package, then sets the subject on statsInterface.
 * It then creates an RpkEmitterWorker with a one-thread scheduler and database-backed storage
 * opened through the shared StatsDbHelper instance. The worker is registered in EmitterRegistry,
 * given a first emit thirty minutes later, and set on statsInterface last. Device lookups are
 * cached in FlymeDeviceUtils static fields, so later runs in the same process reuse the first
 * non-empty values.
 */
package com.meizu.statsrpk.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import androidx.emoji2.text.m_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import binding.LinearItemBinding;
import com.bumptech.glide.c_2;
import common.CipherKeys;
import app.stats.MultiWrapper;
import crypto.CipherConfig;
import device.DeviceInfo;
import logging.RpkLogger;
import osutil.FlymeDeviceUtils;
import registry.EmitterRegistry;
import stats.StatsSubject;
import storage.StatsDbHelper;

/**
 * STATS 延迟初始化任务
 */
public final class StatsInitTask implements Runnable {

    /**
     * 统计SDK接口
     */
    public final RpkUsageStatsService.RpkStatsInterface statsInterface;

    /**
     * Android Context
     */
    public final Context context;

    /**
     * 构造
     *
     * @param statsInterface 统计SDK接口
     * @param context        Android Context
     */
    public StatsInitTask(RpkUsageStatsService.RpkStatsInterface statsInterface, Context context) {
        // Receives the finished subject and then the worker at the end of run, in that order.
        this.statsInterface = statsInterface;
        // Used only as the source for the holder built in run; the worker itself is built from
        // statsInterface.mContext instead.
        this.context = context;
    }

    /**
     * 初始化STATS任务
     */
    @Override
    public final void run() {
        m_2 mContext = new m_2();
        mContext.a = null;
        // Device info and the package step read the context back through this holder's field, so a
        // null context here skips all of step 2.
        mContext.a = context;
        // 创建 Rpk Sta Subject Step1
        StatsSubject subject = new StatsSubject();
        subject.pkgMap = new ConcurrentHashMap<>();
        ConcurrentHashMap extras = subject.extras = new ConcurrentHashMap<>();
        // Start time shared by both step logs, so each one reports milliseconds elapsed since
        // subject creation began.
        long st = System.currentTimeMillis();
        extras.put("debug", Boolean.FALSE);
        subject.putString("flyme_ver", Build.DISPLAY);
        RpkLogger.i("c", "##### Subject step 1, " + (System.currentTimeMillis() - st));
        // 创建 Rpk Sta Subject Step2
        Context deviceContext = mContext.a;
        // With no context the subject keeps only the debug and flyme_ver extras; deviceInfo,
        // appInfo and the pkg_* values stay unset, yet the subject is still published and the
        // worker still built.
        if (deviceContext != null) {
            // 1. 创建 Device Info
            DeviceInfo info = new DeviceInfo();
            info.values = new HashMap<>();
            String buildModel = Build.MODEL;
            String deviceName;
            // Carriage returns and newlines are stripped so each value stays on one line; for
            // example "M1\r\n" is stored as "M1", while an empty or null model is stored
            // unchanged.
            if (!TextUtils.isEmpty(buildModel)) {
                deviceName = buildModel.replace("\n", "").replace("\r", "");
            } else {
                deviceName = buildModel;
                buildModel = deviceName;
            }
            info.putString("device", deviceName);
            String productModel;
            // The cached product model wins when non-empty; otherwise the looked-up value is
            // cached, and when that is empty too, the build model is cached instead.
            if (!TextUtils.isEmpty(FlymeDeviceUtils.productModel)) {
                productModel = FlymeDeviceUtils.productModel;
            } else {
                if (TextUtils.isEmpty(FlymeDeviceUtils.productModel = c_2.g("ro.vendor.meizu.product.model"))) {
                    FlymeDeviceUtils.productModel = buildModel;
                }
                productModel = FlymeDeviceUtils.productModel;
            }
            info.putString("product_model",
                    !TextUtils.isEmpty(productModel) ? productModel.replace("\n", "").replace("\r", "") : productModel);
            // Cached only through the static field, so while the lookup keeps returning empty it
            // is repeated on every run.
            if (TextUtils.isEmpty(FlymeDeviceUtils.buildMask)) {
                FlymeDeviceUtils.buildMask = c_2.g("ro.build.mask.id");
            }
            String buildMask = FlymeDeviceUtils.buildMask;
            info.putString("build_mask",
                    !TextUtils.isEmpty(buildMask) ? buildMask.replace("\n", "").replace("\r", "") : buildMask);
            info.putString("os_type", "android");
            String brand;
            if (!TextUtils.isEmpty(FlymeDeviceUtils.brand)) {
                brand = FlymeDeviceUtils.brand;
            } else {
                // The lookup defaults to "unknown"; when that default comes back, Build.BRAND is
                // cached instead.
                String otherBrand = c_2.h("ro.product.other.brand", "unknown");
                if ("unknown".equals(otherBrand)) {
                    FlymeDeviceUtils.brand = Build.BRAND;
                } else {
                    FlymeDeviceUtils.brand = otherBrand;
                }
                brand = FlymeDeviceUtils.brand;
            }
            info.putString("brand", !TextUtils.isEmpty(brand) ? brand.replace("\n", "").replace("\r", "") : brand);
            String osVersion = Build.VERSION.RELEASE;
            info.putString("os_version",
                    !TextUtils.isEmpty(osVersion) ? osVersion.replace("\n", "").replace("\r", "") : osVersion);
            boolean isMeizu;
            // A null cache means the flag has not been settled yet. A non-empty model value
            // settles it true; otherwise the brand strings decide it. On an exception the result
            // is false but the cache stays null, so the next run tries again.
            if (FlymeDeviceUtils.isMeizu != null) {
                isMeizu = FlymeDeviceUtils.isMeizu;
            } else {
                try {
                    String meizuModel = c_2.g("ro.meizu.product.model");
                    String productBrand = c_2.g("ro.product.brand");
                    if (TextUtils.isEmpty(meizuModel)) {
                        String buildBrand = Build.BRAND;
                        isMeizu = "meizu".equalsIgnoreCase(buildBrand)
                                || "22c4185e".equalsIgnoreCase(buildBrand)
                                || "mblu".equalsIgnoreCase(productBrand)
                                || "mblu".equalsIgnoreCase(buildBrand)
                                || "\u9b45\u84dd".equalsIgnoreCase(productBrand)
                                || "\u9b45\u84dd".equalsIgnoreCase(buildBrand);
                    } else {
                        isMeizu = true;
                    }
                    FlymeDeviceUtils.isMeizu = isMeizu;
                } catch (Exception e) {
                    RpkLogger.e("FlymeOSUtils", "Exception: " + e.toString() + " - Cause: " + e.getCause());
                    isMeizu = false;
                }
            }
            RpkLogger.i("DeviceInfo", "isBrandMeizu:" + isMeizu);
            // When the flag is false, the lower-cased manufacturer is matched by substring in the
            // order written and the first match wins. A manufacturer containing two of the tokens
            // therefore gets the earlier label.
            if (isMeizu) {
                info.putString("os", "Flyme");
            } else {
                String platform = "realme";
                String manufacturer = Build.MANUFACTURER.toLowerCase();
                if (manufacturer.contains("huawei")) {
                    platform = "EMUI";
                } else if (manufacturer.contains("xiaomi")) {
                    platform = "MIUI";
                } else if (manufacturer.contains("oppo")) {
                    platform = "ColorOS";
                } else if (manufacturer.contains("vivo")) {
                    platform = "FuntouchOS";
                } else if (manufacturer.contains("samsung")) {
                    platform = "SamSung";
                } else if (manufacturer.contains("smartisan")) {
                    platform = "SmartisanOS";
                } else if (manufacturer.contains("lg")) {
                    platform = "LG";
                } else if (manufacturer.contains("letv")) {
                    platform = "EUI";
                } else if (manufacturer.contains("zte")) {
                    platform = "MiFavor";
                } else if (manufacturer.contains("yulong")) {
                    platform = "YuLong";
                } else if (manufacturer.contains("lenovo")) {
                    platform = "Lenovo";
                } else if (manufacturer.contains("sony")) {
                    platform = "Sony";
                } else if (manufacturer.contains("google")) {
                    platform = "Google";
                } else if (manufacturer.contains("oneplus")) {
                    platform = "H2OS";
                } else if (manufacturer.contains("htc")) {
                    platform = "Sense";
                } else if (!manufacturer.contains("realme")) {
                    platform = manufacturer.contains("chinatelecom") ? "Ruiwei" : "UNKNOWN";
                }
                info.putString("os", platform);
            }
            boolean international;
            // A cached value is logged and reused. If the lookup throws, the cache stays null,
            // this run reports false, and the next run repeats the lookup.
            if (FlymeDeviceUtils.international != null) {
                RpkLogger.i("FlymeOSUtils", "isInternational = " + FlymeDeviceUtils.international);
                international = FlymeDeviceUtils.international;
            } else {
                try {
                    String language = c_2.g("ro.product.locale.language");
                    String region = c_2.g("ro.product.locale.region");
                    String locale = c_2.g("ro.product.locale");
                    boolean isInternational;
                    // Only language "zh" with region "CN" and locale "zh-CN" counts as domestic;
                    // e.g. "zh", "CN", "zh-CN" gives false.
                    if ("zh".equalsIgnoreCase(language) && ("CN".equalsIgnoreCase(region)
                            && "zh-CN".equalsIgnoreCase(locale))) {
                        isInternational = false;
                    } else {
                        isInternational = true;
                    }
                    FlymeDeviceUtils.international = isInternational;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                international = FlymeDeviceUtils.international != null && FlymeDeviceUtils.international;
            }
            info.putValue(international, "international");
            // Every identifier key is sent as an empty string and root as false, so the record
            // carries these keys without identifying values.
            info.putString("sn", "");
            info.putString("sn1", "");
            info.putString("sn2", "");
            info.putString("imei", "");
            info.putString("rimei", "");
            info.putString("udid", "");
            info.putString("oaid", "");
            info.putString("vaid", "");
            info.putString("aaid", "");
            info.putString("imsi1", "");
            info.putString("imsi2", "");
            info.putString("andro_id", "");
            info.putString("android_ad_id", "");
            info.putString("mac_address", "");
            info.putValue(Boolean.FALSE, "root");
            String country;
            // The country is cached only when the configuration and its locale exist. Otherwise it
            // stays null, is sent as null, and is looked up again on the next run.
            if (!TextUtils.isEmpty(FlymeDeviceUtils.country)) {
                country = FlymeDeviceUtils.country;
            } else {
                try {
                    if (deviceContext.getResources().getConfiguration() != null
                            && deviceContext.getResources().getConfiguration().locale != null) {
                        FlymeDeviceUtils.country = deviceContext.getResources().getConfiguration().locale.getCountry();
                    }
                } catch (Exception e) {
                    RpkLogger.w("FlymeOSUtils", "Exception: " + e.getMessage() + " - Cause: " + e.getCause());
                }
                country = FlymeDeviceUtils.country;
            }
            info.putString("country",
                    !TextUtils.isEmpty(country) ? country.replace("\n", "").replace("\r", "") : country);
            // 屏幕尺寸，格式为 "宽.高"
            String displaySize;
            if (!TextUtils.isEmpty(FlymeDeviceUtils.displaySize)) {
                displaySize = FlymeDeviceUtils.displaySize;
            } else {
                try {
                    Display defaultDisplay = ((WindowManager) deviceContext.getSystemService(Context.WINDOW_SERVICE))
                            .getDefaultDisplay();
                    if (defaultDisplay != null) {
                        Point point = new Point();
                        defaultDisplay.getSize(point);
                        // Width and height joined by a dot; for example a 1080 by 2340 display
                        // gives "1080.2340". The value is cached only when a default display was
                        // returned.
                        FlymeDeviceUtils.displaySize = point.x + "." + point.y;
                    }
                } catch (Exception e) {
                    RpkLogger.w("FlymeOSUtils", "getDisplaySize error, " + e.getMessage());
                }
                displaySize = FlymeDeviceUtils.displaySize;
            }
            info.putString("sre", displaySize);
            // 2. get terType from Context
            if (FlymeDeviceUtils.isTablet()) {
                info.putValue(3, "ter_type");
            } else if (FlymeDeviceUtils.isFoldable()) {
                info.putValue(2, "ter_type");
            } else if (FlymeDeviceUtils.isTvDevice()) {
                info.putValue(4, "ter_type");
            } else {
                info.putValue(1, "ter_type");
            }
            RpkLogger.d("DeviceInfo", "DeviceInfo created successfully.");
            subject.deviceInfo = info;
            // 2. 获取 APP Info
            MultiWrapper appInfo = new MultiWrapper(19, false);
            appInfo.data = new HashMap<>();
            // Stays "0" when there is no PackageManager, the package is not found, or the metadata
            // lacks the key. A metadata value is stringified with String.valueOf, so an integer
            // 123 becomes "123".
            String channelId = "0";
            PackageManager pm = deviceContext.getPackageManager();
            if (pm != null) {
                try {
                    ApplicationInfo ai = pm.getApplicationInfo(deviceContext.getPackageName(), PackageManager.GET_META_DATA);
                    if (ai != null && ai.metaData != null && ai.metaData.get("uxip_channel_num") != null) {
                        channelId = String.valueOf(ai.metaData.get("uxip_channel_num"));
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    RpkLogger.e("AppInfo", "Exception: " + e.toString() + " - Cause: " + e.getCause());
                }
            }
            ((HashMap<String, Object>) appInfo.data).put("channel_id", channelId);
            RpkLogger.d("AppInfo", "AppInfo created successfully.");
            subject.appInfo = appInfo;
            // 3. get Packages of subject
            String replacePackage = null;
            if (TextUtils.isEmpty(replacePackage)) {
                Context ct = mContext.a;
                // Package name, version name and version code all come from the package of the
                // holder's context.
                String pkgName = ct.getPackageName();
                subject.putString("pkg_name", pkgName);
                subject.putString("pkg_ver", FlymeDeviceUtils.getVersionName(ct, pkgName));
                subject.putValue(FlymeDeviceUtils.getVersionCode(ct, pkgName), "pkg_ver_code");
            } else {
                Context ct = mContext.a;
                ConcurrentHashMap pkgMap = subject.pkgMap;
                RpkLogger.i("c", "### setReplacePackage, replacePackage: " + replacePackage);
                PackageInfo replacedPackageInfo = null;
                try {
                    replacedPackageInfo = ct.getPackageManager().getPackageInfo(replacePackage,
                            PackageManager.GET_CONFIGURATIONS);
                } catch (PackageManager.NameNotFoundException e) {
                    RpkLogger.w("c", "setReplacePackage error, " + e.getMessage());
                }
                String myPkgName = ct.getPackageName();
                String myPkgVersion = FlymeDeviceUtils.getVersionName(ct, myPkgName);
                String myPkgVersionCode = "" + FlymeDeviceUtils.getVersionCode(ct, myPkgName);
                if (replacedPackageInfo != null) {
                    subject.putString("pkg_name", replacedPackageInfo.packageName);
                    subject.putString("pkg_ver", replacedPackageInfo.versionName);
                    subject.putValue(replacedPackageInfo.versionCode, "pkg_ver_code");
                    RpkLogger.i("c", "setReplacePackage, packageInfo: " + replacedPackageInfo);
                } else {
                    subject.putString("pkg_name", myPkgName);
                    subject.putString("pkg_ver", myPkgVersion);
                    subject.putString("pkg_ver_code", myPkgVersionCode);
                }
                pkgMap.put("_my_pkg_name_", myPkgName);
                pkgMap.put("_my_pkg_ver_", myPkgVersion);
                pkgMap.put("_my_pkg_ver_code_", myPkgVersionCode);
            }
            // Set after the package step on every path through step 2: pkg_key and sdk_ver are
            // passed as null and pkg_type as 0.
            subject.putString("pkg_key", null);
            subject.putValue(0, "pkg_type");
            subject.putString("sdk_ver", null);
        }
        RpkLogger.i("c", "##### Subject step 2, " + (System.currentTimeMillis() - st));
        RpkLogger.i("c", "Subject created successfully.");
        // The subject becomes visible on statsInterface before the worker exists, so
        // rpkEmitterWorker stays unset until the final line of run.
        statsInterface.subject = subject;
        // 创建 RpkEmitterWorker
        Context workerContext;
        RpkEmitterWorker w = new RpkEmitterWorker(workerContext = statsInterface.mContext);
        // A single-thread pool makes this worker's scheduled tasks run one at a time.
        ScheduledExecutorService executor = w.executor = Executors.newScheduledThreadPool(1);
        LinearItemBinding dbStorage = new LinearItemBinding(3, false);
        dbStorage.context = workerContext;
        // CipherConfig.keys is shared, so every run overwrites its salt and iv with freshly
        // obtained values of size 32 and 16.
        CipherKeys keys = CipherConfig.keys;
        keys.salt = CipherKeys.obtain(workerContext, 32, "salt");
        keys.iv = CipherKeys.obtain(workerContext, 16, "iv");
        SQLiteOpenHelper helper;
        // Locking on the class lets only one thread create the helper, and every run reuses that
        // instance. It is built from the application context rather than the worker's own context.
        synchronized (StatsDbHelper.class) {
            if (StatsDbHelper.instance == null) {
                StatsDbHelper created = new StatsDbHelper(workerContext.getApplicationContext(), "statsrpk.db", null, 1);
                RpkLogger.i("com.meizu.statsrpk.storage.b", "DATABASE_VERSION 1");
                StatsDbHelper.instance = created;
            }
            helper = StatsDbHelper.instance;
        }
        // The writable database is opened and write-ahead logging enabled only when the storage
        // does not report an open database, and this is done under the storage's own lock.
        synchronized (dbStorage) {
            if (!dbStorage.isDatabaseOpen()) {
                SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                dbStorage.database = writableDatabase;
                writableDatabase.enableWriteAheadLogging();
            }
        }
        // The cast expects database to hold the SQLiteDatabase set above.
        RpkLogger.i("a", "DB Path:" + ((SQLiteDatabase) dbStorage.database).getPath());
        w.storage = dbStorage;
        // Double-checked creation: the outer check skips the lock once a registry exists, and the
        // inner check under LOCK stops two threads from both creating one.
        if (EmitterRegistry.instance == null) {
            synchronized (EmitterRegistry.LOCK) {
                if (EmitterRegistry.instance == null) {
                    EmitterRegistry.instance = new EmitterRegistry(workerContext);
                }
            }
        }
        ArrayList emitters = EmitterRegistry.instance.emitters;
        // If the registry has no list the worker is not registered, but it is still scheduled and
        // published.
        if (emitters != null) {
            emitters.add(w);
        }
        // One-shot schedule: a single emit of type 0 runs thirty minutes after initialisation on
        // the worker's own executor, and nothing here repeats it.
        executor.schedule(new ScheduledEmitTask(w, 0), 30L, TimeUnit.MINUTES);
        // Set last, so a worker seen on statsInterface already has its executor and storage and
        // has been through registration.
        statsInterface.rpkEmitterWorker = w;
    }
}
