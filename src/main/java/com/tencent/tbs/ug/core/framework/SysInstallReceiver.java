/*
 * Singleton BroadcastReceiver that waits for the system package-added broadcast for one package,
 * then reports onComplete and unregisters; otherwise SysInstallTimeoutTask reports onFailed after
 * five minutes. Each register first tears down any previous registration and its pending timeout,
 * so only the latest package is watched.
 */
package com.tencent.tbs.ug.core.framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;

class SysInstallReceiver extends BroadcastReceiver implements InstallReceiver{
	private static final String TAG = "SysInstallReceiver";
	private static final long TIMEOUT_MS = 5 * 60 * 1000;
	private static SysInstallReceiver instance;
	private SysInstallReceiver(){}
	private Handler handler = new Handler(Looper.getMainLooper());
	
	static SysInstallReceiver getInstance(){
		synchronized(SysInstallReceiver.class){
			if(instance == null){
				instance = new SysInstallReceiver();
			}
		}
		return instance;
	}
	
	/**
	 * Resolves the installed APK through a package context's resource path; returns null for empty
	 * arguments, an uninstalled package or a missing file.
	 */
	private File findPackageFile(Context context, String packageName) {
		try {
			if (context != null && !TextUtils.isEmpty(packageName)) {
				Context packageContext = context.createPackageContext(packageName,Context.CONTEXT_IGNORE_SECURITY);
				if (packageContext != null) {
					String pkg = packageContext.getPackageResourcePath();
					if (pkg != null) {
						File file = new File(pkg);
						if (file.exists()) {
							return file;
						}
					}
				}
			}
		} catch (Exception e) {
		}
		return null;
	}
	
	private Context context;
	private String packageName;
	UgDownloadCallback callback;
	
	final synchronized void unregister(){
		try {
            callback = null;
            packageName = null;
			// Cancels the pending timeout task before the receiver is dropped; if
			// unregisterReceiver throws because nothing is registered, the catch absorbs it.
			handler.removeCallbacksAndMessages(null);
			context.unregisterReceiver(SysInstallReceiver.this);
		} catch (Exception e) {
		}

	}
	
	@Override
	public void register(Context context, String packageName, UgDownloadCallback callback) {
		try {
			// The context is set before unregister because unregister needs it to remove any
			// earlier registration.
			this.context = context.getApplicationContext();
			
			unregister();// 先unregister，直接释放资源
			
			IntentFilter filter = new IntentFilter();
	        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
	        filter.addDataScheme("package" );
	        this.context.registerReceiver(this, filter);
	        
	        // These fields are set after unregister, because unregister nulls them.
	        this.packageName = packageName;
	        this.callback = callback;
	        handler.postDelayed(new SysInstallTimeoutTask(this), TIMEOUT_MS);
		} catch (Exception e) {
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && intent.getAction() != null) {
			if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)
					&& intent.getData() != null
					&& "package".equals(intent.getData().getScheme())) {
				// The broadcast's data has the form package:<name>, so the scheme-specific part is
				// the package name; broadcasts for other packages are ignored and keep the
				// listener alive.
				if (TextUtils.equals(intent.getData().getSchemeSpecificPart(), packageName)) {
					try {
						if(callback != null){
							callback.onComplete();
						}
						unregister();
					} catch (Exception e) {
					}
				}
			}
		}
	}
}
