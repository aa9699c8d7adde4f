/*
 * Pairs a picture URL at tag 0 with a play URL at tag 1; both are required on read and written
 * without null checks, and the no-argument constructor sets both to empty strings.
 */
package com.tencent.tbs.ug.core.jce.MTTGP;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class Video extends JceStruct
{

    public Video()
    {
        sPicUrl = "";
        sPlayUrl = "";
    }

    public Video(String picUrl, String playUrl)
    {
        sPicUrl = "";
        sPlayUrl = "";
        sPicUrl = picUrl;
        sPlayUrl = playUrl;
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        sPicUrl = jceinputstream.readString(0, true);
        sPlayUrl = jceinputstream.readString(1, true);
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(sPicUrl, 0);
        jceoutputstream.write(sPlayUrl, 1);
    }

    public String sPicUrl;
    public String sPlayUrl;
}
