// Stand-in for the settings of the host's own web view.
package com.tencent.smtt.export.internal.interfaces;

public interface IX5WebSettings {
    void setJavaScriptEnabled(boolean enabled);
}
