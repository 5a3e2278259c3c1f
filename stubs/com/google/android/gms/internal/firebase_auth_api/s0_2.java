// Stand-in for the geolocator plugin's notification icon description (held under this name in the
// app): the drawable's resource name and type.
package com.google.android.gms.internal.firebase_auth_api;

public final class s0_2 {
    public String a;
    public String b;
}
