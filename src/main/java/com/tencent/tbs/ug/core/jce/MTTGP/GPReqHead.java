/*
 * Request header struct serialized with JCE: the business type (tag 0) and sGuid (tag 1) are
 * required on read, and tags 2 to 11 are optional. writeTo emits the same tags in ascending order,
 * skipping null optional strings but always writing the int and boolean fields. Both constructors
 * start from the same defaults, so a header built with no arguments carries eGPBusinessType -1,
 * ePlatIdType 1, both flags false and sPackageChannel "2037".
 */
package com.tencent.tbs.ug.core.jce.MTTGP;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class GPReqHead extends JceStruct
{

    public GPReqHead()
    {
        eGPBusinessType = -1;
        sGuid = "";
        sQua = "";
        sCltIp = "";
        sStamp = "";
        sQbid = "";
        sChannel = "";
        sPlatform = "";
        sPackageChannel = "2037";
        ePlatIdType = 1;
        bHttps = false;
        bScan = false;
    }

    /**
     * Overwrites every default with its argument, so passing null for an optional string makes
     * writeTo drop that tag, while a null guid reaches the stream at tag 1 unchecked.
     */
    public GPReqHead(int businessType, String guid, String qua, String cltIp, String stamp, String qbid, 
            String channel, String platform, String packageChannel, int platIdType, boolean https, boolean scan)
    {
        eGPBusinessType = -1;
        sGuid = "";
        sQua = "";
        sCltIp = "";
        sStamp = "";
        sQbid = "";
        sChannel = "";
        sPlatform = "";
        sPackageChannel = "2037";
        ePlatIdType = 1;
        bHttps = false;
        bScan = false;
        eGPBusinessType = businessType;
        sGuid = guid;
        sQua = qua;
        sCltIp = cltIp;
        sStamp = stamp;
        sQbid = qbid;
        sChannel = channel;
        sPlatform = platform;
        sPackageChannel = packageChannel;
        ePlatIdType = platIdType;
        bHttps = https;
        bScan = scan;
    }

    /**
     * Primitives use their current value as the fallback, so on a fresh header a missing tag 9
     * leaves ePlatIdType at 1, and missing tags 10 and 11 leave both flags false.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        eGPBusinessType = jceinputstream.read(eGPBusinessType, 0, true);
        sGuid = jceinputstream.readString(1, true);
        sQua = jceinputstream.readString(2, false);
        sCltIp = jceinputstream.readString(3, false);
        sStamp = jceinputstream.readString(4, false);
        sQbid = jceinputstream.readString(5, false);
        sChannel = jceinputstream.readString(6, false);
        sPlatform = jceinputstream.readString(7, false);
        sPackageChannel = jceinputstream.readString(8, false);
        ePlatIdType = jceinputstream.read(ePlatIdType, 9, false);
        bHttps = jceinputstream.read(bHttps, 10, false);
        bScan = jceinputstream.read(bScan, 11, false);
    }

    /**
     * Tag order here must match readFrom and the peer; sGuid at tag 1 is written with no null
     * check.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(eGPBusinessType, 0);
        jceoutputstream.write(sGuid, 1);
        if(sQua != null)
            jceoutputstream.write(sQua, 2);
        if(sCltIp != null)
            jceoutputstream.write(sCltIp, 3);
        if(sStamp != null)
            jceoutputstream.write(sStamp, 4);
        if(sQbid != null)
            jceoutputstream.write(sQbid, 5);
        if(sChannel != null)
            jceoutputstream.write(sChannel, 6);
        if(sPlatform != null)
            jceoutputstream.write(sPlatform, 7);
        if(sPackageChannel != null)
            jceoutputstream.write(sPackageChannel, 8);
        jceoutputstream.write(ePlatIdType, 9);
        jceoutputstream.write(bHttps, 10);
        jceoutputstream.write(bScan, 11);
    }

    public int eGPBusinessType;
    public String sGuid;
    public String sQua;
    public String sCltIp;
    public String sStamp;
    public String sQbid;
    public String sChannel;
    public String sPlatform;
    public String sPackageChannel;
    public int ePlatIdType;
    public boolean bHttps;
    public boolean bScan;
    static int cache_eGPBusinessType = 0;
    static int cache_ePlatIdType;
}
