package com.meizu.update.display;

import android.os.Bundle;

import com.meizu.update.iresponse.IMzUpdateResponse;

/**
 * The download result callback of a ProgressUpdateDisplay: each result is handled on the
 * display's handler by a DismissAndInstallRunnable.
 */
public final class UpdateDisplayManager$1 extends IMzUpdateResponse.Stub {
    public final ProgressUpdateDisplay this$0;

    public UpdateDisplayManager$1(ProgressUpdateDisplay display) {
        this.this$0 = display;
    }

    @Override
    public void onInstallResult(int code, Bundle extras) {
        if (this$0.handler != null) {
            this$0.handler.post(new DismissAndInstallRunnable(this, code, extras != null ? extras : new Bundle()));
        }
    }
}
