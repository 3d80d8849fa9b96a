/*
 * Plays two roles through shared untyped fields. Built with a DiskCache and a DiskEntry, it edits
 * that entry: service is the cache, holder is the entry, and callback is a boolean array sized to
 * the cache's value count, or null when the entry is readable. Through getInstance it is a
 * singleton OTA session manager: holder is a LinkedList, startFwConnect builds an OtaConfig and
 * stores a new d_2 session in service, and stopTransfer tears that session down. The connecting
 * flag allows one session at a time.
 */
package bluetooth.ota;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bes.bessdk.service.d_2;
import com.meizu.bluetooth.sdk.MzBluetoothManager;
import com.meizu.bluetooth.sdk.MzOtaCallback;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;

import bluetooth.device.model.HmDevice;
import category.OtaCategory;
import config.OtaConfig;
import payload.OtaData;
import diskcache.DiskCache;
import diskcache.DiskEntry;

public final class BesOtaManager {

    public static volatile BesOtaManager INSTANCE;
    // These fields serve both the disk cache editor role and the OTA manager role, hence untyped.
    public Object callback;
    public boolean connecting;
    public boolean inOtaProgress;
    public Object service;
    public Object holder;

    /**
     * Editor constructor: a readable entry gets no flag array; any other entry gets one boolean
     * per cache value.
     */
    public BesOtaManager(DiskCache cache, DiskEntry entry) {
        this.service = cache;
        this.holder = entry;
        callback = entry.readable ? null : new boolean[cache.valueCount];
    }

    public BesOtaManager() {
    }

    /**
     * Lazy singleton with double-checked locking on the volatile INSTANCE; fields are set before
     * INSTANCE is assigned, so other threads only ever see a fully set-up manager.
     */
    public static BesOtaManager getInstance() {
        if (INSTANCE == null) {
            synchronized (BesOtaManager.class) {
                if (INSTANCE == null) {
                    BesOtaManager manager = new BesOtaManager();
                    manager.holder = new LinkedList<>();
                    new Handler(Looper.getMainLooper());
                    manager.connecting = false;
                    INSTANCE = manager;
                }
            }
        }
        return INSTANCE;
    }

    public void abort() throws IOException {
        // Completes the edit unsuccessfully through DiskCache.completeEdit; this only applies to
        // an editor-role instance.
        DiskCache.completeEdit((DiskCache) service, this, false);
    }

    public File getFile() {
        File file;
        // Locking the cache makes the editor check and the flag write atomic with respect to other
        // code that also locks the cache.
        synchronized ((DiskCache) service) {
            DiskEntry entry = (DiskEntry) holder;
            // Only the entry's current editor may get its file; an editor that is finished or
            // replaced gets IllegalStateException.
            if (entry.currentEditor != this) {
                throw new IllegalStateException();
            }
            if (!entry.readable) {
                ((boolean[]) callback)[0] = true;
            }
            // Returns the first dirty file after making sure the cache directory exists, so the
            // caller can write to it at once.
            file = entry.dirtyFiles[0];
            ((DiskCache) service).directory.mkdirs();
        }
        return file;
    }

    /**
     * Returns false when a session is already active, or when data is null, which also reports
     * failure -1 to the callback; otherwise returns true after storing a new d_2 session in
     * service.
     */
    public boolean startFwConnect(Context context, String appId, String macAddress, int enable, byte[] data, MzOtaCallback callback) {
        Log.d("BesOtaManager", "startConnectFwService: ");
        // Allows one session at a time. Only stopTransfer or a null payload clears this flag.
        if (connecting) {
            return false;
        }
        connecting = true;
        inOtaProgress = true;
        this.callback = callback;
        OtaData otaData = new OtaData();
        otaData.data = data;
        // The flags were set before this check, so they must be cleared again here; if they stayed
        // set, every later start would return false.
        if (data == null) {
            connecting = false;
            inOtaProgress = false;
            callback.onFailure(-1, new Throwable("param error"));
            return false;
        }
        OtaConfig config = new OtaConfig();
        // Baseline config: every option off and no retries; each branch below turns on what its
        // mode needs.
        Boolean falseValue = Boolean.FALSE;
        config.autoReconnect = falseValue;
        config.secure = falseValue;
        config.retryCount = 0;
        config.resume = falseValue;
        config.checkCrc = falseValue;
        config.appId = appId;
        // Both bits 0x10 and 0x20 must be set: enable 0x31 takes this branch, while 0x10 alone
        // takes the other.
        if ((enable & 0x30) == 48) {
            // This mode addresses the device through an HmDevice with type 3 and one category; the
            // other passes the raw MAC with type 2, three categories, one retry, and CRC checks
            // and secure turned on.
            HmDevice device = new HmDevice();
            device.mac = macAddress;
            config.retryCount = 0;
            config.device = device;
            config.type = 3;
            config.category = OtaCategory.FIRMWARE;
            Boolean trueValue = Boolean.TRUE;
            config.autoReconnect = trueValue;
            config.secure = falseValue;
            config.resume = trueValue;
        } else {
            Boolean trueValue = Boolean.TRUE;
            config.autoReconnect = trueValue;
            config.retryCount = 1;
            config.mac = macAddress;
            config.type = 2;
            config.category = OtaCategory.PRIMARY;
            config.subcategory = OtaCategory.SECONDARY;
            config.variant = OtaCategory.TERTIARY;
            config.checkCrc = trueValue;
            config.secure = trueValue;
        }
        ((MzOtaCallback) this.callback).initialize();
        // Replaces whatever session service held before.
        d_2 besService = new d_2(config, (MzOtaCallback) this.callback, context);
        service = besService;
        // Null data has already returned, so only an empty array reaches this branch; the session
        // gets d(2368) and K set to 8 instead of a payload, and the method still returns true.
        if (otaData.data == null || otaData.data.length == 0) {
            besService.d(2368);
            besService.K = 8;
            return true;
        }
        besService.j = otaData;
        return true;
    }

    /**
     * Stops the running session, if any. stopTransfer releases the session's binding, which may
     * come back here through MzBluetoothManager.disconnectService; by then no session runs.
     */
    public void cancelOta() {
        if (connecting) {
            stopTransfer();
        }
    }

    public void stopTransfer() {
        connecting = false;
        inOtaProgress = false;
        callback = null;
        ((LinkedList<?>) holder).clear();
        d_2 current = (d_2) service;
        if (current != null) {
            // Stops the transfer and sets K to 5, then unregisters the session's callback and
            // disconnects its service through its MzBluetoothManager.
            current.a("BesOtaService", "stopDataTransfer");
            current.K = 5;
            current.f();
            d_2 besService = (d_2) service;
            MzBluetoothManager manager = besService.E;
            manager.unRegisterCallback(besService.I);
            manager.disconnectService(besService.H);
        }
        // Clearing the session lets the next startFwConnect create a fresh one.
        service = null;
    }
}
