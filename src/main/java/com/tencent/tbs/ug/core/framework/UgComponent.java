/*
 * Contract for a view component that shows a task with bound data, text, title and status text.
 */
package com.tencent.tbs.ug.core.framework;

import android.view.View;

public interface UgComponent {

	public void bindData(Object objData, String strText);

	public void setTitle(String strTitle);

	public View getView();

	public void show();

	public void setStatusText(String strStatusText);

	public String getText();

}
