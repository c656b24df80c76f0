/*
 * Stand-in for the map SDK's RuntimeRemoteException (a failed remote call).
 */
package com.google.android.gms.maps.model;

public final class RuntimeRemoteException extends RuntimeException {
    public RuntimeRemoteException(Exception cause) {
        super(cause);
    }
}
