/*
 * Shows one page of an article in a WebView and moves between its pages with previous and next
 * buttons. onCreate sizes WEBVIEW_WIDTH from the screen, builds the WebView and loads the URL
 * passed in the intent. loadContent fetches on a worker thread and posts the HTML to
 * contentHandler, which renders it, plays the entry animation and shows NowPage/MaxPage.
 * MmSpider's static fields, set by each getContent call, hold the page position and the
 * neighbouring URLs that onClick reads.
 */
package com.kk.gmm;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kk.spider.MmSpider;

public class PcNewsContentActivity extends Activity implements View.OnClickListener {

	/**
	 * Width in CSS pixels that MmSpider.getContent gives images and embeds: the WebView's width
	 * less the page's 8px margins, set in onCreate before any content loads.
	 */
	public static int WEBVIEW_WIDTH = 300;

	private WebView webview;
	private Button previous;
	private TextView current;
	private Button next;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pcnews_content);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Converts pixels to dp and then subtracts 16. For example, a 720px screen at density 2.0
		// gives 360 - 16 = 344.
		WEBVIEW_WIDTH = (int) (dm.widthPixels / dm.density) - 16;
		webview = new WebView(this);
		LinearLayout content = (LinearLayout) findViewById(R.id.bottom_linearcontent);
		// The WebView is created in code and fills bottom_linearcontent.
		content.addView(webview, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		previous = (Button) findViewById(R.id.gamecontent_previous);
		current = (TextView) findViewById(R.id.gamecontent_current);
		next = (Button) findViewById(R.id.gamecontent_next);
		previous.setOnClickListener(this);
		next.setOnClickListener(this);

		// The first page enters with the same animation that a move to the next page uses.
		loadContent(getIntent().getStringExtra("url"), R.anim.push_left_in);
	}

	/**
	 * Fetches the page off the main thread; contentHandler shows it with the given animation.
	 */
	private void loadContent(final String url, final int anim) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				// The network fetch runs here, off the main thread. The Message carries the HTML
				// in obj and the entry animation's resource id in arg1.
				msg.obj = MmSpider.getContent(url);
				msg.arg1 = anim;
				contentHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * The Handler is built with the no-argument constructor while the activity is being
	 * constructed, so handleMessage runs on the main thread and can touch the views.
	 */
	private Handler contentHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			webview.loadDataWithBaseURL(null, (String) msg.obj, "text/html", "utf-8", null);
			webview.startAnimation(AnimationUtils.loadAnimation(PcNewsContentActivity.this, msg.arg1));
			// These statics were set by the same getContent call that produced msg.obj, so the
			// counter matches the page being shown.
			current.setText(MmSpider.NowPage + "/" + MmSpider.MaxPage);
		}

	};

	@Override
	public void onClick(View v) {
		if (v == previous) {
			// An empty PrePageURL marks the first page: a toast is shown and nothing is loaded.
			if ("".equals(MmSpider.PrePageURL)) {
				Toast.makeText(this, "已经是第一页啦", Toast.LENGTH_LONG).show();
			} else {
				// The current page plays its exit animation while the fetch runs, and the new page
				// plays the matching entry animation once contentHandler receives it.
				webview.startAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
				loadContent(MmSpider.PrePageURL, R.anim.push_right_in);
			}
		} else if (v == next) {
			// An empty NextPageURL marks the last page in the same way.
			if ("".equals(MmSpider.NextPageURL)) {
				Toast.makeText(this, "已经是最后一页啦", Toast.LENGTH_LONG).show();
			} else {
				webview.startAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
				loadContent(MmSpider.NextPageURL, R.anim.push_left_in);
			}
		}
	}
}
