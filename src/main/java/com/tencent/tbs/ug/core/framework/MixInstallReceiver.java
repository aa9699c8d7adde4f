/*
 * Process-wide singleton that watches for a package's installation in two ways at once, by polling
 * the package manager and by listening for the system package-added broadcast. Both feed one
 * InstallCallbackWrapper, so the caller hears only the first completion or failure.
 */
package com.tencent.tbs.ug.core.framework;

import android.content.Context;
import android.text.TextUtils;

class MixInstallReceiver implements InstallReceiver{
	private static final String TAG = "MixInstallReceiver";
	private static MixInstallReceiver instance;
	private MixInstallReceiver(){}
	
	static MixInstallReceiver getInstance(){
		synchronized(MixInstallReceiver.class){
			if(instance == null){
				instance = new MixInstallReceiver();
			}
		}
		return instance;
	}
	
	/**
	 * 混合模式的安装监听
	 * 多种监听模式共用同一个回调包装，对外只回调一次
	 */
	@Override
	public void register(Context context, String packageName, UgDownloadCallback callback) {
		// Invalid arguments are ignored, and no callback ever fires for them.
		if(context == null || TextUtils.isEmpty(packageName)
			|| callback == null){
			return;
		}
		UgDownloadCallback wrapper = new InstallCallbackWrapper(callback);
		
		//注册多种监听
		PollingInstallReceiver.getInstance().register(context, packageName, wrapper);// 轮询安装状态
		SysInstallReceiver.getInstance().register(context, packageName, wrapper);// 系统安装广播
	}
}
