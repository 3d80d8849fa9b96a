package sim.earphone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.Robolectric;

/**
 * The host's part of binding one of the app's own services: Robolectric answers bindService only
 * with a binder it was given. A run that starts the app calls this before, e.g. for
 * com.meizu.bluetooth.sdk.MzBluetoothService, which MzBluetoothManager binds with an explicit
 * intent.
 */
public final class InAppServices {
    private InAppServices() {
    }

    public static <T extends Service> T bind(Application app, Class<T> serviceClass) {
        Intent intent = new Intent(app, serviceClass);
        T service = Robolectric.buildService(serviceClass, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, serviceClass), service.onBind(intent));
        return service;
    }
}
