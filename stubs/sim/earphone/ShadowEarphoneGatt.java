// Stand-in for the GATT client link to a simulated earphone (Robolectric shadow of
// android.bluetooth.BluetoothGatt): every request is answered later on the main looper, as the
// Bluetooth stack does, and each write is handed to the earphone, whose replies arrive as
// characteristic notifications.
package sim.earphone;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.UUID;

@Implements(BluetoothGatt.class)
public class ShadowEarphoneGatt extends ShadowBluetoothGatt {
    @RealObject
    private BluetoothGatt gatt;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private SimulatedEarphone earphone() {
        return SimulatedEarphone.get(gatt.getDevice().getAddress());
    }

    @Implementation
    @Override
    protected boolean requestMtu(int mtu) {
        // Reports the requested mtu back, always with success, whereas the platform reports the
        // MTU both sides settled on, which can be smaller than the one asked for.
        handler.post(() -> getGattCallback().onMtuChanged(gatt, mtu, BluetoothGatt.GATT_SUCCESS));
        return true;
    }

    @Implementation
    @Override
    protected boolean discoverServices() {
        handler.post(() -> super.discoverServices());
        return true;
    }

    @Implementation
    @Override
    protected boolean writeDescriptor(BluetoothGattDescriptor descriptor) {
        // Every descriptor write succeeds, and its value goes nowhere, whereas on the platform the
        // remote device can refuse the write.
        handler.post(() -> getGattCallback().onDescriptorWrite(gatt, descriptor, BluetoothGatt.GATT_SUCCESS));
        return true;
    }

    @Implementation
    @Override
    protected boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        SimulatedEarphone earphone = earphone();
        if (earphone == null || !earphone.connected) {
            return false;
        }
        String uuid = characteristic.getUuid().toString();
        byte[] value = characteristic.getValue();
        handler.post(() -> {
            getGattCallback().onCharacteristicWrite(gatt, characteristic, BluetoothGatt.GATT_SUCCESS);
            for (Object[] reply : earphone.onWrite(uuid, value)) {
                BluetoothGattCharacteristic notifying = find((String) reply[0]);
                if (notifying != null && earphone.connected) {
                    notifying.setValue((byte[]) reply[1]);
                    getGattCallback().onCharacteristicChanged(gatt, notifying, (byte[]) reply[1]);
                }
            }
        });
        return true;
    }

    @Implementation
    @Override
    protected void disconnect() {
        SimulatedEarphone earphone = earphone();
        if (earphone != null) {
            earphone.connected = false;
        }
        handler.post(() -> notifyDisconnection(gatt.getDevice().getAddress()));
    }

    private BluetoothGattCharacteristic find(String uuid) {
        for (BluetoothGattService service : getServices()) {
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(uuid));
            if (characteristic != null) {
                return characteristic;
            }
        }
        return null;
    }

    /**
     * The earphone goes out of reach while connected: the link drops as a real one would.
     */
    public void loseLink() {
        SimulatedEarphone earphone = earphone();
        if (earphone != null) {
            earphone.connected = false;
        }
        handler.post(() -> getGattCallback().onConnectionStateChange(gatt, 8, BluetoothProfile.STATE_DISCONNECTED));
    }
}
