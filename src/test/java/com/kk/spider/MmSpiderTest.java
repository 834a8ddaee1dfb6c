/*
 * Checks MmSpider's parsing against pages served by SiteServer. getElements keeps the items from
 * the liebpic_body line up to the liebyj_libiao3 line, returns the first 21 and keeps the rest in
 * elementsx. KConst.getUrl maps even view positions to list URLs. getContent strips ad and layout
 * markup, widens media to WEBVIEW_WIDTH, appends a footer and fills the static pager fields.
 */
package com.kk.spider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.kk.gmm.PcNewsContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import site.Pages;
import site.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class MmSpiderTest {
	/**
	 * getContent ends every result with this footer, including the result for a page that fails to
	 * load.
	 */
	static final String FOOTER = "<center><font color='#A2A2A2'>↓<-上一页--下一页->↓</font></center>";

	/**
	 * Gives one item on one line, with link u<i>, title 标题<i> and image i<i>.
	 */
	static String item(int i) {
		return "<div class=\"liebpic_one\"><a href=\"u" + i + "\" target=\"_blank\" title=\"标题" + i
				+ "\"><img src=\"i" + i + "\"></a><br><span>x</a></span></div>";
	}

	static ArrayList<Element> elements(String page) throws Exception {
		SiteServer.start();
		// Each call serves list.html again, replacing the bytes used for the previous page.
		SiteServer.put(Pages.HOST + "/spider/list.html", page.getBytes("GBK"));
		MM mm = new MM();
		mm.setUrl(Pages.HOST + "/spider/list.html");
		return MmSpider.getElements(mm, "gbk");
	}

	@Test
	public void getElementsCopiesFromStartLineUpToEndLineAndSplitsAt21() throws Exception {
		// Item 90 comes before the start line and is dropped, while item 0 shares the start line
		// and is kept. Items 91 and 92 share and follow the end line and are dropped, which leaves
		// items 0 to 23, 24 in all.
		StringBuilder page = new StringBuilder(item(90) + "\n<div class=\"liebpic_body\">" + item(0) + "\n");
		for (int i = 1; i < 23; i++) {
			page.append(item(i) + "\n");
		}
		// Item 23 has no title attribute, so its Element keeps a null title but still gets its
		// image URL.
		page.append(item(23).replace("title=\"标题23\"", "") + "\n<div class=\"liebyj_libiao3\">" + item(91) + "\n" + item(92));
		ArrayList<Element> elements = elements(page.toString());
		assertEquals(21, elements.size());
		assertEquals("u0", elements.get(0).getUrl());
		assertEquals("标题20", elements.get(20).getTitle());
		assertEquals("i20", elements.get(20).getImgUrl());
		// The 24 items split into 21 returned and 3 (items 21 to 23) kept in elementsx.
		assertEquals(3, MmSpider.elementsx.size());
		assertEquals("u21", MmSpider.elementsx.get(0).getUrl());
		assertNull(MmSpider.elementsx.get(2).getTitle());
		assertEquals("i23", MmSpider.elementsx.get(2).getImgUrl());

		// When the start and end markers share a line, the item between them is not returned,
		// because the end line is excluded.
		assertTrue(elements("<div class=\"liebpic_body\">" + item(0) + "<div class=\"liebyj_libiao3\">").isEmpty());
	}

	@Test
	public void getUrlMapsEvenPositionsZeroToEight() {
		// Positions 0, 4 and 8 give URL1, URL3 and URL5, that is URL number position/2+1. Odd
		// positions and positions past 8 give "".
		assertEquals(KConst.URL1, KConst.getUrl(0));
		assertEquals(KConst.URL3, KConst.getUrl(4));
		assertEquals(KConst.URL5, KConst.getUrl(8));
		assertEquals("", KConst.getUrl(1));
		assertEquals("", KConst.getUrl(10));
	}

	@Test
	public void getContentCleansTheBodyAndReadsThePager() throws Exception {
		SiteServer.start();
		String next = Pages.HOST + "/news/html/2012/1001_3.html";
		String prev = Pages.HOST + "/news/html/2012/1001_1.html";
		SiteServer.put(Pages.HOST + "/spider/article.html", ("<html>\n<div class=\"new_ddlei1\" id=\"Content\">\n"
				+ "<p>正文</p><div class=\"box_show\">广告<span><span>x</span></span><img src=\"a.jpg\" /></div>\n"
				+ "<embed height=\"511\" width=\"600\" type=\"application/x-shockwave-flash\">"
				+ "<img alt=\"1\"><img class=\"a\" alt=\"2\">\n"
				+ "<span style=\"color: #ff0000\">红字(1)</span></a></strong></span>尾\n"
				+ "<div align=\"center\" class=\"page_fenye\"><span>共3页</span><a class=\"currpage\">2</a>"
				+ "<span><a href=\"" + next + "\">下一页</a></span><span><a href='" + prev + "'>上一页</a></span>\n"
				+ "<p>页脚</p>\n").getBytes("GBK"));
		// The expected widths are read from the activity's static, whatever value it holds when
		// the test runs.
		int w = PcNewsContentActivity.WEBVIEW_WIDTH;
		// The box_show block loses its text and nested spans but keeps its img. The embed drops
		// its height and takes width w, and each img gets width w and loses its class. The red
		// span is removed with its text and the closing tags after it, and nothing from the pager
		// onward is kept.
		assertEquals("<p>正文</p><img src=\"a.jpg\" /><embed width=\"" + w + "\" type=\"application/x-shockwave-flash\">"
				+ "<img width=" + w + " alt=\"1\"><img width=" + w + " alt=\"2\">尾" + FOOTER,
				MmSpider.getContent(Pages.HOST + "/spider/article.html"));
		assertEquals("3", MmSpider.MaxPage);
		assertEquals("2", MmSpider.NowPage);
		assertEquals(next, MmSpider.NextPageURL);
		assertEquals(prev, MmSpider.PrePageURL);
		// HasFlash is set because the body contains an embed.
		assertTrue(MmSpider.HasFlash);

		// A 404 yields only the footer and resets the pager fields to one page with no neighbours.
		assertEquals(FOOTER, MmSpider.getContent(Pages.HOST + "/spider/missing.html"));
		assertEquals("1", MmSpider.MaxPage);
		assertEquals("1", MmSpider.NowPage);
		assertEquals("", MmSpider.NextPageURL);
		assertEquals("", MmSpider.PrePageURL);
		assertFalse(MmSpider.HasFlash);
	}
}
