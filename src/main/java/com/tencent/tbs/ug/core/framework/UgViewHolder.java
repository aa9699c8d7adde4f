/*
 * Gives a UG page the view it is shown in.
 */
package com.tencent.tbs.ug.core.framework;

import android.view.View;

/**
 * Takes the view a UG page is shown in.
 */
public interface UgViewHolder {
    void setView(View view);
}
