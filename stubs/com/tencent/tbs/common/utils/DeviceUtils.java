// Stand-in for the host's device helper: the Android id of this device.
package com.tencent.tbs.common.utils;

import android.provider.Settings;

import com.tencent.tbs.tbsshell.partner.hercules.HostService;

public class DeviceUtils {
    public static String getAndroidId() {
        return Settings.Secure.getString(HostService.context().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
