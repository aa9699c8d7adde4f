// Stand-in for the host's WUP request base: the servant, the function and the error code of a failed send.
package com.tencent.common.wup;

public class WUPRequestBase {
    protected final String servantName;
    protected final String funcName;
    protected int errorCode = 0;

    public WUPRequestBase(String servantName, String funcName) {
        this.servantName = servantName;
        this.funcName = funcName;
    }

    public String getServantName() {
        return servantName;
    }

    public String getFuncName() {
        return funcName;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
