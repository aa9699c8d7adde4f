/*
 * Response header struct read from and written to JCE streams: iRetCode, sMsg and sGuid at tags 0
 * to 2 are required, and tags 3 to 7 are optional strings. writeTo writes the three required
 * fields unconditionally and each optional string only when it is non-null.
 */
package com.tencent.tbs.ug.core.jce.MTTGP;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class GPRspHead extends JceStruct
{

    public GPRspHead()
    {
        iRetCode = 0;
        sMsg = "";
        sGuid = "";
        sQua = "";
        sCltIp = "";
        sStamp = "";
        sQbid = "";
        sPlatform = "";
    }

    /**
     * Stores each argument after the defaults, so any optional string passed as null is then
     * omitted by writeTo.
     */
    public GPRspHead(int retCode, String msg, String guid, String qua, String cltIp, String stamp, 
            String qbid, String platform)
    {
        iRetCode = 0;
        sMsg = "";
        sGuid = "";
        sQua = "";
        sCltIp = "";
        sStamp = "";
        sQbid = "";
        sPlatform = "";
        iRetCode = retCode;
        sMsg = msg;
        sGuid = guid;
        sQua = qua;
        sCltIp = cltIp;
        sStamp = stamp;
        sQbid = qbid;
        sPlatform = platform;
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // iRetCode's current value is passed as the fallback, but because tag 0 is required, the
        // stream treats a missing tag as an error rather than using that value.
        iRetCode = jceinputstream.read(iRetCode, 0, true);
        sMsg = jceinputstream.readString(1, true);
        sGuid = jceinputstream.readString(2, true);
        sQua = jceinputstream.readString(3, false);
        sCltIp = jceinputstream.readString(4, false);
        sStamp = jceinputstream.readString(5, false);
        sQbid = jceinputstream.readString(6, false);
        sPlatform = jceinputstream.readString(7, false);
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(iRetCode, 0);
        jceoutputstream.write(sMsg, 1);
        jceoutputstream.write(sGuid, 2);
        if(sQua != null)
            jceoutputstream.write(sQua, 3);
        if(sCltIp != null)
            jceoutputstream.write(sCltIp, 4);
        if(sStamp != null)
            jceoutputstream.write(sStamp, 5);
        if(sQbid != null)
            jceoutputstream.write(sQbid, 6);
        if(sPlatform != null)
            jceoutputstream.write(sPlatform, 7);
    }

    public int iRetCode;
    public String sMsg;
    public String sGuid;
    public String sQua;
    public String sCltIp;
    public String sStamp;
    public String sQbid;
    public String sPlatform;
}
