/*
 * Supplies a view and refreshes it when update is called.
 */
package com.tencent.tbs.ug.core.framework;

import android.view.View;

public interface UgViewProvider {
	public View getView();
	public void update();
}
