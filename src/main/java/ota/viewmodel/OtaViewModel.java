/*
 * Drives a firmware update: it checks for a newer version, downloads the file and receives the
 * MzOtaCallback update callbacks, turning each step into an UpgradeEvent on events. Observers read
 * the same events through eventFlow, a read-only view. The flow buffers without limit, so every
 * tryEmit here succeeds instead of dropping an event. progress, filePath and firmwareFile keep the
 * latest values for later reads, and isDownloading is cleared when a download ends.
 */
package ota.viewmodel;

import android.util.Log;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.m0_2;

import com.meizu.bluetooth.sdk.MzOtaCallback;
import com.meizu.earphone.network.biz.ota.model.FirmwareCheckRequest;

import download.DownloadError;
import download.DownloadManager;
import download.DownloadProgress;
import download.DownloadSuccess;

import java.io.File;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import upgrade.DownloadEnd;
import upgrade.DownloadProgressEvent;
import upgrade.DownloadStartEvent;
import upgrade.UpgradeEndEvent;
import upgrade.UpgradeEvent;
import upgrade.UpgradeProgressEvent;
import upgrade.UpgradeResponse;
import upgrade.UpgradeStartEvent;

public final class OtaViewModel extends ViewModel implements MzOtaCallback {
    public UpgradeResponse updater;

    public float progress;

    public String filePath;

    public File firmwareFile;

    public boolean upgrading;

    public boolean isDownloading;

    /**
     * A replay of 1 means a collector that subscribes late still gets the newest event. For
     * example, a screen recreated during a download sees the last DownloadProgressEvent.
     */
    public final MutableSharedFlow<UpgradeEvent> events = SharedFlowKt.MutableSharedFlow(1, Channel.UNLIMITED, BufferOverflow.SUSPEND);

    public final SharedFlow<UpgradeEvent> eventFlow = FlowKt.asSharedFlow(events);

    /**
     * Asks the firmware server for a newer version; the answer arrives as RequestUpgradeEnd.
     */
    public final void checkFirmwareVersion(FirmwareCheckRequest request, String version) {
        // Runs in viewModelScope, so it is cancelled when the ViewModel is cleared. m0_2 receives
        // this ViewModel, the request and the version.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new m0_2(this, request, version, null, 7));
    }

    /**
     * Downloads the firmware into cacheFolderPath, reporting DownloadStartEvent, its progress and
     * DownloadEnd.
     */
    public final void downloadFirmware(String cacheFolderPath, String version, String downloadUrl) {
        // For version "1.2" the target is cacheFolderPath/firmware_1.2.bin. filePath is set before
        // the download starts, so it names the target even if the download fails.
        File target = new File(cacheFolderPath, "firmware_" + version + ".bin");
        filePath = target.getPath();
        // The start event is emitted before the coroutine launches, so it comes before any
        // progress event.
        events.tryEmit(DownloadStartEvent.INSTANCE);
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, (scope, continuation) ->
                        DownloadManager.download(downloadUrl, target).collect((result, cont) -> {
                            if (result instanceof DownloadProgress) {
                                return events.emit(new DownloadProgressEvent(((DownloadProgress) result).getProgress()), cont);
                            }
                            // Any result that is not progress ends the download. A result that is
                            // neither progress nor success is cast to DownloadError.
                            isDownloading = false;
                            if (result instanceof DownloadSuccess) {
                                firmwareFile = ((DownloadSuccess) result).getFile();
                                // On failure firmwareFile keeps its old value and DownloadEnd
                                // carries null.
                                return events.emit(new DownloadEnd(true, firmwareFile), cont);
                            }
                            Log.e("UpMainViewModel", "Download failed. " + ((DownloadError) result).getThrowable());
                            return events.emit(new DownloadEnd(false, null), cont);
                        }, continuation));
    }

    @Override
    public final void initialize() {
        Log.i("UpMainViewModel", "initialize");
        events.tryEmit(UpgradeStartEvent.INSTANCE);
    }

    @Override
    public final void onFailure(int code, Throwable error) {
        Log.e("UpMainViewModel", "onFailure. code:" + code + ", error:" + error);
        // Failure and success both end the upgrade with UpgradeEndEvent. The failure code is only
        // logged.
        events.tryEmit(new UpgradeEndEvent(false));
    }

    @Override
    public final void onProgress(float progress) {
        Log.i("UpMainViewModel", "onProgress. progress:" + progress);
        // progress keeps the last reported value for readers that did not collect the event.
        this.progress = progress;
        events.tryEmit(new UpgradeProgressEvent(progress));
    }

    @Override
    public final void onSuccess() {
        Log.i("UpMainViewModel", "onSuccess.");
        events.tryEmit(new UpgradeEndEvent(true));
    }
}
