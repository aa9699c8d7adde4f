/*
 * Contract with two calls, show and dismiss, as ListPopup implements it.
 */
package com.tencent.tbs.ug.core.framework;

/**
 * A popup of a UG part.
 */
public interface UgPopup {
    void show();

    void dismiss();
}
