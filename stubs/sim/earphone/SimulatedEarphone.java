// Stand-in for the earphone itself (no such device here): a pair of earbuds with their case, seen by
// the app only through the Bluetooth framework. It advertises like the real one (service 0000fca2,
// service data in the form com.meizu.bluetooth.sdk.MzfpDeviceAuth decodes), serves the three GATT
// services MzfpProfile looks for, and answers each command frame of the earphone protocol
// (com.meizu.bluetooth.sdk.MzEarphoneProtocol) from its own state. The shadows beside it
// (ShadowEarphoneLeScanner, ShadowEarphoneDevice, ShadowEarphoneGatt) connect it to the framework.
package sim.earphone;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class SimulatedEarphone {
    public static final String ADV_SERVICE_UUID = "0000fca2-0000-1000-8000-00805f9b34fb";
    public static final String MAIN_SERVICE_UUID = "12bb9af4-7c55-11ed-a1eb-0242ac120002";
    public static final String MAIN_READ_UUID = "00002b29-0000-1000-8000-00805f9b34fb";
    public static final String MAIN_WRITE_UUID = "12bb9fb8-7c55-11ed-a1eb-0242ac120002";
    public static final String MAIN_NOTIFY_UUID = "12bb9eaa-7c55-11ed-a1eb-0242ac120002";
    public static final String OTA_SERVICE_UUID = "12bb9af8-7c55-11ed-a1eb-0242ac120002";
    public static final String OTA_UUID = "12bb9af9-7c55-11ed-a1eb-0242ac120002";
    public static final String AUDIO_SERVICE_UUID = "0000fdb3-0000-1000-8000-00805f9b34fb";
    public static final String AUDIO_NOTIFY_UUID = "451e2604-c16d-4ca2-bb0a-6fb114ed26f2";
    public static final String AUDIO_WRITE_UUID = "6557435b-f052-466b-811f-16efcc61e5ab";
    public static final String CONFIG_UUID = "00002902-0000-1000-8000-00805f9b34fb";
    static final int PSM = 0xFF01;

    private static final Map<String, SimulatedEarphone> EARPHONES = new LinkedHashMap<>();

    static {
        reset();
    }

    /**
     * Back to the two earphones every run starts with: A (model 904852) and B (model 904860), both in
     * reach, neither bonded.
     */
    public static synchronized void reset() {
        EARPHONES.clear();
        add(new SimulatedEarphone("00:11:22:33:44:A1", "Earphone A", 0x904852, 0x1a2b3c01));
        add(new SimulatedEarphone("00:11:22:33:44:B2", "Earphone B", 0x904860, 0x1a2b3c02));
    }

    public static synchronized void add(SimulatedEarphone earphone) {
        EARPHONES.put(earphone.address, earphone);
    }

    public static synchronized SimulatedEarphone get(String address) {
        return address == null ? null : EARPHONES.get(address.toUpperCase());
    }

    public static synchronized List<SimulatedEarphone> all() {
        return new ArrayList<>(EARPHONES.values());
    }

    /** Drops the live GATT link, set while one is open (ShadowEarphoneDevice). */
    Runnable linkLost;
    public final String address;
    public final int modelId;
    public final int deviceId;
    public String name;
    public boolean inReach = true;
    public boolean connected;
    public int leftBattery = 80;
    public int rightBattery = 75;
    public int boxBattery = 60;
    public boolean leftCharging;
    public boolean rightCharging;
    public boolean boxCharging = true;
    public boolean leftInBox;
    public boolean rightInBox;
    public boolean leftWearing = true;
    public boolean rightWearing = true;
    public int noiseControlMode = 1;
    public int noiseReductionMode = 17;
    public int eqMode = 0;
    public int[] userEq = new int[10];
    public int soundAdjustmentMode = 1;
    public int harmanMode = 0;
    public boolean spatialSound;
    public final Map<Integer, Integer> shortcuts = new TreeMap<>();
    public boolean lhdcSupported = true;
    public boolean lhdcEnabled;
    public int highQualityMode = 1;
    public int lhdcAudioMode = 17;
    public int gameMode;
    public boolean multipleConnections;
    public final Map<String, String> connectedHosts = new LinkedHashMap<>();
    public final Map<String, String> pairedHosts = new LinkedHashMap<>();
    public boolean leftRinging;
    public boolean rightRinging;
    public String firmwareVersion = "1.0.3";
    public String telvazaModelId = "0001";
    public int codecType = 2;
    public int sampleRate = 2;
    /** Every command frame the phone wrote to the main service, as {cmd, payload...}. */
    public final List<byte[]> received = new ArrayList<>();
    /** Set to send the next reply frame with a wrong CRC, as a noisy link would. */
    public boolean corruptNextReply;
    /** The image of the last OTA transfer that ended with a matching CRC. */
    public byte[] installedImage;
    private ByteArrayOutputStream otaBuffer;
    private int otaLength;

    public SimulatedEarphone(String address, String name, int modelId, int deviceId) {
        this.address = address.toUpperCase();
        this.name = name;
        this.modelId = modelId;
        this.deviceId = deviceId;
        shortcuts.put(1, 7);
        shortcuts.put(2, 3);
        shortcuts.put(3, 4);
        shortcuts.put(17, 7);
        shortcuts.put(18, 2);
        shortcuts.put(19, 4);
        pairedHosts.put("66:55:44:33:22:11", "Phone");
        connectedHosts.put("66:55:44:33:22:11", "Phone");
    }

    /**
     * Out of reach, a connected earphone drops its link; back in reach, it can be found and
     * connected again.
     */
    public void setInReach(boolean inReach) {
        this.inReach = inReach;
        if (!inReach && connected && linkLost != null) {
            linkLost.run();
        }
    }

    /**
     * Service data for the advertisement: 17 bytes (version, mask, appearance, case, left and right
     * battery, 3 bytes model id, 4 bytes device id, 4 bytes token) masked with both bytes of a
     * random number, then the CRC16 of the unmasked bytes and the random number, each low byte
     * first.
     */
    public byte[] serviceData() {
        byte[] plain = {1, 0x01, 0x01, (byte) boxBattery, (byte) leftBattery, (byte) rightBattery,
                (byte) (modelId >> 16), (byte) (modelId >> 8), (byte) modelId,
                (byte) (deviceId >> 24), (byte) (deviceId >> 16), (byte) (deviceId >> 8), (byte) deviceId,
                0x11, 0x22, 0x33, 0x44};
        // The mask number is a constant, so an earphone whose fields stay the same advertises the
        // same bytes on every scan.
        int random = 0x3c5a;
        int crc = crc16(plain, plain.length);
        byte[] data = new byte[plain.length + 4];
        for (int i = 0; i < plain.length; i++) {
            data[i] = (byte) (plain[i] ^ (random & 0xff) ^ (random >> 8));
        }
        data[17] = (byte) crc;
        data[18] = (byte) (crc >> 8);
        data[19] = (byte) random;
        data[20] = (byte) (random >> 8);
        return data;
    }

    /**
     * The advertising packet: flags, the 16-bit service UUID, its service data and the name.
     */
    public byte[] scanRecord() {
        byte[] data = serviceData();
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2);
        out.write(0x01);
        out.write(0x06);
        out.write(3);
        out.write(0x03);
        out.write(0xa2);
        out.write(0xfc);
        out.write(data.length + 3);
        out.write(0x16);
        out.write(0xa2);
        out.write(0xfc);
        out.write(data, 0, data.length);
        out.write(nameBytes.length + 1);
        out.write(0x09);
        out.write(nameBytes, 0, nameBytes.length);
        return out.toByteArray();
    }

    /**
     * The GATT database MzfpProfile expects; each notifying characteristic has its config
     * descriptor.
     */
    public static List<BluetoothGattService> services() {
        BluetoothGattService main = service(MAIN_SERVICE_UUID);
        main.addCharacteristic(characteristic(MAIN_READ_UUID, BluetoothGattCharacteristic.PROPERTY_READ, false));
        main.addCharacteristic(characteristic(MAIN_WRITE_UUID, BluetoothGattCharacteristic.PROPERTY_WRITE, false));
        main.addCharacteristic(characteristic(MAIN_NOTIFY_UUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY, true));
        BluetoothGattService ota = service(OTA_SERVICE_UUID);
        ota.addCharacteristic(characteristic(OTA_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY, true));
        BluetoothGattService audio = service(AUDIO_SERVICE_UUID);
        audio.addCharacteristic(characteristic(AUDIO_NOTIFY_UUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY, true));
        audio.addCharacteristic(characteristic(AUDIO_WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY, true));
        return Arrays.asList(main, ota, audio);
    }

    private static BluetoothGattService service(String uuid) {
        return new BluetoothGattService(UUID.fromString(uuid), BluetoothGattService.SERVICE_TYPE_PRIMARY);
    }

    private static BluetoothGattCharacteristic characteristic(String uuid, int properties, boolean config) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(UUID.fromString(uuid), properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        if (config) {
            characteristic.addDescriptor(new BluetoothGattDescriptor(UUID.fromString(CONFIG_UUID),
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        return characteristic;
    }

    /**
     * A write from the phone to one characteristic; returns the notifications the earphone sends
     * back, each as {characteristic uuid, value}.
     */
    public synchronized List<Object[]> onWrite(String uuid, byte[] value) {
        List<Object[]> replies = new ArrayList<>();
        if (MAIN_WRITE_UUID.equals(uuid)) {
            // frame: length, channel and CRC16 of the payload (2 bytes each, low first), payload
            if (value.length < 9 || crc16(Arrays.copyOfRange(value, 6, value.length), value.length - 6)
                    != ((value[4] & 0xff) | (value[5] & 0xff) << 8)) {
                return replies;
            }
            byte[] command = Arrays.copyOfRange(value, 8, value.length);
            received.add(command);
            for (byte[] reply : answer(command[0] & 0xff, Arrays.copyOfRange(command, 1, command.length))) {
                byte[] frame = frame(reply);
                if (corruptNextReply) {
                    corruptNextReply = false;
                    frame[4] ^= 0x5a;
                }
                replies.add(new Object[]{MAIN_NOTIFY_UUID, frame});
            }
        } else if (OTA_UUID.equals(uuid)) {
            byte[] reply = ota(value);
            if (reply != null) {
                replies.add(new Object[]{OTA_UUID, reply});
            }
        }
        return replies;
    }

    /**
     * One reply frame on the main service's notify characteristic.
     */
    static byte[] frame(byte[] reply) {
        byte[] frame = new byte[reply.length + 6];
        int crc = crc16(reply, reply.length);
        frame[0] = (byte) frame.length;
        frame[1] = (byte) (frame.length >> 8);
        frame[2] = (byte) PSM;
        frame[3] = (byte) (PSM >> 8);
        frame[4] = (byte) crc;
        frame[5] = (byte) (crc >> 8);
        System.arraycopy(reply, 0, frame, 6, reply.length);
        return frame;
    }

    /**
     * A reply of the protocol: its own length (2 bytes, low first), the reply command, the data.
     */
    static byte[] reply(int cmd, byte... data) {
        byte[] reply = new byte[data.length + 3];
        reply[0] = (byte) (data.length + 1);
        reply[1] = (byte) ((data.length + 1) >> 8);
        reply[2] = (byte) cmd;
        System.arraycopy(data, 0, reply, 3, data.length);
        return reply;
    }

    private List<byte[]> answer(int cmd, byte[] data) {
        List<byte[]> replies = new ArrayList<>();
        switch (cmd) {
            case 0x01:
                replies.add(electricity());
                break;
            case 0x02:
                name = new String(data, StandardCharsets.UTF_8);
                replies.add(reply(0x82, name.getBytes(StandardCharsets.UTF_8)));
                break;
            case 0x03:
                replies.add(reply(0x83, firmwareVersion.getBytes(StandardCharsets.UTF_8)));
                break;
            case 0x04:
                if (data.length >= 2 && data[0] == 1) {
                    noiseControlMode = data[1];
                    if (data.length >= 3) {
                        noiseReductionMode = data[2];
                    }
                }
                replies.add(noise());
                break;
            case 0x05:
                if (data.length >= 1) {
                    soundAdjustmentMode = data[0];
                    if (data.length >= 2) {
                        harmanMode = data[1];
                    }
                }
                replies.add(reply(0x85, (byte) soundAdjustmentMode, (byte) harmanMode));
                break;
            case 0x06:
                if (data.length >= 1) {
                    spatialSound = data[0] == 1;
                }
                replies.add(reply(0x86, (byte) (spatialSound ? 1 : 0)));
                break;
            case 0x07:
                if (data.length >= 2) {
                    shortcuts.put((int) data[0], (int) data[1]);
                }
                replies.add(shortcuts());
                break;
            case 0x08:
                replies.add(multipleConnections(data));
                break;
            case 0x09:
                if (data.length >= 1) {
                    boolean ring = (data[0] & 0x03) != 0;
                    if ((data[0] & 0x10) != 0) {
                        leftRinging = ring;
                    }
                    if ((data[0] & 0x20) != 0) {
                        rightRinging = ring;
                    }
                }
                replies.add(reply(0x89, (byte) ((leftRinging ? 0x11 : 0) | (rightRinging ? 0x22 : 0))));
                break;
            case 0x0a:
                replies.add(reply(0x8a, telvazaModelId.getBytes(StandardCharsets.UTF_8)));
                break;
            case 0x0d:
                replies.add(wearing());
                break;
            case 0x0e:
                if (data.length >= 1) {
                    highQualityMode = data[0];
                    if (data.length >= 2) {
                        lhdcAudioMode = data[1];
                    }
                }
                replies.add(reply(0x8e, (byte) highQualityMode, (byte) lhdcAudioMode));
                break;
            case 0x0f:
                replies.add(reply(0x8f, (byte) eqMode));
                break;
            case 0x10:
                if (data.length >= 1) {
                    eqMode = data[0];
                }
                replies.add(reply(0x90, (byte) eqMode));
                break;
            case 0x11:
                replies.add(reply(0x91, userEqBytes()));
                break;
            case 0x12:
                replies.add(reply(0x92, (byte) (lhdcSupported ? 1 : 0), (byte) (lhdcEnabled ? 1 : 0)));
                break;
            case 0x13:
                if (data.length >= 1) {
                    lhdcEnabled = data[0] == 1;
                }
                replies.add(reply(0x93, (byte) (lhdcEnabled ? 1 : 0)));
                break;
            case 0x14:
                replies.add(reply(0x94, (byte) gameMode));
                break;
            case 0x15:
                if (data.length >= 1) {
                    gameMode = data[0];
                }
                replies.add(reply(0x95, (byte) gameMode));
                break;
            case 0x16:
                if (data.length >= 12) {
                    for (int i = 0; i < 10; i++) {
                        userEq[i] = data[i + 2];
                    }
                }
                replies.add(reply(0x96, userEqBytes()));
                break;
            case 0x17:
                replies.add(reply(0x97, (byte) codecType, (byte) sampleRate));
                break;
            case 0x7f:
                ByteArrayOutputStream all = new ByteArrayOutputStream();
                for (byte[] part : new byte[][]{electricity(), reply(0x82, name.getBytes(StandardCharsets.UTF_8)),
                        reply(0x83, firmwareVersion.getBytes(StandardCharsets.UTF_8)), noise(),
                        reply(0x85, (byte) soundAdjustmentMode, (byte) harmanMode),
                        reply(0x86, (byte) (spatialSound ? 1 : 0)), shortcuts(), wearing(),
                        reply(0x8e, (byte) highQualityMode, (byte) lhdcAudioMode),
                        multipleConnections(new byte[]{7})}) {
                    all.write(part, 0, part.length);
                }
                replies.add(reply(0xff, all.toByteArray()));
                break;
            default:
                break;
        }
        return replies;
    }

    private byte[] electricity() {
        return reply(0x81, (byte) (leftBattery | (leftCharging ? 0x80 : 0)),
                (byte) (rightBattery | (rightCharging ? 0x80 : 0)), (byte) (boxBattery | (boxCharging ? 0x80 : 0)));
    }

    private byte[] noise() {
        return reply(0x84, (byte) 2, (byte) noiseControlMode, (byte) noiseReductionMode);
    }

    private byte[] wearing() {
        return reply(0x8d, (byte) ((rightInBox ? 0x01 : 0) | (rightWearing ? 0x02 : 0)
                | (leftInBox ? 0x10 : 0) | (leftWearing ? 0x20 : 0)));
    }

    private byte[] shortcuts() {
        byte[] data = new byte[shortcuts.size() * 2];
        int i = 0;
        for (Map.Entry<Integer, Integer> entry : shortcuts.entrySet()) {
            data[i++] = (byte) (int) entry.getKey();
            data[i++] = (byte) (int) entry.getValue();
        }
        return reply(0x87, data);
    }

    private byte[] userEqBytes() {
        byte[] data = new byte[12];
        data[0] = 3;
        data[1] = (byte) (eqMode == 3 ? 1 : 0);
        for (int i = 0; i < 10; i++) {
            data[i + 2] = (byte) userEq[i];
        }
        return data;
    }

    /**
     * Sub-commands: 0/1 switch dual connection off/on, 7 asks its state, 2 the connected hosts, 3
     * the paired hosts, 4 connects, 5 unpairs and 6 disconnects the host whose address follows
     * (6 bytes, last byte first).
     */
    private byte[] multipleConnections(byte[] data) {
        int sub = data.length > 0 ? data[0] : 7;
        String mac = data.length >= 7 ? mac(Arrays.copyOfRange(data, 1, 7)) : null;
        switch (sub) {
            case 0:
            case 1:
                multipleConnections = sub == 1;
                return reply(0x88, (byte) sub, (byte) (multipleConnections ? 1 : 0));
            case 4:
                if (mac != null && pairedHosts.containsKey(mac)) {
                    connectedHosts.put(mac, pairedHosts.get(mac));
                }
                return hosts(sub, connectedHosts);
            case 6:
                connectedHosts.remove(mac);
                return hosts(sub, connectedHosts);
            case 2:
                return hosts(sub, connectedHosts);
            case 5:
                pairedHosts.remove(mac);
                connectedHosts.remove(mac);
                return hosts(sub, pairedHosts);
            case 3:
                return hosts(sub, pairedHosts);
            default:
                return reply(0x88, (byte) 7, (byte) (multipleConnections ? 1 : 0));
        }
    }

    private static byte[] hosts(int sub, Map<String, String> hosts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(sub);
        for (Map.Entry<String, String> host : hosts.entrySet()) {
            byte[] hostName = host.getValue().getBytes(StandardCharsets.UTF_8);
            out.write(hostName.length);
            out.write(0);
            out.write(hostName, 0, hostName.length);
            String[] parts = host.getKey().split(":");
            out.write(parts.length);
            out.write(0);
            for (int i = parts.length - 1; i >= 0; i--) {
                out.write(Integer.parseInt(parts[i], 16));
            }
        }
        return reply(0x88, out.toByteArray());
    }

    private static String mac(byte[] reversed) {
        StringBuilder builder = new StringBuilder();
        for (int i = reversed.length - 1; i >= 0; i--) {
            builder.append(String.format("%02X", reversed[i] & 0xff)).append(i > 0 ? ":" : "");
        }
        return builder.toString();
    }

    /**
     * Firmware transfer on the OTA characteristic: {1, length (4 bytes, low first)} starts it,
     * {2, bytes...} carries the image, {3, CRC16 of the image (low first)} ends it. Each frame is
     * answered {frame type | 0x80, status (0 accepted), percent received}.
     */
    private byte[] ota(byte[] value) {
        if (value.length == 0) {
            return null;
        }
        int type = value[0];
        int status = 0;
        if (type == 1 && value.length >= 5) {
            otaLength = (value[1] & 0xff) | (value[2] & 0xff) << 8 | (value[3] & 0xff) << 16 | (value[4] & 0xff) << 24;
            otaBuffer = new ByteArrayOutputStream();
        } else if (type == 2 && otaBuffer != null) {
            otaBuffer.write(value, 1, value.length - 1);
        } else if (type == 3 && otaBuffer != null && value.length >= 3) {
            byte[] image = otaBuffer.toByteArray();
            int crc = (value[1] & 0xff) | (value[2] & 0xff) << 8;
            if (image.length == otaLength && crc16(image, image.length) == crc) {
                installedImage = image;
            } else {
                status = 1;
            }
        } else {
            status = 2;
        }
        int percent = otaBuffer == null || otaLength == 0 ? 0 : otaBuffer.size() * 100 / otaLength;
        return new byte[]{(byte) (type | 0x80), (byte) status, (byte) percent};
    }

    /**
     * CRC-16/CCITT (polynomial 0x1021, start 0xFFFF), the check the earphone's firmware uses on
     * every frame.
     */
    static int crc16(byte[] data, int length) {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? ((crc << 1) ^ 0x1021) : (crc << 1);
            }
            crc &= 0xFFFF;
        }
        return crc;
    }
}
