// Stand-in for a Play services API manager, the owner a kind 4 task is checked against.
package com.google.android.gms.common.api.internal;

public class q_2 {
}
