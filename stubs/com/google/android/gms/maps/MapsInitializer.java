/*
 * Stand-in for the map SDK's MapsInitializer: the stand-in renderer needs no set-up.
 */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    /** Returns 0, the success code. */
    public static synchronized int initialize(Context context) {
        return 0;
    }
}
