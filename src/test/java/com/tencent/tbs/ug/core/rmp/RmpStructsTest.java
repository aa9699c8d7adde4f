package com.tencent.tbs.ug.core.rmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class RmpStructsTest {
    static byte[] encode(JceStruct struct) {
        JceOutputStream out = new JceOutputStream();
        struct.writeTo(out);
        return out.toByteArray();
    }

    /** The heads-up payload as the operate server sends it: response → batch → item → position → heads-up. */
    @Test
    public void headsUpPayloadReadsBackThroughEveryLayer() {
        RmpHeadsUp headsUp = new RmpHeadsUp();
        headsUp.iCmdType = 1;
        headsUp.iDspApp = 9;
        headsUp.sBtn = "打开";
        headsUp.mExtraData = new HashMap<>(Collections.singletonMap("req_interval", "3"));
        headsUp.mUserOpAction = new HashMap<>(Collections.singletonMap(2, "close"));
        RmpPosData posData = new RmpPosData();
        posData.stCommonInfo = new RmpCommonInfo();
        posData.stCommonInfo.sourceId = "s1";
        posData.stCommonInfo.effectiveTime = 1700000000L;
        posData.stUIInfo = new RmpUIInfo();
        posData.stUIInfo.sWording = "title";
        posData.stControlInfo = new RmpControlInfo();
        posData.stControlInfo.mStatUrl = new HashMap<>();
        posData.stControlInfo.mStatUrl.put(1, new ArrayList<>(Collections.singletonList("http://stat/show")));
        posData.vPosData = encode(headsUp);
        Map<Integer, OperateItem> items = new HashMap<>();
        items.put(7, new OperateItem(null, encode(posData)));
        GetOperateInfoBatchRsp rsp = new GetOperateInfoBatchRsp();
        rsp.sourceBatch = new HashMap<>();
        rsp.sourceBatch.put(100266, new UserOperateItemBatch(100266, items, null));

        GetOperateInfoBatchRsp readRsp = new GetOperateInfoBatchRsp();
        readRsp.readFrom(new JceInputStream(encode(rsp)));
        UserOperateItemBatch batch = readRsp.sourceBatch.get(100266);
        assertEquals(100266, batch.sourceType);
        assertNull(batch.sourceState);
        RmpPosData readPos = new RmpPosData();
        readPos.readFrom(new JceInputStream(batch.sourceItems.get(7).businessPrivateInfo));
        assertEquals("s1", readPos.stCommonInfo.sourceId);
        assertEquals(1700000000L, readPos.stCommonInfo.effectiveTime);
        assertEquals("title", readPos.stUIInfo.sWording);
        assertEquals("http://stat/show", readPos.stControlInfo.mStatUrl.get(1).get(0));
        RmpHeadsUp readHeadsUp = new RmpHeadsUp();
        readHeadsUp.readFrom(new JceInputStream(readPos.vPosData));
        assertEquals(1, readHeadsUp.iCmdType);
        assertEquals(9, readHeadsUp.iDspApp);
        assertEquals("打开", readHeadsUp.sBtn);
        assertEquals("3", readHeadsUp.mExtraData.get("req_interval"));
        assertEquals("close", readHeadsUp.mUserOpAction.get(2));
    }
}
