// Stand-in for the host's DNS manager (handed to DnsProvider).
package com.tencent.common.serverconfig;

public class DnsManager {
    private static final DnsManager instance = new DnsManager();

    public static DnsManager getInstance() {
        return instance;
    }
}
