package ota.viewmodel;

import android.util.Log;

import androidx.lifecycle.ViewModel;

import com.meizu.bluetooth.sdk.MzOtaCallback;

import java.io.File;

import kotlinx.coroutines.flow.o_2;
import kotlinx.coroutines.flow.s_2;
import kotlinx.coroutines.flow.t_2;

import upgrade.UpgradeEndEvent;
import upgrade.UpgradeProgressEvent;
import upgrade.UpgradeResponse;
import upgrade.UpgradeStartEvent;

/**
 * Receives OTA callbacks and republishes each as an event on events.
 */
public final class OtaViewModel extends ViewModel implements MzOtaCallback {
    public UpgradeResponse updater;

    public float progress;

    public String filePath;

    public File firmwareFile;

    public boolean upgrading;

    public final s_2 events = t_2.b(1, 0, 6);

    /**
     * Readers collect eventFlow, which wraps events.
     */
    public final o_2 eventFlow = new o_2(events, 0);

    @Override
    public final void initialize() {
        Log.i("UpMainViewModel", "initialize");
        events.o(UpgradeStartEvent.INSTANCE);
    }

    @Override
    public final void onFailure(int code, Throwable error) {
        Log.e("UpMainViewModel", "onFailure. code:" + code + ", error:" + error);
        // The code and error only reach the log; the event carries just false.
        events.o(new UpgradeEndEvent(false));
    }

    @Override
    public final void onProgress(float progress) {
        Log.i("UpMainViewModel", "onProgress. progress:" + progress);
        // Stored before emitting, so a reader reacting to the event sees the new value.
        this.progress = progress;
        events.o(new UpgradeProgressEvent(progress));
    }

    @Override
    public final void onSuccess() {
        Log.i("UpMainViewModel", "onSuccess.");
        // Success and failure share one event type, told apart by its flag.
        events.o(new UpgradeEndEvent(true));
    }
}
