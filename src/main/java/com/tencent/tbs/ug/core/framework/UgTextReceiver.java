/*
 * One varargs method taking texts in an order that the receiver defines.
 */
package com.tencent.tbs.ug.core.framework;

/**
 * Takes the texts chosen for a UG part (tip text, feature name).
 */
public interface UgTextReceiver {
    void updateTexts(String... texts);
}
