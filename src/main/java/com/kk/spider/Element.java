package com.kk.spider;

import android.graphics.drawable.Drawable;

/**
 * One item of a list page: its article URL, title, thumbnail URL and the thumbnail shown.
 */
public class Element {
	private String url;
	private String title;
	private String imgUrl;
	private Drawable imgDrawable;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public Drawable getImgDrawable() {
		return imgDrawable;
	}

	public void setImgDrawable(Drawable imgDrawable) {
		this.imgDrawable = imgDrawable;
	}
}
