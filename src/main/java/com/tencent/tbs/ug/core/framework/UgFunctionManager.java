/*
 * Singleton that moves a task through checking, download, install and open, and allows each step
 * only from certain STATUS values. Each step is handed to the downloader, installer or opener
 * proxy. Public actions return -2 for a null task, -1 when the step isn't allowed in the current
 * status or the proxy is missing, and 0 once accepted. Status changes go to the default UI
 * listener, while notifyTaskStatus sends them to the listeners registered for each posId. Install
 * and open run as posts to the main thread.
 */
package com.tencent.tbs.ug.core.framework;

import android.os.Handler;
import android.os.Looper;

import com.tencent.tbs.ug.core.AppUtils;
import com.tencent.tbs.ug.core.framework.UgTask.STATUS;
import com.tencent.tbs.hercules.core.TbsServiceProxy;
import com.tencent.tbs.ug.core.channel.DownloaderProxy;
import com.tencent.tbs.ug.core.channel.InstallerProxy;
import com.tencent.tbs.ug.core.channel.OpenerProxy;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class UgFunctionManager {
	private static final String TAG = "BaseUgFunctionManager";
	private static UgFunctionManager instance = new UgFunctionManager();

	/**
	 * 默认的状态监听器
	 */
	UgStatusChangeListener statusListener = new DefaultUiListener(this);

	Handler mainHandler = new Handler(Looper.getMainLooper());
	
	/**
	 * 维护外部注册的task&listener
	 */
	private Map<String, Map<String, UgStatusChangeListener>> listenersByKey = new HashMap<String, Map<String, UgStatusChangeListener>>();

	private Downloader downloader;
	Installer installer;
	Opener opener;
	
	private UgFunctionManager() {
		downloader = DownloaderProxy.getInstance();
		installer = InstallerProxy.getInstance();
		opener = OpenerProxy.getInstance();
	}
	
	public static UgFunctionManager getInstance() {
		return instance;
	}
	
	/**
	 * 计算文件的MD5，返回十六进制字符串；失败时返回null。
	 */
	private String computeMd5(File file) {
		if (file != null && file.isFile()) {
			FileInputStream fileInputStream = null;
			byte[] buffer = new byte[8192];
			int length;
			try {
				MessageDigest messagedigest = MessageDigest.getInstance("MD5");
				fileInputStream = new FileInputStream(file);
				while ((length = fileInputStream.read(buffer)) != -1) {
					messagedigest.update(buffer, 0, length);
				}
				// The digest is read as a positive number and printed in base 16 without padding,
				// so a digest whose first byte is 0x0f gives a string that starts with f and is
				// shorter than 32 characters.
				return (new BigInteger(1, messagedigest.digest())).toString(16);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fileInputStream != null) {
					try {
						fileInputStream.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		// A null file, a file that isn't a regular file, and any read or digest error all give
		// null.
		return null;
	}

	void notifyTaskStatus(STATUS status, UgTask task) {
		// Listeners are keyed by posId, so a task without one notifies nobody.
		if (task.posId == null) {
			return;
		}
		Map<String, UgStatusChangeListener> map = listenersByKey.get(task.posId);
		if (map != null) {
			for (UgStatusChangeListener listener : map.values()) {
				// Each listener call is caught on its own, so one that fails doesn't stop the
				// rest.
				try {
					listener.onStatusChanged(status, task);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	private void finishOrRetry(final UgPresenter holder, final int retryCount) {
		UgTask task = holder.getTask();
		// A task that is still downloading or starting its install delays the release; any other
		// status, a null task or used-up retries release at once.
		if (task == null || retryCount <= 0
				|| !(task.status == STATUS.UG_STATUS_DL_START 
					|| task.status == STATUS.UG_STATUS_DL_PROGRESS
					|| task.status == STATUS.UG_STATUS_IN_START)) {
			listenersByKey.remove(holder.getPosId());
			UgManager.getInstance().releaseHolder(holder);
		} else {
			// Checks again every 30 s with one fewer retry, so cancelTask's 3 gives 3→2→1→0, up to
			// 90 s of waiting before the release is forced.
			mainHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					finishOrRetry(holder, retryCount - 1);
				}
			}, 30 * 1000);
		}
	}

	/**
	 * 判断task是否已有状态（非NONE）
	 */
	private boolean hasStatus(UgTask task){
		return task != null 
				&& task.status != STATUS.UG_STATUS_NONE;
	}
	
	private void refreshStatus(UgTask task) {
		// Two notifications are sent: from the previous status to CHECKING, then from CHECKING to
		// the computed status.
		STATUS pre = task.status;
		if(!hasStatus(task)){//仅曝光一次
			UgManager.getInstance().reportStatus(task.posId, ReportType.REPORT_TYPE_EXPOSE);
		}
		task.status = STATUS.UG_STATUS_CHECKING;
		statusListener.onStatusChanged(pre, task);
		pre = task.status;
		if (AppUtils.isPackageInstalled(task.packageName)) {
			task.status = STATUS.UG_STATUS_IN_COMPLETE;
		} else {
			// When the package isn't installed, an existing file means the download is complete
			// and both sizes take its length; with no file, both sizes are 0 and the status is
			// not-started.
			task.status = (task.file != null && task.file.exists()) ? STATUS.UG_STATUS_DL_COMPLETE
					: STATUS.UG_STATUS_DL_NOTSTART;
			task.totalSize = task.downloadedSize = (task.file != null && task.file
					.exists()) ? task.file.length() : 0;
		}
		statusListener.onStatusChanged(pre, task);
	}

	/**
	 * Reports a progress event at each stage reached: on entry, after the null check, and when the
	 * task already had a status.
	 */
	public int startTask(final UgTask task) {
		
		// 上报状态
		UgManager.getInstance().reportEvent("009");

		if (task == null) {
			return -2;//no task
		}
		// 上报状态
		UgManager.getInstance().reportEvent("010");

		// Only an uninitialised task is handled here; any other status returns -1 and nothing
		// happens.
		if(task.status == STATUS.UG_STATUS_NONE){
			refreshStatus(task);
			return 0;//刚初始化了状态，这里return 0
		}

		// 上报状态
		UgManager.getInstance().reportEvent("011");

		
		return -1;
	}
	
	public void cancelTask(UgPresenter holder) {
		finishOrRetry(holder, 3);
	}

	/**
	 * Listeners are grouped by key, the posId that notifyTaskStatus looks up, and then by tag; the
	 * same tag replaces the earlier listener, and cancelTask eventually drops the whole key.
	 */
	public void registerListener(String key, String tag, UgStatusChangeListener listener) {
		if(key != null && listener != null){
			Map<String, UgStatusChangeListener> map = listenersByKey.get(key);
			if (map == null) {
				map = new HashMap<String, UgStatusChangeListener>();
			}
			map.put(tag, listener);
			listenersByKey.put(key, map);
		}
	}

	public int startDownload(UgTask task) {
		if (task == null) {
			return -2;
		}
		// 判断当前状态能否启动下载
		if (downloader == null 
				|| !(task.status == STATUS.UG_STATUS_DL_NOTSTART
					|| task.status == STATUS.UG_STATUS_DL_PAUSE
					|| task.status == STATUS.UG_STATUS_DL_FAILED)) {
			return -1;
		}
		downloader.start(task.url, task.packageName, new DownloadCallback(
				this, task));
		return 0;
	}

	public int pauseDownload(UgTask task) {
		if (task == null) {
			return -2;
		}
		// 判断当前状态能否暂停下载
		if (downloader == null 
				|| !(task.status == STATUS.UG_STATUS_DL_START
					|| task.status == STATUS.UG_STATUS_DL_PROGRESS)) {
			return -1;
		}
		downloader.pause(task.url);
		UgManager.getInstance().reportStatus(task.posId, ReportType.REPORT_TYPE_PAUSE_DOWNLOAD);
		return 0;
	}

	public int startInstall(final UgTask task) {
		if (task == null) {
			return -2;
		}
		// 判断当前状态能否启动安装
		if (installer == null 
				|| !(task.status == STATUS.UG_STATUS_DL_COMPLETE
					|| task.status == STATUS.UG_STATUS_IN_FAILED
					|| task.status == STATUS.UG_STATUS_IN_START)) {
			return -1;
		}
		final File file = task.file;
		// 安装放在主线程执行
		if (file != null && file.exists()) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					// 上报安装事件
					UgManager.getInstance().reportEvent("021");
					installer.install(TbsServiceProxy.getInstance().getAppContext(), file, 0,
							new UgTaskStatusListener(new DownloadCallback(UgFunctionManager.this, task)));
				}
			});
		} else {
			// The downloaded file is gone, so the status is recomputed from disk and the package
			// manager; the call still returns 0.
			refreshStatus(task);
		}
		return 0;
	}

	public int openTask(final UgTask task) {
		if (task == null) {
			return -2;
		}
		if (opener == null
				|| !(task.status == STATUS.UG_STATUS_IN_COMPLETE
					|| task.status == STATUS.UG_STATUS_OP_START
					|| task.status == STATUS.UG_STATUS_OP_SUCCESS)) {
			return -1;
		}
		// Installation is checked again because the app may have been removed since the status was
		// set; if it was, refreshStatus moves the task back.
		if (AppUtils.isPackageInstalled(task.packageName)) {
			 mainHandler.post(new Runnable() {

				@Override
				public void run() {
					// 打开应用放到ui线程
					opener.open(TbsServiceProxy.getInstance().getAppContext(), task.intent, task.packageName, task.posId,
							new DownloadCallback(UgFunctionManager.this, task), false);
				}
				
			});
		} else {
			refreshStatus(task);
		}
		return 0;
	}
}
