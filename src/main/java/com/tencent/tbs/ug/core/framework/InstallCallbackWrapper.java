package com.tencent.tbs.ug.core.framework;

import java.io.File;

/**
 * 安装回调包装器，在安装期间，多种监听模式都按统一模式，对外回调
 */
class InstallCallbackWrapper implements TaskListener{
	final TaskListener delegate;
	
	boolean started = false;
	boolean finished = false;
	boolean updated = false;
	boolean cancelled = false;
	
	InstallCallbackWrapper(TaskListener callback){
		delegate = callback;
		started = false;
		finished = false;
		updated = false;
		cancelled = false;
	}
	
	@Override
	public synchronized void onStarted() {
		if(!started){
			started = true;
			delegate.onStarted();
		}
	}
	
	@Override
	public synchronized void onUpdated(File src, File dest) {
		if(!updated){
			updated = true;
			delegate.onUpdated(src, dest);
		}
	}

	@Override
	public synchronized void onFinished() {
		if(!finished && !cancelled){
			finished = true;
			delegate.onFinished();
		}
	}


	@Override
	public synchronized void onCancelled() {
		if(!finished && !cancelled){
			cancelled = true;
			delegate.onCancelled();
		}
	}
}
