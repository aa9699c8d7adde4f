/*
 * Runs a test harness for the activation logic, driven by properties files on external storage.
 * handleCommand matches a command string and either installs a plugin jar from the app's files
 * directory and then shows version info, or queues AutoTestTask on a background executor.
 * runPerseusAutoTest reads loop settings, turns on autoTestMode, empties the result file, then
 * calls ActiveRequester.active once per interval until activeCount reaches the loop count. While
 * autoTestMode is on, recordSumResult and recordResult write counters and time-stamped entries
 * into the result file, and each write is echoed through LogToastTask posted to the main thread.
 * statusMessage is shared state: installLocalPlugin sets it and showVersionInfo appends it, so the
 * install step runs first.
 */
package com.tencent.tbs.hercules.core;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.tbs.hercules.core.active.ActiveRequester;
import com.tencent.tbs.ug.core.gsp.FeatureSwitchProxy;
import com.tencent.tbs.core.BuildInfo;
import com.tencent.tbs.hercules.core.headsup.HeadsupStats;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;

@SuppressWarnings("unused")
public class HerculesAutoTest {

	
	/**
	 * Number of activation calls made in the current runPerseusAutoTest run; it is reset to 0 at
	 * the start of each run and stored as the failure index when a PERSEUS_FAIL result is counted.
	 */
	private static int activeCount = 0;
	
	private final static String HEADSUP_ID = "TBS_HEADSUP";
	
	private final static String TAG = "HerculesTest";
	
	public static int getActiveCount(){
		return HerculesAutoTest.activeCount;
	}
	/**
	 * Both keywords are checked only inside the "cameralu" check, and the version branch is tested
	 * first, so a command holding both keywords only installs and shows the version. A null or
	 * empty command, or one that takes no branch, returns false.
	 */
	public static boolean handleCommand(String cmd) {
		if (TextUtils.isEmpty(cmd))
			return false;
		if (cmd.contains("cameralu")) {
			if (cmd.contains("herculesversion")) {
				installLocalPlugin();
				showVersionInfo();
				return true;
			}
			if (cmd.contains("hercules_autotest")) {
				// Posting keeps the test loop, which sleeps between rounds, off the calling
				// thread.
				BrowserExecutorSupplier
						.postForBackgroundTasks(new AutoTestTask());
				return true;
			}
		}
		return false;
	}
	/**
	 * Streams the file in 100 KB chunks and returns true only if the source existed and every
	 * chunk was written and flushed. A missing source, an exception or an OutOfMemoryError returns
	 * false, and the target may then be left partly written.
	 */
	public synchronized static boolean copyFile(String oldPath, String newPath) {
		InputStream inStream = null;
		FileOutputStream fs = null;
		boolean result = false;
		try {
			File file = new File(oldPath);
			if (file.exists()) { // 文件存在时
				inStream = new FileInputStream(oldPath); // 读入原文件
				fs = new FileOutputStream(newPath);
				byte[] buffer = new byte[1024*100];
				int byteread = 0; // 读取的字节数
				while ((byteread = inStream.read(buffer)) != -1) {
					fs.write(buffer, 0, byteread);
				}
				fs.flush();
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {
			try {
				if (inStream != null)
					inStream.close();
				if (fs != null)
					fs.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	private static void installLocalPlugin(){
		
		Context context = TbsServiceProxy.getInstance().getAppContext().getApplicationContext();
		boolean switch_ = FeatureSwitchProxy.getInstance(context).getSwitchBoolean("hercules_install_local", new boolean[]{true,true,true,true,true,true});
		statusMessage = "installLocalPlugin switch is "+switch_;
		// When the switch is off, the method returns before any report, so statusMessage is the
		// only record of why nothing was installed.
		if (switch_ == false)
			return;
		HeadsupStats.getInstance(TbsServiceProxy.getInstance().getAppContext().getApplicationContext()).report(HEADSUP_ID,"installLocalPlugin","","switch_true");
    	
    	String pluginToInstall = context.getFilesDir()+File.separator+"tbs_hercules.jar";
    	File file = new File(pluginToInstall);
    	if (file.exists()==false)
    		return;
    	statusMessage = "installLocalPlugin source file is ok ";
		HeadsupStats.getInstance(TbsServiceProxy.getInstance().getAppContext().getApplicationContext()).report(HEADSUP_ID,"installLocalPlugin","","sourcefile_exist");
    	
		String localPluginPath = HeadsupStats.getInstance(TbsServiceProxy.getInstance().getAppContext().getApplicationContext()).getPluginDir()
		+File.separator
		+PLUGIN_JAR_NAME;
		// The source is deleted only after a successful copy, so a failed copy leaves it in place
		// for the next command.
		boolean copyFile = copyFile(pluginToInstall, localPluginPath);
		if (copyFile){
			statusMessage = "installLocalPlugin copyFile ok ";
			file.delete();
		}
		
		// This removal runs whether or not the copy succeeded, as long as the source file was
		// present.
		String file1 = HeadsupStats.getInstance(TbsServiceProxy.getInstance().getAppContext().getApplicationContext()).getPluginDir()
		+File.separator
		+"1";
		file = new File(file1);
		if (file.exists()==false)
			return;
		file.delete();
	}
	public final static String RESULT_FILE_NAME = "hercules_autotest_result";
	/**
	 * Bound to the main looper when the class loads, so postLogMessage can be called from the
	 * background test thread.
	 */
	private static Handler mainHandler = new Handler(Looper.getMainLooper());
	@SuppressWarnings("all")
	private static void postLogMessage(final String msg) {
		mainHandler.post(new LogToastTask(msg));
	}
	
	/**
	 * Result keys written into the result file; recordSumResult writes PERSEUS_FAIL_INDEX itself.
	 */
	public final static String READY_TO_SEND_REQUEST = "ready_to_sendrequest";
	public final static String READY_TO_ACTIVE = "ready_to_active";
	public final static String START_ACTIVITY = "start_activity";
	public final static String ACTIVE_FEEDBACK_OK = "active_feedback_ok";
	public final static String STOP_BY_LOW_ACTIVATION_RATE = "stop_by_low_activation_rate";
	public final static String SWITCH_CLOSE = "switch_close";
	public final static String NO_INSTALLED = "no_installed";
	public final static String DISALLOW_MANUFACTURER = "disallow_manufacturer";
	public final static String APPVERSION_LOW = "appversion_low";
	public final static String STOP_BY_SAFE_CHECK = "stop_by_safe_check";
	public final static String RMP_SIZE_ZERO = "rmp_size_zero";
	public final static String GET_APPID_FROM_RMP_FAIL = "get_appid_from_rmp_fail";
	public final static String STOP_BY_ACTIVE_FREQUENCY = "stop_by_active_frequency";
	public final static String NO_FEEDBACK = "no_feedback";
	public final static String PERSEUS_OK = "perseus_ok";
	public final static String PERSEUS_FAIL = "perseus_fail";
	public final static String PERSEUS_FAIL_INDEX = "perseus_fail_index";
	
	/**
	 * Adds one to the counter stored under key. A key not yet in the file starts from 0, so the
	 * first call stores 1, and a stored 2 becomes 3. Read or parse errors are swallowed.
	 */
	public static void recordSumResult(String key) {
		if (autoTestMode==false)
			return;
		if (TextUtils.isEmpty(key))
			return;
		Properties properties = getResultConfig();
		if (properties != null) {
			try {
				int value = 0;
				if (properties.getProperty(key) != null)
					value = Integer.parseInt(properties.getProperty(key,"0"));
				value++;
				
				if (!writeResultProperty(key, ""+value))
					return;
				
				postLogMessage("key:"+key+" value:"+value);
				
				// The match uses contains, so any key that has PERSEUS_FAIL inside it also records
				// the current activeCount under a time-stamped PERSEUS_FAIL_INDEX entry.
				if (key.contains(PERSEUS_FAIL)){
					recordResult(PERSEUS_FAIL_INDEX, ""+getActiveCount());
				}		
			} catch (Exception e) {
			}
		}
	}
	/**
	 * The time suffix makes each call add a new entry. Two calls for the same key within one
	 * second produce the same key, and the later value replaces the earlier one.
	 */
	public static void recordResult(String key,String value){
		if (autoTestMode==false)
			return;
		if (writeResultProperty(key+getTimeSuffix(), value))
			postLogMessage("key:"+key+" value:"+value);
	}
	/**
	 * Rewrites the whole file: it loads every entry, sets one key and stores them all back. The
	 * load must come first because opening the output stream truncates the file. If the file does
	 * not exist, the load throws and the method returns false, which is why resetResultFile
	 * creates it.
	 */
	public static boolean writeResultProperty(String key, String value) {
		FileInputStream fileInputStream = null;
		FileOutputStream fileOutputStream = null;
		try {
			Properties properties = new Properties();
			fileInputStream = new FileInputStream(new File(Environment.getExternalStorageDirectory(), RESULT_FILE_NAME));
			properties.load(fileInputStream);
			properties.setProperty(key, value);
			fileOutputStream = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), RESULT_FILE_NAME));
			properties.store(fileOutputStream, null);
			return true;
		} catch (Exception e) {
			postLogMessage("write " + key + " failed: " + e);
		} finally {
			try {
				if (fileInputStream != null)
					fileInputStream.close();
				if (fileOutputStream != null)
					fileOutputStream.close();
			} catch (Exception e) {}
		}
		return false;
	}
	/**
	 * Load failures are swallowed, so a missing or unreadable file gives back an empty or partly
	 * filled Properties object instead of an error.
	 */
	private static Properties loadProperties(String fileName){
		Properties properties = null;
		InputStream is = null;
		try {
			File file = new File(Environment.getExternalStorageDirectory(), fileName);
			properties = new Properties();
			is = new FileInputStream(file);
			properties.load(is);
		} catch (Exception e) {
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return properties;
	}
	private static String statusMessage = "";
	private final static String PLUGIN_JAR_NAME = "tbs_hercules_plugin.jar";
	/**
	 * Example: with loop=3 and loopinterval=60000, the first call runs at once because lastRunTime
	 * starts at 0. The loop then polls once a second and makes two more calls about 60 s apart.
	 * With no loop key, loop stays 0 and no call is made.
	 */
	static void runPerseusAutoTest(){
		Context context = TbsServiceProxy.getInstance().getAppContext().getApplicationContext();
		boolean switch_ = FeatureSwitchProxy.getInstance(context).getSwitchBoolean("hercules_autotest_perseus", new boolean[]{true,true,true,true,true,true});
		if (switch_)
		{
			HeadsupStats.getInstance(context).report(HEADSUP_ID,"autoTestPerseus","","autoTestPerseus");
			Properties properties = getAutoTestConfig();
			if (properties != null) {
				try {
					Map<String,Object> map = new HashMap<String, Object>();
					JSONObject json = new JSONObject();
					json.put("type", "perseus");
					int loop = 0;
					if (properties.getProperty(PROP_LOOP) != null)
						loop = Integer.parseInt(properties.getProperty(PROP_LOOP));
					// The default interval is ten minutes in milliseconds, or 600000.
					long interval = 10*60*1000;
					if (properties.getProperty(PROP_LOOP_INTERVAL) != null)
						interval = Long.parseLong(properties.getProperty(PROP_LOOP_INTERVAL));
					if (properties.getProperty(PROP_REQUEST_FREQUENCY) != null){
						json.put(PROP_REQUEST_FREQUENCY, properties.getProperty(PROP_REQUEST_FREQUENCY));
					}
					if (properties.getProperty(PROP_IGNORE_SHOWED) != null) {
						json.put(PROP_IGNORE_SHOWED,
								Boolean.parseBoolean(properties
										.getProperty(PROP_IGNORE_SHOWED)));
					}
					if (properties.getProperty(PROP_IGNORE_ACTIVE_FREQUENCY) != null) {
						json.put(
								PROP_IGNORE_ACTIVE_FREQUENCY,
								Boolean.parseBoolean(properties
										.getProperty(PROP_IGNORE_ACTIVE_FREQUENCY)));
					}
					// Set before the loop so that results recorded during active() are written. No
					// shown code sets it back to false.
					HerculesAutoTest.autoTestMode = true;
					json.put("autotest", true);
					map.put("JSONObject", json);
					ActiveRequester requester = new ActiveRequester(null);
					
					// Leaves an empty result file, which writeResultProperty needs to exist before
					// it can load it.
					resetResultFile();
					HerculesAutoTest.activeCount = 0;
					long lastRunTime = 0;
					// one activation per interval, polling every second
					while (HerculesAutoTest.activeCount < loop) {
						if (System.currentTimeMillis() - lastRunTime < interval) {
							Thread.sleep(1000);
							continue;
						}
						lastRunTime = System.currentTimeMillis();
						// The count goes up before active() runs, so during that call
						// getActiveCount gives the round number counted from 1.
						HerculesAutoTest.activeCount++;
						requester.active(map);
					}
				} catch (Exception e) {
					// A non-numeric loop setting or an interrupted sleep ends the run here.
					postLogMessage("autotest stopped: " + e);
				}
			}
		}
		try {
			// This one-minute pause runs on every call, even when the switch is off or the config
			// file is missing.
			Thread.sleep(60*1000);
		} catch (Exception e) {
		}
	}
	private static boolean autoTestMode = false; 
	/**
	 * Example: on the 5th at 14:07:09 this returns "_d5_time_14:7:9". There is no zero padding and
	 * no month, so the same day and time in different months give the same suffix.
	 */
	private static String getTimeSuffix() {
		Calendar calendar = Calendar.getInstance();
		return "_d" + calendar.get(Calendar.DAY_OF_MONTH) + "_time_"
				+ calendar.get(Calendar.HOUR_OF_DAY) + ":"
				+ calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND);
	}
	/**
	 * Errors are ignored. If the file cannot be created, later writes return false and log a
	 * failure message.
	 */
	private static void resetResultFile() {
		try {
			File file = new File(Environment.getExternalStorageDirectory(),
					RESULT_FILE_NAME);
			if (file.exists())
				file.delete();
			file.createNewFile();
		} catch (Exception e) {
		}
	}
	private final static String PROP_LOOP = "loop";
	private final static String PROP_LOOP_INTERVAL = "loopinterval";
	private final static String PROP_REQUEST_FREQUENCY = "requestfre";
	private final static String PROP_IGNORE_SHOWED = "ignoreshowed";
	private final static String PROP_IGNORE_ACTIVE_FREQUENCY = "ignoreactivefre";
	private static Properties getResultConfig(){
		return loadProperties(RESULT_FILE_NAME);
	}
	private static Properties getAutoTestConfig(){
		return loadProperties("hercules_autotest");
	}
	/**
	 * The message also carries the last statusMessage, so it shows how far installLocalPlugin got.
	 */
	private static void showVersionInfo() {
		Context context = TbsServiceProxy.getInstance().getAppContext().getApplicationContext();
		boolean switch_ = FeatureSwitchProxy.getInstance(context).getSwitchBoolean("hercules_onpagefinish_toast", new boolean[]{true,true,true,true,true,true});
		if (switch_)
		{
			HeadsupStats.getInstance(context).report(HEADSUP_ID,"showVersionInfo","","version_build");
			postLogMessage("version:" + BuildInfo.getValue("tbsHercules_version")
					+ " build:" + BuildInfo.getValue("tbsHercules_build_number")+" "+statusMessage);
		}
	}
}
