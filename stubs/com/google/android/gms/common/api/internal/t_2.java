// Stand-in for a Play services client connection: b is its API client, c() connects it.
package com.google.android.gms.common.api.internal;

import api.ApiClient;

public class t_2 {
    public final ApiClient b;

    public t_2(ApiClient client) {
        b = client;
    }

    public void c() {
        b.connect();
    }
}
