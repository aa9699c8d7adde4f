// Stand-in for the host's WUP transport. No network: the request's values are encoded with the JCE
// streams and handed to the in-process OperateServer, whose answer is encoded, decoded again and given to
// the request's callback; a request the server cannot answer goes to onWUPTaskFail.
package com.tencent.tbs.common.wup;

import com.taf.JceInputStream;
import com.taf.JceStruct;
import com.tencent.common.wup.WUPResponseBase;

import java.util.HashMap;
import java.util.Map;

public class WUPTaskProxy {
    public static boolean send(WUPRequest request) {
        Map<String, Object> decoded = new HashMap<String, Object>();
        try {
            Map<String, byte[]> wire = new HashMap<String, byte[]>();
            for (Map.Entry<String, JceStruct> entry : request.values.entrySet()) {
                wire.put(entry.getKey(), entry.getValue().toByteArray());
            }
            Map<String, JceStruct> answer = OperateServer.handle(request.getServantName(), request.getFuncName(), wire);
            for (Map.Entry<String, JceStruct> entry : answer.entrySet()) {
                JceStruct value = entry.getValue().getClass().newInstance();
                value.readFrom(new JceInputStream(entry.getValue().toByteArray()));
                decoded.put(entry.getKey(), value);
            }
        } catch (Exception e) {
            request.setErrorCode(-1);
            if (request.callback != null) {
                request.callback.onWUPTaskFail(request);
            }
            return false;
        }
        if (request.callback != null) {
            request.callback.onWUPTaskSuccess(request, new WUPResponseBase(decoded));
        }
        return true;
    }
}
