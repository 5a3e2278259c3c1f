// Stand-in for a Play services registered task, the one a kind 4 task holds.
package com.google.android.gms.common.api.internal;

public class k0_2 {
}
