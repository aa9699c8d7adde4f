/*
 * Wraps one UgDownloadCallback so that several install watchers sharing it produce each outward
 * event at most once: onStart and onFinish pass through only the first time, and onComplete and
 * onFailed exclude each other, so whichever arrives first wins.
 */
package com.tencent.tbs.ug.core.framework;

import java.io.File;

/**
 * 安装回调包装器，在安装期间，多种监听模式都按统一模式，对外回调
 */
class InstallCallbackWrapper implements UgDownloadCallback{
	final UgDownloadCallback delegate;
	
	boolean started = false;
	boolean finished = false;
	boolean updated = false;
	boolean cancelled = false;
	
	InstallCallbackWrapper(UgDownloadCallback callback){
		delegate = callback;
		started = false;
		finished = false;
		updated = false;
		cancelled = false;
	}
	
	@Override
	public synchronized void onStart() {
		if(!started){
			started = true;
			delegate.onStart();
		}
	}
	
	@Override
	public synchronized void onFinish(File src, File dest) {
		if(!updated){
			updated = true;
			delegate.onFinish(src, dest);
		}
	}

	@Override
	public synchronized void onComplete() {
		// Once either end event has passed, later ones are dropped, for example a timeout that
		// follows a detected install.
		if(!finished && !cancelled){
			finished = true;
			delegate.onComplete();
		}
	}


	@Override
	public synchronized void onFailed() {
		if(!finished && !cancelled){
			cancelled = true;
			delegate.onFailed();
		}
	}
}
