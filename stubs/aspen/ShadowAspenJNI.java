// Stand-in for the Aspen native engine (libAspen.so behind com.telvaza.aspen.AspenJNI), as a
// Robolectric shadow of AspenJNI. The engine's licence check always refuses: this build carries no
// licence key, and the stand-in accepts none. The unlicensed engine stays up but offers nothing:
// no profile support, an empty profile store and no device service (so no calibration, personal
// sound or equalizer capability). Every other entry point answers the JNI default (0, false, null).
package aspen;

import android.util.Log;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.telvaza.aspen.AspenJNI", isInAndroidSdk = false)
public class ShadowAspenJNI {
    private static final String TAG = "AspenStandIn";
    private static final long MANAGER = 1L;
    private static final long PROFILE_SERVICE = 2L;

    private static volatile boolean initialized;
    private static volatile boolean licenceRefused;

    /** Whether the engine was started and refused its licence. */
    public static boolean isLicenceRefused() {
        return licenceRefused;
    }

    private static void init(String licenceKey) {
        initialized = true;
        licenceRefused = true;
        Log.w(TAG, "Aspen licence refused ("
                + (licenceKey == null || licenceKey.isEmpty() ? "no licence key" : "key not accepted")
                + "): the engine runs unlicensed and offers no device service.");
    }

    @Implementation
    public static void AspenManager_init__SWIG_0(String licenceKey, long env,
            @ClassName("com.telvaza.aspen.Environment") Object envRef, String configDirectory) {
        init(licenceKey);
    }

    @Implementation
    public static void AspenManager_init__SWIG_1(String licenceKey, long env,
            @ClassName("com.telvaza.aspen.Environment") Object envRef, String configDirectory,
            String extraInfo) {
        init(licenceKey);
    }

    @Implementation
    public static long AspenManager_getInstance() {
        return initialized ? MANAGER : 0L;
    }

    @Implementation
    public static long AspenManager_getProfileService(long manager,
            @ClassName("com.telvaza.aspen.AspenManager") Object managerRef) {
        return PROFILE_SERVICE;
    }

    @Implementation
    public static long AspenManager_createDeviceService(long manager,
            @ClassName("com.telvaza.aspen.AspenManager") Object managerRef, int deviceModelId) {
        Log.w(TAG, "createDeviceService(" + deviceModelId + ") refused: no licence.");
        return 0L;
    }

    @Implementation
    public static String AspenManager_getVersion(long manager,
            @ClassName("com.telvaza.aspen.AspenManager") Object managerRef) {
        return "unlicensed";
    }

    @Implementation
    public static String AspenManager_getBuild(long manager,
            @ClassName("com.telvaza.aspen.AspenManager") Object managerRef) {
        return "unlicensed";
    }

    @Implementation
    public static void AspenManager_reset(long manager,
            @ClassName("com.telvaza.aspen.AspenManager") Object managerRef) {
        initialized = false;
        licenceRefused = false;
    }
}
