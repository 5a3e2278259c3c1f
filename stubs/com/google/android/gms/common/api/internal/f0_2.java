// Stand-in for a Play services connection manager: j receives connection results.
package com.google.android.gms.common.api.internal;

import connection.ConnectionStatus;

public class f0_2 {
    public interface Callbacks {
        void e(ConnectionStatus status);
    }

    public final Callbacks j;

    public f0_2(Callbacks callbacks) {
        j = callbacks;
    }
}
