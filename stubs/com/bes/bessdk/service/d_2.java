/*
 * Stand-in for the BES OTA transfer library's OTA service (com.bes.bessdk.service, named d_2 where
 * bluetooth.ota.BesOtaManager calls it): takes the firmware bytes and reports progress and the
 * result to the MzOtaCallback the app registers.
 */
package com.bes.bessdk.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.meizu.bluetooth.sdk.MzBluetoothCallBackBase;
import com.meizu.bluetooth.sdk.MzBluetoothManager;
import com.meizu.bluetooth.sdk.MzOtaCallback;
import com.meizu.bluetooth.sdk.ServiceCallback;

import bluetooth.ota.BesOtaManager;
import config.OtaConfig;
import payload.OtaData;

/**
 * One OTA session over the earphone link. It binds MzBluetoothManager (E) with H, listens for the
 * earphone's OTA replies with I, and sends the image j through sendOtaData: a start frame with the
 * image length, data frames, and an end frame with the image's CRC16. The earphone answers each
 * frame with {frame type | 0x80, status, percent}; status 0 is accepted. K is the session state.
 */
public class d_2 {
    private static final String TAG = "BesOtaService";
    static final int FRAME_START = 1;
    static final int FRAME_DATA = 2;
    static final int FRAME_END = 3;
    static final int CHUNK = 240;
    public static final int STATE_TRANSFERRING = 1;

    public int K;
    public OtaData j;
    public final MzBluetoothManager E;
    public final MzBluetoothCallBackBase I;
    public final ServiceCallback H;
    private final OtaConfig config;
    private final MzOtaCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int offset;

    public d_2(OtaConfig config, MzOtaCallback callback, Context context) {
        this.config = config;
        this.callback = callback;
        E = MzBluetoothManager.getInstance(context);
        I = new MzBluetoothCallBackBase() {
            @Override
            public void onOtaDataReceived(String deviceId, byte[] otaData) {
                if (config.appId.equals(deviceId)) {
                    handler.post(() -> onReply(otaData));
                }
            }
        };
        H = new ServiceCallback() {
            @Override
            public void onConnected() {
                E.registerCallback(config.appId, I);
                // j is handed over after the constructor, so the transfer starts from the looper.
                handler.post(d_2.this::start);
            }

            @Override
            public void onDisconnected() {
                d(-2);
            }
        };
        E.connectService(H);
    }

    public void a(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * Ends the session with a failure code.
     */
    public void d(int code) {
        a(TAG, "failure: " + code);
        f();
        callback.onFailure(code, new Throwable("ota failed: " + code));
    }

    /**
     * Stops sending; replies still in flight are ignored.
     */
    public void f() {
        handler.removeCallbacksAndMessages(null);
        offset = -1;
    }

    private void start() {
        if (j == null || j.data == null || K != 0) {
            return;
        }
        K = STATE_TRANSFERRING;
        offset = 0;
        int length = j.data.length;
        send(new byte[]{FRAME_START, (byte) length, (byte) (length >> 8), (byte) (length >> 16), (byte) (length >> 24)});
    }

    private void send(byte[] frame) {
        if (!E.sendOtaData(config.appId, frame, false)) {
            d(-3);
        }
    }

    private void onReply(byte[] reply) {
        if (K != STATE_TRANSFERRING || offset < 0 || reply == null || reply.length < 3) {
            return;
        }
        if (reply[1] != 0) {
            d(reply[1]);
            return;
        }
        int type = reply[0] & 0x7f;
        if (type == FRAME_END) {
            K = 0;
            callback.onProgress(100f);
            callback.onSuccess();
            BesOtaManager.getInstance().stopTransfer();
            return;
        }
        callback.onProgress(reply[2]);
        if (offset < j.data.length) {
            int size = Math.min(CHUNK, j.data.length - offset);
            byte[] frame = new byte[size + 1];
            frame[0] = FRAME_DATA;
            System.arraycopy(j.data, offset, frame, 1, size);
            offset += size;
            send(frame);
        } else {
            int crc = com.meizu.bluetooth.sdk.MzfpCrc.crc16(j.data, j.data.length);
            send(new byte[]{FRAME_END, (byte) crc, (byte) (crc >> 8)});
        }
    }
}
