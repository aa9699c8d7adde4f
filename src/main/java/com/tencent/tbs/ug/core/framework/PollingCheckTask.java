/*
 * Self-rescheduling main-thread poll for PollingInstallReceiver. Each run checks whether the
 * package is installed and reposts itself every INTERVAL_MS until it is, and it reports onFailed
 * once TIMEOUT_MS has passed since construction.
 */
package com.tencent.tbs.ug.core.framework;

class PollingCheckTask implements Runnable{
	
	final PollingInstallReceiver receiver;
	long startTime;
	
	PollingCheckTask(PollingInstallReceiver receiver){
		this.receiver = receiver;
		startTime = System.currentTimeMillis();
	}
	
	@Override
	public void run() {
		// 超时（5分钟）直接停止轮询，避免占资源
		if(System.currentTimeMillis() - startTime > PollingInstallReceiver.TIMEOUT_MS){
			// 超时，回调取消并终止操作
			if(receiver.callback != null){
				receiver.callback.onFailed();
			}
		} else {
			// 检查安装是否完成
			if(!receiver.isPackageInstalled(receiver.context, receiver.packageName)){
				// 未完成，1秒后继续轮询
				receiver.handler.postDelayed(this, PollingInstallReceiver.INTERVAL_MS);
				return;
			}
			// 安装完成
			if(receiver.callback != null){
				receiver.callback.onComplete();
			}
		}
		// Both outcomes end by clearing the receiver, so no further polls run.
		receiver.reset();
	}
}
