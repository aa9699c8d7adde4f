/*
 * Queues runnables on the base-module thread handler from TaskManager, so the guid work runs on
 * that handler's thread.
 */
package com.tencent.tbs.ug.core.rmp;

import android.os.Handler;
import android.os.Looper;

import com.tencent.tbs.common.task.TaskManager;

class TaskPoster{
	final GUIDFactory factory;
	private Handler handler;
	private Looper looper;
	public TaskPoster(final GUIDFactory factory){
		super();
		this.factory = factory;
		handler = null;
		looper = null;		
		handler = TaskManager.tbsBaseModuleThreadHandler();
	}
	
	public final boolean post(Runnable runnable){
		// Returns Handler.post's result; false means the runnable was not queued.
		return handler.post(runnable);
	}
}
