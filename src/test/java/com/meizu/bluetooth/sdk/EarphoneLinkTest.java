package com.meizu.bluetooth.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bluetooth.ota.BesOtaManager;
import sim.earphone.InAppServices;
import sim.earphone.SimulatedEarphone;

/**
 * The earphone link from MzBluetoothManager through the IMzBluetooth binder and MzBluetoothService
 * to the simulated earphones (stubs/sim/earphone) and back through IMzBluetoothCallBack.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EarphoneLinkTest {
    private static final String A = "1a2b3c01";
    private static final String B = "1a2b3c02";

    private Application app;
    private MzBluetoothManager manager;
    private final List<String> events = new ArrayList<>();
    private final Map<String, Integer> connectionStates = new HashMap<>();
    private final List<MzfpDevice> scanResults = new ArrayList<>();

    private final MzBluetoothCallBackBase callback = new MzBluetoothCallBackBase() {
        @Override
        public void onScanResult(MzfpDevice mzfpDevice) {
            scanResults.add(mzfpDevice);
        }

        @Override
        public void onConnectedStateChanged(String deviceId, int state) {
            connectionStates.put(deviceId, state);
            events.add("connected " + deviceId + " " + state);
        }

        @Override
        public void onMultipleConnectDevicesChanged(String deviceId, Map<String, String> devices) {
            events.add("hosts " + deviceId + " " + devices);
        }

        @Override
        public void onPairedStateChanged(String deviceId, String address, int state) {
            events.add("paired " + deviceId + " " + address + " " + state);
        }

        @Override
        public void onNoiseControlModeChanged(String deviceId, int noiseControlMode) {
            events.add("noise " + deviceId + " " + noiseControlMode);
        }
    };

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(MzBluetoothManager.class, "mInstance", null);
        ReflectionHelpers.setStaticField(MzfpDeviceManager.class, "mMzfpDeviceManager", null);
        BesOtaManager.INSTANCE = null;
        SimulatedEarphone.reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        InAppServices.bind(app, MzBluetoothService.class);

        manager = MzBluetoothManager.getInstance(app);
        final boolean[] connected = {false};
        assertTrue(manager.connectService(new ServiceCallback() {
            @Override
            public void onConnected() {
                connected[0] = true;
            }

            @Override
            public void onDisconnected() {
                connected[0] = false;
            }
        }));
        idle(1);
        assertTrue(connected[0]);
        assertTrue(manager.registerCallback(app.getPackageName(), callback));
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private void scanAndConnect(String deviceId) {
        assertTrue(manager.startScan());
        idle(1);
        assertTrue(manager.stopScan());
        assertTrue(manager.connect(deviceId));
        idle(30);
        assertTrue(manager.isDeviceConnected(deviceId));
        assertTrue(manager.isMzServiceReady(deviceId));
    }

    @Test
    public void scanFindsBothEarphonesAndConnects() {
        assertTrue(manager.startScan());
        idle(1);
        assertTrue(manager.stopScan());
        List<MzfpDevice> found = manager.getFoundDevices();
        assertEquals(2, found.size());
        Map<String, MzfpDevice> byId = new HashMap<>();
        for (MzfpDevice device : found) {
            byId.put(device.getDeviceId(), device);
        }
        assertEquals("904852", byId.get(A).getModeId());
        assertEquals("Earphone A", manager.getDeviceName(A));
        assertEquals("Earphone B", manager.getDeviceName(B));
        assertEquals("00:11:22:33:44:B2", manager.getDeviceAddress(B));
        assertEquals(80, byId.get(A).getLeftBattery());
        assertEquals(2, scanResults.size());

        assertTrue(manager.connect(A));
        idle(30);
        assertEquals(Integer.valueOf(BluetoothProfile.STATE_CONNECTED), connectionStates.get(A));
        assertTrue(manager.isDeviceConnected(A));
        assertEquals(1, manager.getConnectedDevices().size());
        assertEquals("0001", manager.getTelvazaModelId(A));
        assertEquals(MzBluetoothManager.PairedState.STATE_DISPAIRED, manager.getDevicePairedState(A));
        assertTrue(manager.pair(A));
        assertTrue(events.contains("paired " + A + " 00:11:22:33:44:A1 " + MzBluetoothManager.PairedState.STATE_PAIRED));
        assertTrue(manager.unPair("00:11:22:33:44:A1"));

        assertTrue(manager.disConnect(A));
        idle(2);
        assertEquals(Integer.valueOf(BluetoothProfile.STATE_DISCONNECTED), connectionStates.get(A));
        assertFalse(manager.isDeviceConnected(A));
        assertEquals(0, manager.getConnectedDevices().size());
    }

    @Test
    public void anEarphoneOutOfReachFailsToConnect() {
        assertTrue(manager.startScan());
        idle(1);
        SimulatedEarphone.get("00:11:22:33:44:B2").setInReach(false);
        assertTrue(manager.connect(B));
        idle(5);
        assertEquals(Integer.valueOf(BluetoothProfile.STATE_DISCONNECTED), connectionStates.get(B));
        assertFalse(manager.isDeviceConnected(B));
        // a connected earphone that goes out of reach drops its link
        assertTrue(manager.connect(A));
        idle(30);
        assertTrue(manager.isDeviceConnected(A));
        SimulatedEarphone.get("00:11:22:33:44:A1").setInReach(false);
        idle(2);
        assertEquals(Integer.valueOf(BluetoothProfile.STATE_DISCONNECTED), connectionStates.get(A));
        assertFalse(manager.isDeviceConnected(A));
        // a command to an earphone that is not connected is refused
        assertFalse(manager.setNoiseControlMode(B, MzBluetoothManager.NoiseControlMode.NOISE_REDUCTION_MODE));
        assertFalse(manager.sendGetElectricityOfEarphone(B));
    }

    @Test
    public void readsComeBackFromTheEarphone() {
        scanAndConnect(A);
        SimulatedEarphone earphone = SimulatedEarphone.get("00:11:22:33:44:A1");
        earphone.leftBattery = 42;
        earphone.rightCharging = true;
        earphone.leftWearing = false;
        assertTrue(manager.sendGetElectricityOfEarphone(A));
        assertTrue(manager.sendGetEarphoneWearingStatus(A));
        assertTrue(manager.sendGetFirmwareVersion(A));
        idle(5);
        ElectricityOfDevice battery = manager.getElectricityOfEarphone(A);
        assertEquals(42, battery.leftEarphone);
        assertEquals(75, battery.rightEarphone);
        assertTrue(battery.isRightEarphoneCharging);
        assertEquals(60, battery.earphoneBox);
        EarphoneWearingStatus wearing = manager.getEarphoneWearingStatus(A);
        assertTrue(wearing.isEffective());
        assertFalse(wearing.isLeftEarphoneWearing);
        assertTrue(wearing.isRightEarphoneWearing);
        assertEquals("1.0.3", manager.getFirmwareVersion(A));
        assertEquals(Integer.valueOf(7), manager.getFunctionOfShortcut(A).getFunctionOfShortcut().get(1));
        assertTrue(manager.getLhdcSupport(A));
        assertEquals(MzBluetoothManager.SourceCodecType.SOURCE_CODEC_TYPE_AAC, manager.getSourceCodecType(A));
    }

    @Test
    public void settingsAreWrittenAndReadBack() {
        scanAndConnect(A);
        SimulatedEarphone earphone = SimulatedEarphone.get("00:11:22:33:44:A1");
        assertTrue(manager.setNoiseControlMode(A, MzBluetoothManager.NoiseControlMode.TRANSPARENCY_MODE));
        assertTrue(manager.setEqMode(A, MzBluetoothManager.EqMode.EQ_MODE_USER));
        assertTrue(manager.setEqConfig(A, new int[]{1, 2, 3, 4, 5, -1, -2, -3, -4, -5}));
        assertTrue(manager.setSoundAdjustmentMode(A, MzBluetoothManager.SoundAdjustmentMode.STRONG_BASS_EFFECT));
        assertTrue(manager.setFunctionOfShortcut(A, MzBluetoothManager.FunctionOfEarphone.NEXT_SONG,
                MzBluetoothManager.ShortcutOfEarphone.RIGHT_PRESS));
        assertTrue(manager.setLhdcMode(A, MzBluetoothManager.LhdcMode.ON));
        assertTrue(manager.setHighQualityAudioMode(A, MzBluetoothManager.HighQualityAudioMode.LHDC));
        assertTrue(manager.setGameMode(A, MzBluetoothManager.GameMode.ON));
        assertTrue(manager.setMultipleConnectionsEnabled(A, true));
        assertTrue(manager.setSpatialSoundFieldEnabled(A, true));
        assertTrue(manager.setDeviceName(A, "My Earphone"));
        assertTrue(manager.setDeviceBuzzerRingState(A, MzBluetoothManager.EarphoneSide.LEFT_EARPHONE, true));
        idle(10);
        assertEquals(3, earphone.noiseControlMode);
        assertEquals(MzBluetoothManager.NoiseControlMode.TRANSPARENCY_MODE, manager.getNoiseControlMode(A));
        assertTrue(events.contains("noise " + A + " 3"));
        assertEquals(MzBluetoothManager.EqMode.EQ_MODE_USER, manager.getEqMode(A));
        assertArrayEquals(new int[]{1, 2, 3, 4, 5, -1, -2, -3, -4, -5}, manager.getEqConfig(A));
        assertEquals(MzBluetoothManager.SoundAdjustmentMode.STRONG_BASS_EFFECT, manager.getSoundAdjustmentMode(A));
        assertEquals(Integer.valueOf(MzBluetoothManager.FunctionOfEarphone.NEXT_SONG),
                manager.getFunctionOfShortcut(A).getFunctionOfShortcut().get(MzBluetoothManager.ShortcutOfEarphone.RIGHT_PRESS));
        assertTrue(manager.getLhdcEnabled(A));
        assertEquals(MzBluetoothManager.HighQualityAudioMode.LHDC, manager.getHighQualityAudioMode(A));
        assertTrue(manager.getGameMode(A));
        assertTrue(manager.getMultipleConnectionsEnabled(A));
        assertTrue(manager.getSpatialSoundFieldEnabled(A));
        assertEquals("My Earphone", earphone.name);
        assertTrue(manager.getDeviceBuzzerRingState(A).leftEarphone);
        assertFalse(manager.getDeviceBuzzerRingState(A).rightEarphone);

        assertTrue(manager.setNoiseReductionMode(A, MzBluetoothManager.NoiseReductionMode.MILD_NOISE_REDUCTION));
        assertTrue(manager.setDeviceBuzzerRingState(A, MzBluetoothManager.EarphoneSide.LEFT_EARPHONE, false));
        assertTrue(manager.getMultipleConnectionsList(A));
        assertTrue(manager.setHarmanSoundEffectMode(A, MzBluetoothManager.HarmanSoundEffectMode.FEMALE));
        idle(2);
        assertEquals(MzBluetoothManager.SoundAdjustmentMode.HARMAN_SOUND_EFFECT, manager.getSoundAdjustmentMode(A));
        assertEquals(MzBluetoothManager.HarmanSoundEffectMode.FEMALE, manager.getHarmanSoundEffectMode(A));
        assertFalse(manager.getDeviceBuzzerRingState(A).leftEarphone);
        assertTrue(events.contains("hosts " + A + " {66:55:44:33:22:11=Phone}"));
        assertEquals(MzBluetoothManager.NoiseReductionMode.MILD_NOISE_REDUCTION, manager.getNoiseReductionMode(A));
        assertEquals(MzBluetoothManager.NoiseControlMode.NOISE_REDUCTION_MODE, manager.getNoiseControlMode(A));
    }

    @Test
    public void aReplyWithAWrongCrcIsDropped() {
        scanAndConnect(A);
        SimulatedEarphone earphone = SimulatedEarphone.get("00:11:22:33:44:A1");
        earphone.firmwareVersion = "2.0.0";
        earphone.corruptNextReply = true;
        assertTrue(manager.sendGetFirmwareVersion(A));
        idle(2);
        // the earphone answered, but the phone kept its last value
        assertEquals(2, Collections.frequency(earphoneCommands(earphone), 0x03));
        assertEquals("1.0.3", manager.getFirmwareVersion(A));
    }

    private static List<Integer> earphoneCommands(SimulatedEarphone earphone) {
        List<Integer> commands = new ArrayList<>();
        for (byte[] command : earphone.received) {
            commands.add(command[0] & 0xff);
        }
        return commands;
    }

    @Test
    public void otaTransfersTheImage() {
        scanAndConnect(A);
        byte[] image = new byte[1000];
        for (int i = 0; i < image.length; i++) {
            image[i] = (byte) (i * 7);
        }
        final List<Float> progress = new ArrayList<>();
        final boolean[] result = {false, false};
        assertTrue(manager.startOta(app, A, image, new MzOtaCallback() {
            @Override
            public void onSuccess() {
                result[0] = true;
            }

            @Override
            public void onFailure(int state, Throwable throwable) {
                result[1] = true;
            }

            @Override
            public void onProgress(float value) {
                progress.add(value);
            }

            @Override
            public void initialize() {
            }
        }));
        assertTrue(manager.isInOtaProgress(app, A));
        idle(30);
        assertTrue(result[0]);
        assertFalse(result[1]);
        assertEquals(100f, progress.get(progress.size() - 1), 0f);
        assertTrue(Arrays.equals(image, SimulatedEarphone.get("00:11:22:33:44:A1").installedImage));
        assertFalse(manager.isInOtaProgress(app, A));
    }
}
