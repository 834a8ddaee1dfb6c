/*
 * Gives MmSpider.getElements a page address, copy-boundary markers and item-extraction regexes.
 */
package com.kk.spider;

public interface Spiderable {
	public String getURL();
	public String getStart();
	public String getEnd();
	public String getPattElement();
	public String getPattURL();
	public String getPattTitle();
	public String getPattImgURL();
}
