/*
 * Follows a tapped list item into the article reader. The item click starts PcNewsContentActivity
 * with the item's URL. The reader, given pages in the site's article markup, then shows page 1 of
 * 3, refuses previous and moves on to page 2 with next.
 */
package com.kk.gmm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.kk.spider.KConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import site.Pages;
import site.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class PcNewsContentActivityTest {

	/**
	 * Builds the Content div and the page_fenye pager that getContent reads: a body paragraph, a
	 * total of 3 pages, the current page in currpage, and only a next link. With no previous link,
	 * PrePageURL is empty. The bytes are GBK-encoded like the site's pages.
	 */
	static byte[] article(int page, String next) throws Exception {
		return ("<div class=\"new_ddlei1\" id=\"Content\">\n<p>第" + page + "页正文</p>\n"
				+ "<div align=\"center\" class=\"page_fenye\"><span>共3页</span><a class=\"currpage\">" + page
				+ "</a><span><a href=\"" + next + "\">下一页</a></span>\n").getBytes("GBK");
	}

	@Test
	public void tappedItemOpensItsArticleThatPagesOn() throws Exception {
		Pages.list(KConst.URL1, "首页", 25);
		GameMMActivity list = Robolectric.setupActivity(GameMMActivity.class);
		GameMMActivityTest.grid(list);
		((GridView) list.findViewById(R.id.gamemmview)).performItemClick(null, 2, 2);
		Intent intent = shadowOf(list).getNextStartedActivity();
		String url = Pages.HOST + "/news/" + "首页".hashCode() + "_2.html";
		assertEquals(url, intent.getStringExtra("url"));

		String page2 = Pages.HOST + "/news/html/2012/2001_2.html";
		// The article pages are served before the reader is built, because the reader starts its
		// fetch in onCreate.
		SiteServer.put(url, article(1, page2));
		SiteServer.put(page2, article(2, Pages.HOST + "/news/html/2012/2001_3.html"));
		PcNewsContentActivity reader = Robolectric.buildActivity(PcNewsContentActivity.class, intent).setup().get();
		TextView current = reader.findViewById(R.id.gamecontent_current);
		WebView web = (WebView) ((ViewGroup) reader.findViewById(R.id.bottom_linearcontent)).getChildAt(0);
		// The test waits on the counter because contentHandler sets it while handling the same
		// message that loads the HTML.
		Pages.waitFor(() -> "1/3".equals(current.getText().toString()));
		// The body is followed directly by the <center> footer that getContent appends.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.startsWith("<p>第1页正文</p><center>"));

		reader.findViewById(R.id.gamecontent_previous).performClick();
		assertEquals("已经是第一页啦", ShadowToast.getTextOfLatestToast());
		reader.findViewById(R.id.gamecontent_next).performClick();
		Pages.waitFor(() -> "2/3".equals(current.getText().toString()));
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.startsWith("<p>第2页正文</p><center>"));
	}
}
