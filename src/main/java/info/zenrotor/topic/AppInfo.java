/*
 * Holds one promoted app entry as plain string fields with getters and setters. It is
 * Serializable, so TopicDialog can read a whole list of entries from TopicStore's cache and write
 * it back.
 */
package info.zenrotor.topic;

import java.io.Serializable;

public final class AppInfo implements Serializable {

	private String id = null;
	private String packageName = null;
	/**
	 * Byte count kept as decimal text. GridAdapter parses it with Long.parseLong, so a null or
	 * non-numeric value throws there.
	 */
	private String size = null;
	/**
	 * GridAdapter also uses this as the file name of the locally cached icon under the topic/pic
	 * directory.
	 */
	private String title = null;
	private String downloadCount = null;
	private String iconUrl = null;
	private String fileName = null;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDownloadCount() {
		return downloadCount;
	}

	public void setDownloadCount(String downloadCount) {
		this.downloadCount = downloadCount;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

}
