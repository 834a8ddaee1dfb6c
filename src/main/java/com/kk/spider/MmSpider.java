/*
 * Fetches pages over HTTP and scrapes them with regexes. getElements downloads the list page named
 * by a Spiderable, keeps the lines from the start marker up to the end marker, and builds an
 * Element from each item match. getContent downloads an article page, keeps its body lines, strips
 * or rewrites some tags, and parses the pager line. Results go into the static MaxPage, NowPage,
 * NextPageURL, PrePageURL and HasFlash fields. These statics are shared, so callers read them
 * after a call, and each call overwrites the previous values.
 */
package com.kk.spider;

import com.kk.gmm.PcNewsContentActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class MmSpider {
	/**
	 * The pager line of the last getContent page, or empty when that page had none; the page-count
	 * and link regexes read only this line.
	 */
	public static String PageStr = ""; 
	public static String MaxPage;
	public static String NowPage;
	/**
	 * Items past the 21st from the last getElements call; the list is replaced by a new one on
	 * each call.
	 */
	public static ArrayList<Element> elementsx;

	public static String NextPageURL = "";
	public static String PrePageURL = "";
	public static Boolean HasFlash = false;

	public static ArrayList<Element> getElements(Spiderable sp, String decodeStyle) {
		String content = "";
		HttpGet httpGet = new HttpGet(sp.getURL());
		System.out.println("1--->" + content);
		HttpClient httpClient = new DefaultHttpClient();
		System.out.println("2--->" + content);
		try {
			HttpResponse response = httpClient.execute(httpGet);
			System.out.println("3--->" + content);
			HttpEntity entity = response.getEntity();
			System.out.println("4--->" + content);
			InputStream is = entity.getContent();
			System.out.println("5--->" + content);
			// decodeStyle is a charset name. An unknown name throws inside the try, so content
			// stays empty and an empty list is returned.
			BufferedReader br = new BufferedReader(new InputStreamReader(is, decodeStyle));
			String temp = "";
			Boolean copyFlag = false;
			System.out.println("6--->" + content);
			// The start line itself is copied, but the end line and everything after it are not. A
			// line holding both markers is not copied, and lines are joined without newlines.
			while ((temp = br.readLine()) != null) {
				if (temp.contains(sp.getStart())) {
					copyFlag = true;
				}
				if (temp.contains(sp.getEnd())) {
					break;
				}
				if (copyFlag) {
					content += temp;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		httpClient.getConnectionManager().shutdown();
		System.out.println("content--->" + content);
		ArrayList<Element> elements = new ArrayList<Element>();
		elementsx = new ArrayList<Element>();
		Pattern p = Pattern.compile(sp.getPattElement());
		Matcher m = p.matcher(content);
		while (m.find()) {
			Element e = new Element();
			Pattern pa;
			Matcher ma;
			pa = Pattern.compile(sp.getPattURL());
			ma = pa.matcher(m.group(1));
			// Each field is set only when its pattern matches inside group 1, so a missing part
			// leaves that field unset.
			if (ma.find()) {
				e.setUrl(ma.group(1));
			}
			pa = Pattern.compile(sp.getPattTitle());
			ma = pa.matcher(m.group(1));
			if (ma.find()) {
				e.setTitle(ma.group(1));
			}
			pa = Pattern.compile(sp.getPattImgURL());
			ma = pa.matcher(m.group(1));
			if (ma.find()) {
				e.setImgUrl(ma.group(1));
			}
			// The first 21 matches fill the returned list; from the 22nd match on, the list stays
			// at 21 and each new item goes to elementsx.
			if(elements.size()>=21){
				elementsx.add(e);
			} else {
				elements.add(e);
			}

		}
		for (Element e : elements) {
			System.out.println("title--->" + e.getTitle());
			System.out.println("imgurl---->" + e.getImgUrl());
			System.out.println("url----->" + e.getUrl());
		}
		return elements;
	}

	public static String getContent(String url) {
		String content = "";
		HttpGet httpGet = new HttpGet(url);
		System.out.println("1--->" + content);
		HttpClient httpClient = new DefaultHttpClient();
		System.out.println("2--->" + content);
		try {
			HttpResponse response = httpClient.execute(httpGet);
			System.out.println("3--->" + content);
			HttpEntity entity = response.getEntity();
			System.out.println("4--->" + content);
			InputStream is = entity.getContent();
			System.out.println("5--->" + content);
			BufferedReader br = new BufferedReader(new InputStreamReader(is, "gbk"));
			String temp = "";
			Boolean copyFlag = false;
			System.out.println("6--->" + content);
			// Reset here so that a page without a pager line does not keep the previous page's
			// pager line.
			PageStr="";
			while ((temp = br.readLine()) != null) {
				// Unlike in getElements, the marker line itself is skipped, and only the lines
				// after it are copied.
				if (temp.contains("<div class=\"new_ddlei1\" id=\"Content\">")) {
					copyFlag = true;
					continue;
				}
				// The pager line is saved and ends the copy, so nothing after it reaches content.
				if (temp.contains("<div align=\"center\" class=\"page_fenye\">")) {
					PageStr = temp;
					break;
				}
				if (copyFlag) {
					content += temp;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		httpClient.getConnectionManager().shutdown();
		System.out.println("content--->" + content);

		// Matches are searched in this unchanged copy while replacements are applied to content.
		String temp = content;
		Pattern p = Pattern.compile("(<div class=\"box_show\">[\\w[\\W]]+?</span></span>)<img");
		Matcher m = p.matcher(temp);
		while (m.find()) {
			content = content.replace(m.group(1), "");
		}
		// Drops the closing div after each self-closed tag, turning "\" /></div>" into "\" />".
		m = Pattern.compile("\" /></div>").matcher(temp);
		while (m.find()) {
			content = content.replace(m.group(), "\" />");
		}
		// <embed height="511" width="600"
		m = Pattern.compile("embed height=\"[\\d]+?\" width=\"[\\d]+?\"").matcher(temp);
		while (m.find()) {
			// Here replaceAll reads the matched text as a regex, but it holds only letters,
			// digits, quotes, spaces and =. For example, embed height="511" width="600" becomes
			// embed width= plus the view width, which drops the height.
			content = content.replaceAll(m.group(), "embed width=\"" + PcNewsContentActivity.WEBVIEW_WIDTH + "\"");
		}
		m = Pattern.compile("<img alt=\"").matcher(temp);
		while (m.find()) {
			// Adds a width attribute to every plain img tag; the next loop does the same for class
			// "a" images and drops their class.
			content = content.replaceAll(m.group(), "<img width=" + PcNewsContentActivity.WEBVIEW_WIDTH + " alt=\"");
		}
		// <img class="a" alt="
		m = Pattern.compile("<img class=\"a\" alt=\"").matcher(temp);
		while (m.find()) {
			content = content.replaceAll(m.group(), "<img width=" + PcNewsContentActivity.WEBVIEW_WIDTH + " alt=\"");
		}

		m = Pattern.compile("<span style=\"color: #ff0000\">([\\w[\\W]]+?)</span></a></strong></span>").matcher(temp);
		while (m.find()) {
			content = content.replace(m.group(), "");
		}


		//获取最大页数
		p = Pattern.compile(">共([\\d]+?)页</");
		m = p.matcher(PageStr);
		MaxPage="1";
		while(m.find()){
			MaxPage = m.group(1);
		}
		//获取当前页数
		p = Pattern.compile("class=\"currpage\">([\\d]+?)</a>");
		m = p.matcher(PageStr);
		if(m.find()){
			NowPage = m.group(1);
			System.out.println("NowPage--->"+m.group(1));
		} else {
			NowPage = "1";
		}
		//获取下一个URL
		p = Pattern.compile("href=\"([\\w[\\W]]{40,60}?)\">下一页</a></span>");
		m = p.matcher(PageStr);
		if(m.find()){
			NextPageURL = m.group(1);
			System.out.println("NextURL--->"+m.group(1));
		} else {
			NextPageURL ="";
		}
		//获取上一个URL
		p = Pattern.compile("href='([\\w[\\W]]{40,60}?)'>上一页</a></span>");
		m = p.matcher(PageStr);
		if(m.find()){
			PrePageURL = m.group(1);
			System.out.println("PreURL--->"+m.group(1));
		} else {
			PrePageURL ="";
		}
		
		
		// The check runs on the cleaned content, after the replacements above.
		if(content.contains("application/x-shockwave-flash")){
			HasFlash = true;
		}else{
			HasFlash = false;
		}
		// A grey centered hint line is appended after the article body.
		return content+"<center><font color='#A2A2A2'>↓<-上一页--下一页->↓</font></center>";
	}

}
