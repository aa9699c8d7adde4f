// Stand-in for the host's DNS hook; the plug-in hands it the host's resolver, which this machine's
// system resolver already is.
package com.tencent.common.dns;

public class DnsProvider {
    private static Object resolver;

    public static void setDnsResolver(Object dnsResolver) {
        resolver = dnsResolver;
    }
}
