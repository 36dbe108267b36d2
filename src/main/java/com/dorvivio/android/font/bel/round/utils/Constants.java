/*
 * Holds app-wide string constants: the package name, a version label, and keys used by two ad
 * services.
 */
package com.dorvivio.android.font.bel.round.utils;

public class Constants {

    public static final String packageName = "com.dorvivio.android.font.bel.round";

    public static final String version = "v1.13 (build-19)";

    public static final String MOBILE_CORE_DEVHASH = "YOUR_MOBILE_CORE_DEVHASH";

    // Appodeal
    public static final String appKeyAppodeal = "YOUR_APPODEAL_APP_KEY";

}
