/*
 * One method that gives the view the host adds to its layout.
 */
package com.tencent.tbs.ug.core.framework;

import android.view.View;

/**
 * A UG part the host places as a view.
 */
public interface UgView {
    View getView();
}
