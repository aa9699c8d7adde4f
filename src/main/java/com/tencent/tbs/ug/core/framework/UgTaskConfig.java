/*
 * Plain mutable bean that describes a task's presentation and behaviour: texts, URLs, package name
 * and version, display flags, an integer type, extra data and a callback. Setters store the values
 * exactly as given, with no checks, so unset strings, extra and callback stay null, the flags stay
 * false and type stays 0.
 */
package com.tencent.tbs.ug.core.framework;

public class UgTaskConfig {
	private String iconUrl, url, title, description, packageName, version;
	private UgTaskExtra extra;
	private boolean clickable, loaded, enabled, visible, dismissible;
	/**
	 * type has no fixed range here; any int is stored.
	 */
	private int type;
	/**
	 * Stored and returned as given; this class itself never invokes it.
	 */
	private TaskCallback callback;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * extra is kept by reference, so later changes to the UgTaskExtra passed in show up through
	 * getExtra.
	 */
	public void setExtra(UgTaskExtra extra) {
		this.extra = extra;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public String getPackageName() {
		return this.packageName;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}

	public String getTitle() {
		return this.title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getUrl() {
		return this.url;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	public String getIconUrl() {
		return this.iconUrl;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDismissible(boolean dismissible) {
		this.dismissible = dismissible;
	}

	public String getDescription() {
		return this.description;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersion() {
		return this.version;
	}

	public UgTaskExtra getExtra() {
		return this.extra;
	}

	public boolean isVisible() {
		return this.visible;
	}

	public boolean isClickable() {
		return this.clickable;
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public boolean isLoaded() {
		return this.loaded;
	}

	public boolean isDismissible() {
		return this.dismissible;
	}

	public TaskCallback getCallback() {
		return callback;
	}

	public void setCallback(TaskCallback callback) {
		this.callback = callback;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
}
