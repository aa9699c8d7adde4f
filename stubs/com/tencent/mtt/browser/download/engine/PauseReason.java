// Stand-in for the host's download engine: why a task paused.
package com.tencent.mtt.browser.download.engine;

public enum PauseReason {
    MANUAL
}
