/*
 * Serializable device record identified only by its MAC string: equality and hashing use mac
 * alone, and toString prints it among fixed placeholder fields.
 */
package bluetooth.device.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * 蓝牙设备
 */
public final class HmDevice implements Serializable {

    public String mac;

    @Override
    public boolean equals(Object obj) {
        // Requires an exact class match rather than instanceof; two devices that both have a null
        // mac are equal.
        return this == obj || (obj != null && HmDevice.class == obj.getClass() && Objects.equals(this.mac, ((HmDevice) obj).mac));
    }

    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{this.mac});
    }

    @Override
    public String toString() {
        return new StringBuilder("HmDevice{\ndevicePid='null'\ndeviceVid='null'\ndeviceMid='null'\nfirmwareVer='null'\ndeviceMAC='")
                .append(this.mac)
                .append("'\ndeviceName='null'\nbatteryInfo=null\nrole=null\nisConnectable=false\nscannedTimestamp=0\ncrc='null'\npreferredProtocol=null\ndeviceUid='null'\nchannel=null}").toString();
    }
}
