/*
 * Singleton that detects the installation of one package at a time by polling the package manager
 * on the main looper through PollingCheckTask. register always resets first, so a newer
 * registration replaces the older one without ever calling the older callback. PollingCheckTask
 * reads its state fields directly.
 */
package com.tencent.tbs.ug.core.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 轮询指定的包是否已安装，供安装回调使用
 */
class PollingInstallReceiver implements InstallReceiver{
	private static final String TAG = "PollingInstallReceiver";
	static final long TIMEOUT_MS = 5 * 60 * 1000;
	static final long INTERVAL_MS = 1 * 1000;
	private static PollingInstallReceiver instance;
	
	Handler handler = new Handler(Looper.getMainLooper());
	
	private PollingInstallReceiver(){}
	
	/**
	 * 用于主动查询程序是否被安装的函数
	 */
	final boolean isPackageInstalled(Context context, String pkgName){
		try {
			// getPackageInfo throws when the package is absent; the exception is swallowed and
			// turns into false.
			if(context.getPackageManager().getPackageInfo(pkgName, 0) != null){
				return true;
			}
		} catch (Exception e) {
		}
		
		return false;
		
	}
	
	static PollingInstallReceiver getInstance(){
		synchronized(PollingInstallReceiver.class){
			if(instance == null){
				instance = new PollingInstallReceiver();
			}
		}
		return instance;
	}
	
	Context context;
	String packageName;
	UgDownloadCallback callback;
	final synchronized void reset(){
		try {
            callback = null;
            packageName = null;
			// Passing null removes every pending PollingCheckTask on this handler.
			handler.removeCallbacksAndMessages(null);
		} catch (Exception e) {
		}
	}

	@Override
	public void register(Context context, String packageName, UgDownloadCallback callback) {
		reset();// 先重置，防止重复提交两个轮询
		this.context = context.getApplicationContext();
		this.packageName = packageName;
		this.callback = callback;
		
		this.handler.post(new PollingCheckTask(this));
		
	}
}
