/*
 * ActiveRequester implements this inline and treats a null or empty map as nothing to activate.
 */
package com.tencent.tbs.hercules.core.headsup;

import com.tencent.tbs.ug.core.rmp.OperateItem;

import java.util.Map;

/**
 * Receives the operate items of the first batch of an operate-info answer; null when there was none.
 */
public interface ResultListener {
    void onResult(Map<Integer, OperateItem> items);
}
