// Stand-in for the remote Bluetooth device (Robolectric shadow of android.bluetooth.BluetoothDevice)
// for the simulated earphones: their names, and a GATT connection that succeeds while the earphone
// is in reach and fails (status 133, disconnected) when it is not.
package sim.earphone;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;

@Implements(BluetoothDevice.class)
public class ShadowEarphoneDevice extends ShadowBluetoothDevice {
    @RealObject
    private BluetoothDevice device;

    @Implementation
    @Override
    protected String getName() {
        SimulatedEarphone earphone = SimulatedEarphone.get(device.getAddress());
        return earphone != null ? earphone.name : super.getName();
    }

    @Implementation
    @Override
    protected BluetoothGatt connectGatt(Context context, boolean autoConnect, BluetoothGattCallback callback,
                                        int transport, int phy) {
        BluetoothGatt gatt = super.connectGatt(context, autoConnect, callback, transport, phy);
        SimulatedEarphone earphone = SimulatedEarphone.get(device.getAddress());
        ShadowEarphoneGatt shadowGatt = Shadow.extract(gatt);
        if (earphone != null) {
            earphone.linkLost = shadowGatt::loseLink;
            for (BluetoothGattService service : SimulatedEarphone.services()) {
                shadowGatt.addDiscoverableService(service);
            }
        }
        // The autoConnect flag changes nothing here: an earphone out of reach fails on the next
        // main-looper turn even when it is true, while the platform, asked to auto-connect, waits
        // for the device to come into range.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (earphone != null && earphone.inReach) {
                earphone.connected = true;
                shadowGatt.notifyConnection(device.getAddress());
            } else {
                callback.onConnectionStateChange(gatt, 133, BluetoothProfile.STATE_DISCONNECTED);
            }
        });
        return gatt;
    }
}
