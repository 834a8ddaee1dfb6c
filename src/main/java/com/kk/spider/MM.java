/*
 * Carries the settings that MmSpider.getElements reads: the list-page address, the start and end
 * marker lines that bound the HTML it copies, and four regexes. The first regex cuts out each
 * item, and the other three take that item's link, title and image address. Each setter replaces
 * one of these defaults before a crawl.
 */
package com.kk.spider;

public class MM implements Spiderable{
	private String url = "http://www.ali213.net/News/listhtml/List_4_1.html";
	private String start = "<div class=\"liebpic_body\">";
	private String end = "<div class=\"liebyj_libiao3\">";
	/**
	 * [\\w[\\W]] matches any character, and the lazy +? ends group 1 at the first closing anchor,
	 * span and div sequence after the item's opening div.
	 */
	private String pattEle = "<div class=\"liebpic_one\">([\\w[\\W]]+?</a></span></div>)";

	//1是文本截取 一般第0个就是全文本
	private String pattURL = "<a href=\"([\\w[\\W]]+?)\" target=";
	private String pattTit = "title=\"([\\w[\\W]]+?)\"><img";
	private String pattImgURL = "<img src=\"([\\w[\\W]]+?)\"></a><br><span>";

	public void setUrl(String url) {
		this.url = url;
	}


	public void setStart(String start) {
		this.start = start;
	}


	public void setEnd(String end) {
		this.end = end;
	}


	public void setPattEle(String pattEle) {
		this.pattEle = pattEle;
	}


	public void setPattUrl(String pattURL) {
		this.pattURL = pattURL;
	}


	public void setPattTit(String pattTit) {
		this.pattTit = pattTit;
	}


	public void setPattImg(String pattImgURL) {
		this.pattImgURL = pattImgURL;
	}


	@Override
	public String getURL() {
		return this.url;
	}

	@Override
	public String getStart() {
		return this.start;
	}

	@Override
	public String getEnd() {
		return this.end;
	}

	@Override
	public String getPattElement() {
		return this.pattEle;
	}

	@Override
	public String getPattURL() {
		return this.pattURL;
	}

	@Override
	public String getPattTitle() {
		return this.pattTit;
	}

	@Override
	public String getPattImgURL() {
		return this.pattImgURL;
	}
	
	
}
