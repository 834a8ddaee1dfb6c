/*
 * Holds five list-page addresses and maps an even position from 0 to 8 onto one of them.
 */
package com.kk.spider;

public class KConst {
	public static String URL1 = "http://www.ali213.net/News/listhtml/list_4_1.html";
	public static String URL2 = "http://www.ali213.net/News/listhtml/list_4_2.html";
	public static String URL3 = "http://www.ali213.net/News/listhtml/list_4_3.html";
	public static String URL4 = "http://www.ali213.net/News/listhtml/list_4_4.html";
	public static String URL5 = "http://www.ali213.net/News/listhtml/list_4_5.html";
	/**
	 * Only 0, 2, 4, 6 and 8 match. For example, 4 gives URL3, while an odd or out-of-range
	 * position such as 1 returns an empty string.
	 */
	public static String getUrl(int position){
		String url="";
		if(position==0){
			url = URL1;
		}else if(position==2){
			url = URL2;
		}else if(position==4){
			url = URL3;
		}else if(position==6){
			url = URL4;
		}else if(position==8){
			url = URL5;
		}
		return url;
	}
}
