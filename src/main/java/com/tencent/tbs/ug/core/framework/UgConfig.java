/*
 * Wraps one JSON object and reads it through typed getters. get walks a key path, going into
 * objects by key and into arrays by "#n" index, and every typed read builds on it. Missing keys,
 * wrong node kinds and JSON null all come out as null, which each getter turns into its own
 * default.
 */
package com.tencent.tbs.ug.core.framework;

import android.graphics.Color;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One position's UG config (tbsenv/RmpConst): what to show, where, and for which app. Values are
 * read by JSON path, where "#n" picks the n-th element of an array.
 */
public class UgConfig {
    private final JSONObject json;

    public UgConfig(JSONObject json) {
        this.json = json;
    }

    /** The package of the app the position promotes. */
    public String getIntentAction() {
        return json.optString("pkgName", null);
    }

    /** The page shown for the position. */
    public String getUrl() {
        return json.optString("resUrl", null);
    }

    public int getDisplayType() {
        return json.optInt("displayType");
    }

    /** Show the page even when the app is installed. */
    public boolean shouldSkipInstall() {
        return json.optBoolean("alwaysShowWhenInstalled");
    }

    /** The value at the path, or null. */
    Object get(String... path) {
        Object node = json;
        for (String key : path) {
            if (node instanceof JSONArray && key.startsWith("#")) {
                // opt gives null for an index out of range; text after # that is not an integer
                // throws NumberFormatException.
                node = ((JSONArray) node).opt(Integer.parseInt(key.substring(1)));
            } else if (node instanceof JSONObject) {
                node = ((JSONObject) node).opt(key);
            } else {
                return null;
            }
        }
        // JSON null is mapped to null, so callers see a single kind of missing value.
        return node == JSONObject.NULL ? null : node;
    }

    public String getString(String... path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public String getStringOrDefault(String defaultValue, String[] path) {
        String value = getString(path);
        return value == null ? defaultValue : value;
    }

    public boolean getBoolean(String... path) {
        Object value = get(path);
        // Accepts only a JSON true or the exact string "true"; "TRUE" or 1 read as false.
        return Boolean.TRUE.equals(value) || "true".equals(value);
    }

    public int getInt(String... path) {
        Object value = get(path);
        try {
            // A missing value becomes the string "null", which fails to parse and gives 0; a
            // Number such as 3.9 truncates to 3.
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A "#rrggbb" colour; transparent when missing or unparsable. */
    public int getColor(String... path) {
        try {
            return Color.parseColor(getString(path));
        } catch (Exception e) {
            return Color.TRANSPARENT;
        }
    }
}
