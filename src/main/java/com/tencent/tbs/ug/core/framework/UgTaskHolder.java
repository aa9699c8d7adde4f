/*
 * Owns one task with its config, component, host and key; attach binds a Context, and release
 * frees it.
 */
package com.tencent.tbs.ug.core.framework;

import android.content.Context;

public interface UgTaskHolder {
	public void release();
	public UgHost getHolder();
	public UgComponent getComponent();
	public UgTaskConfig getConfig();
	public UgTask getTask();
	public String getKey();
	public void attach(Context context);
	public Context getContext();
}
