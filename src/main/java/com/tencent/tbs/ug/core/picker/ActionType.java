/*
 * Names three kinds of action: downloading, opening in a browser, or jumping.
 */
package com.tencent.tbs.ug.core.picker;

public enum ActionType {
        DOWNLOAD,
        BROWSER_OPEN,
        JUMP,
    }
