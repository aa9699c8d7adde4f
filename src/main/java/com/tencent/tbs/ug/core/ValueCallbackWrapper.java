/*
 * tryDeliver forwards the first value, null included, then clears the callback under the lock. Any
 * later call finds it null and returns false. NullCallbackTask uses this to deliver null.
 */
package com.tencent.tbs.ug.core;

import android.webkit.ValueCallback;

/** Delivers a value to the wrapped callback at most once. */
class ValueCallbackWrapper<T> {
    private ValueCallback<T> callback;

    ValueCallbackWrapper(ValueCallback<T> callback) {
        this.callback = callback;
    }

    public boolean tryDeliver(T value) {
        synchronized (this) {
            if (this.callback != null) {
                this.callback.onReceiveValue(value);
                this.callback = null;
                return true;
            }
        }
        return false;
    }
}
