// Stand-in for the host's WUP request callback.
package com.tencent.common.wup;

public interface IWUPRequestCallBack {
    void onWUPTaskFail(WUPRequestBase request);

    void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase response);
}
