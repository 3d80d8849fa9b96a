// Stand-in for the phone's LE scanner (Robolectric shadow of android.bluetooth.le.BluetoothLeScanner):
// a scan reports each simulated earphone in reach whose advertisement passes the scan's filters.
package sim.earphone;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.util.List;

@Implements(BluetoothLeScanner.class)
public class ShadowEarphoneLeScanner extends ShadowBluetoothLeScanner {

    @Implementation
    @Override
    protected void startScan(List<ScanFilter> filters, ScanSettings settings, ScanCallback callback) {
        super.startScan(filters, settings, callback);
        // Each earphone in reach is reported once, one main-looper turn after the start, with RSSI
        // -50 and type ALL_MATCHES whatever the settings ask, whereas the platform keeps reporting
        // until the scan stops.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!getScanCallbacks().contains(callback)) {
                return;
            }
            for (SimulatedEarphone earphone : SimulatedEarphone.all()) {
                if (!earphone.inReach) {
                    continue;
                }
                ScanResult result = new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(earphone.address),
                        ScanRecord.parseFromBytes(earphone.scanRecord()), -50, SystemClock.elapsedRealtimeNanos());
                if (matches(filters, result)) {
                    callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                }
            }
        });
    }

    private static boolean matches(List<ScanFilter> filters, ScanResult result) {
        if (filters == null || filters.isEmpty()) {
            return true;
        }
        for (ScanFilter filter : filters) {
            if (filter.matches(result)) {
                return true;
            }
        }
        return false;
    }
}
