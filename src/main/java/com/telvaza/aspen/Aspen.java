/*
 * Lazily sets up the native library and hands out the AspenManager. getManager runs initialize
 * only while no manager is cached. initialize needs both system properties, loads the library and
 * passes device details to AspenManager.init. resetManager resets the native side and clears the
 * cache, so the next getManager initializes again.
 */
package com.telvaza.aspen;

import android.os.Build;

public class Aspen {

  private static AspenManager aspenManager;

  public static synchronized AspenManager getManager() {
    if (aspenManager == null) {
      initialize();
    }
    // Runs on every call, so the cached field gets a new wrapper each time. It is null when the
    // native instance pointer is 0.
    aspenManager = AspenManager.getInstance();
    return aspenManager;
  }

  private static void initialize() {
    String licenseKey = System.getProperty("ASPEN_LICENSE_KEY");
    if (licenseKey == null) {
      throw new IllegalStateException("Must set system property ASPEN_LICENSE_KEY before accessing Aspen");
    }
    String configDirectory = System.getProperty("ASPEN_CONFIG_DIRECTORY");
    if (configDirectory == null) {
      throw new IllegalStateException("Must set system property ASPEN_CONFIG_DIRECTORY before accessing Aspen");
    }

    // Both properties are checked before this line, so a missing one throws before any native code
    // loads.
    System.loadLibrary("Aspen");
    Environment environment = new Environment(Build.MANUFACTURER, Build.MODEL, "android", Build.VERSION.RELEASE);
    AspenManager.init(licenseKey, environment, configDirectory);
  }

  public static synchronized void resetManager() {
    if (aspenManager != null) {
      aspenManager.reset();
      aspenManager = null;
    }
  }
}
