// Stand-in for the host's callback of opening an app.
package com.tencent.tbs.common.ugInterface;

public interface IOpenCallback {
    void onOpenStart();

    void onOpenSuccess();
}
