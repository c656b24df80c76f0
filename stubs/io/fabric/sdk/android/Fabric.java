/*
 * Stand-in for the Fabric SDK (not served by any registry): with() takes the kits and starts
 * nothing, since the Crashlytics stand-in only logs locally.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static void with(Context context, Object... kits) {
    }
}
