/*
 * Stand-in for libpag's org.libpag.PAG (library-wide information). No native renderer is loaded
 * here, so it reports a version string that says so.
 */
package org.libpag;

public class PAG {

    public static String SDKVersion() {
        return "stand-in";
    }
}
