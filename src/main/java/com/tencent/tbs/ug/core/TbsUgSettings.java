/*
 * Lazily created singleton over a private SharedPreferences file named by PREFS_NAME. It stores a
 * last-time long and a config string per integer id. Keys are a prefix, "_" and the id, so id 3
 * maps to "KEY_TBSUG_CONFIG_LAST_TIME_3". Every read and write catches exceptions and logs them.
 */
package com.tencent.tbs.ug.core;

import android.content.Context;
import android.content.SharedPreferences;

/** Settings class for Ug plugin. */
public class TbsUgSettings {
    private static TbsUgSettings instance;
    private final SharedPreferences prefs;
    private final SharedPreferences.Editor editor;
    private static final String LAST_TIME_KEY_PREFIX = "KEY_TBSUG_CONFIG_LAST_TIME";
    private static final String PREFS_NAME = "tugp";
    private static final String SETTINGS_FILE_NAME = "TbsUgPluginSetting";
    private static final String CONFIG_CONTENT_KEY_PREFIX = "KEY_TBSUG_CONFIG_CONTENT";

	private TbsUgSettings(final Context context) {
        // Only the context passed on the first getInstance call is used; contexts passed later are
        // ignored.
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // One editor is created and reused by every write.
        this.editor = prefs.edit();
    }
	
	public static TbsUgSettings getInstance(final Context context) {
        if (instance == null) {
            synchronized (TbsUgSettings.class) {
                if (instance == null) {
                    instance = new TbsUgSettings(context);
                }
            }
        }
        return instance;
    }

    public long getLastTime(final int id) {
        try {
            // A missing key and a failed read both yield 0.
            return this.prefs.getLong(LAST_TIME_KEY_PREFIX + "_" + id, 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void setLastTime(final int id, final long lastTime) {
        try {
            // commit writes synchronously on the calling thread; its boolean result is not
            // checked.
            this.editor.putLong(LAST_TIME_KEY_PREFIX + "_" + id, lastTime).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setConfigContent(final int id, final String content) {
        try {
            this.editor.putString(CONFIG_CONTENT_KEY_PREFIX + "_" + id, content).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getConfigContent(final int id) {
        try {
            // A missing key and a failed read both yield the empty string.
            return this.prefs.getString(CONFIG_CONTENT_KEY_PREFIX + "_" + id, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
