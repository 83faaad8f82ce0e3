package com.zenvomex.mooker.setting;

/**
 * A recommended app from the server's product list, shown on the about screen.
 */
public class Good {
	private String id;
	private String name;
	private String downloadUrl;
	private String imageUrl;

	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
