/*
 * Carries a response made of a GPRspHead at tag 0 and a list of ApkBaseInfo at tag 1, both
 * required on read and written without null checks in the same tag order.
 */
package com.tencent.tbs.ug.core.jce.MTTGP;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;

public final class BatchDetailsRsp extends JceStruct
{

    public BatchDetailsRsp()
    {
        stRspHead = null;
        vecApks = null;
    }

    public BatchDetailsRsp(GPRspHead rspHead, ArrayList<ApkBaseInfo> apks)
    {
        stRspHead = null;
        vecApks = null;
        stRspHead = rspHead;
        vecApks = apks;
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        stRspHead = (GPRspHead)jceinputstream.read(cache_stRspHead, 0, true);
        vecApks = (ArrayList)jceinputstream.read(cache_vecApks, 1, true);
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(stRspHead, 0);
        jceoutputstream.write(vecApks, 1);
    }

    public GPRspHead stRspHead;
    public ArrayList<ApkBaseInfo> vecApks;
    static GPRspHead cache_stRspHead = new GPRspHead();
    static ArrayList<ApkBaseInfo> cache_vecApks = new ArrayList<>();

    /**
     * Seeds the list template with one default ApkBaseInfo so the stream knows which struct to
     * decode for each element. Creating it also initialises ApkBaseInfo's own static templates.
     */
    static 
    {
        ApkBaseInfo apkbaseinfo = new ApkBaseInfo();
        cache_vecApks.add(apkbaseinfo);
    }
}
