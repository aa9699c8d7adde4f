// Stand-in for the host's GUID service: one GUID for this device, made once and kept in the host's prefs.
package com.tencent.tbs.common.baseinfo;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.tencent.tbs.tbsshell.partner.hercules.HostService;

import java.util.UUID;

public class GUIDFactory {
    private static final GUIDFactory instance = new GUIDFactory();

    public static GUIDFactory getInstance() {
        return instance;
    }

    public synchronized String getStrGuid() {
        SharedPreferences prefs = HostService.context().getSharedPreferences("host", 0);
        String guid = prefs.getString("guid", null);
        if (guid == null) {
            guid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("guid", guid).commit();
        }
        return guid;
    }

    public Bundle getGuidBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("GUID", getStrGuid());
        return bundle;
    }
}
