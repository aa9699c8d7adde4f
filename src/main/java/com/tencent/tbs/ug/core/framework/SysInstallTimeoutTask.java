/*
 * Posted by SysInstallReceiver.register with a five-minute delay; it runs only if no install
 * broadcast arrived first.
 */
package com.tencent.tbs.ug.core.framework;

class SysInstallTimeoutTask implements Runnable{
	final SysInstallReceiver receiver;
	SysInstallTimeoutTask(SysInstallReceiver receiver){
		this.receiver = receiver;
	}
	
	@Override
	public void run() {
		// 超时，回调取消并注销监听
		if(receiver.callback != null){
			receiver.callback.onFailed();
		}
		receiver.unregister();
	}
}
