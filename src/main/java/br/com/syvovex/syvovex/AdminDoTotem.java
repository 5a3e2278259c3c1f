/*
 * Device admin receiver with no overrides, so every callback keeps the DeviceAdminReceiver default
 * behaviour.
 */
package br.com.syvovex.syvovex;

import android.app.admin.DeviceAdminReceiver;

public final class AdminDoTotem extends DeviceAdminReceiver {}
