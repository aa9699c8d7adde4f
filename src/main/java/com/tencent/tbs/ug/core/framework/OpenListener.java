/*
 * Two callbacks: one when opening an app starts, one when it succeeds.
 */
package com.tencent.tbs.ug.core.framework;

/**
 * Events of opening an app.
 */
public interface OpenListener {
    void onStart();

    void onSuccess();
}
