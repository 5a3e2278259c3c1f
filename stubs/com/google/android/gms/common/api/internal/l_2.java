// Stand-in for a Play services timer task holder: a is the channel manager it fires on.
package com.google.android.gms.common.api.internal;

import channel.ChannelManager;

public class l_2 {
    public final ChannelManager a;

    public l_2(ChannelManager manager) {
        a = manager;
    }
}
