/*
 * Keeps a CfgActivity's reference to the find tag service in step with its binding. On connect it
 * wraps the binder as an ITagService, stores it on the activity and copies it into the activity's
 * deviceBindingHelper. On disconnect it sets both references to null. Each change is logged with
 * the TWS prefix.
 */
package app.config;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.meizu.earphone.biz.configuration.activity.CfgActivity;
import com.meizu.earphone.biz.configuration.helper.TagServiceHelper;
import com.meizu.flyme.service.find.ITagService;

public final class TagServiceConnection implements ServiceConnection {
    public final CfgActivity activity;

    public TagServiceConnection(CfgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName component, IBinder binder) {
        // Stub.asInterface turns the raw binder into the ITagService interface the activity calls.
        ITagService mClientTagService = ITagService.Stub.asInterface(binder);
        CfgActivity activity = this.activity;
        activity.myTagService = mClientTagService;
        TagServiceHelper helper = activity.deviceBindingHelper;
        // The helper may be null, so it is updated only when present, while the activity field is
        // set either way.
        if (helper != null) {
            helper.tagService = activity.myTagService;
        }

        // Log the state change with the "TWS:" prefix
        androidx.activity.g_2.u(androidx.activity.g_2.w("CfgActivity", "tag", "Find tag service connected!", "msg",
                "TWS:"), "CfgActivity", "Find tag service connected!");
    }

    @Override
    public final void onServiceDisconnected(ComponentName component) {
        CfgActivity activity = this.activity;
        // Both references are cleared so that neither the activity nor the helper keeps a service
        // whose connection is gone.
        activity.myTagService = null;
        TagServiceHelper helper = activity.deviceBindingHelper;
        if (helper != null) {
            helper.tagService = null;
        }

        androidx.activity.g_2.u(androidx.activity.g_2.w("CfgActivity", "tag", "Find tag service disconnected!", "msg",
                "TWS:"), "CfgActivity", "Find tag service disconnected!");
    }
}
