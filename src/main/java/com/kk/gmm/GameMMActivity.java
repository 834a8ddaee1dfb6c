/*
 * Shows entries scraped by MmSpider in a grid across pages 0 to 9, downloading each thumbnail on
 * its own thread. updateMMData fetches a page on a worker thread; then myHandler binds the grid,
 * while imgHandler counts finished images and rebinds it. Both handlers run on the main thread,
 * the only place views change. onClick moves the page index and picks a KConst URL, and canpaged
 * blocks further clicks while a load runs. Advancing past page 1 needs the mark that
 * updateScoreSuccess writes; without it, the advert SDK's balance check, verify screen or ad-wall
 * dialog appear instead.
 */
package com.kk.gmm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kk.spider.Element;
import com.kk.spider.KConst;
import com.kk.spider.MM;
import com.kk.spider.MmSpider;
import com.kk.util.FileUtils;
import com.yjfsdk.advertSdk.AdvertSDK;
import com.yjfsdk.advertSdk.UpdateScordNotifier;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class GameMMActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, UpdateScordNotifier {

	/**
	 * Replaced on the worker thread at each load and read by both handlers.
	 */
	private ArrayList<Element> elements;
	private GridView mmgridview;
	private LinearLayout loading;

	private TextView back;
	private TextView next;

	/**
	 * Even pages use KConst.getUrl(page) and the list getElements returns; odd pages use
	 * getUrl(page - 1) and then read MmSpider.elementsx.
	 */
	private int page = 0;

	private GameMMAdapter mmadapter;

	private int loadedimgcount = 0;

	/**
	 * Cleared by a page click; set again when the new page is empty, when it is mostly loaded, or
	 * when the click hit either end.
	 */
	private Boolean canpaged = true;
	
	/**
	 * Value last stored by updateScoreSuccess; it stays 0 until that callback runs.
	 */
	private int score = 0;

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mmlistview);
		
		AdvertSDK.getInstance(this).initInstance(this);
		
		mmgridview = (GridView) findViewById(R.id.gamemmview);
		loading = (LinearLayout) findViewById(R.id.loading);

		back = (TextView) findViewById(R.id.maintext1);
		next = (TextView) findViewById(R.id.maintext2);

		back.setOnClickListener(this);
		next.setOnClickListener(this);
		mmgridview.setOnItemClickListener(this);
		updateMMData(new MM() , 0);

	}

	/**
	 * Fetching runs off the main thread; views change only in the handlers that this thread and
	 * the image threads post to.
	 */
	public void updateMMData(final MM mm, final int inpage) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				// With inpage 0 the returned list is kept; otherwise getElements is called for its
				// effect and the static elementsx is read instead.
				if (inpage == 0){
					elements = MmSpider.getElements(mm, "gbk");
				}else{
					MmSpider.getElements(mm, "gbk");
					elements = MmSpider.elementsx;
				}
				
				int count = 0;
				loadedimgcount = 0;
				

				for (Element ele : elements) {
					// Each cell gets the placeholder first, so the grid has a drawable everywhere
					// before any download finishes.
					ele.setImgDrawable(getResources().getDrawable(R.drawable.app_thumb_default_80_60));
					Runnable r = new ImgThread(ele, count);
					Thread t = new Thread(r);
					t.start();
					count++;
				}

				// Sent once all image threads have started, not finished, so the grid appears with
				// placeholders and fills in later.
				Message msg = new Message(); // 实例化消息对象
				getHandler().sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Built during field setup on the main thread, so handleMessage may touch views.
	 */
	private Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			loading.setVisibility(View.GONE);
			mmgridview.setVisibility(View.VISIBLE);
			mmadapter = new GameMMAdapter(GameMMActivity.this, elements);
			mmgridview.setAdapter(mmadapter);
			// An empty page brings no image messages, so paging is enabled again here.
			if (elements.isEmpty()) {
				canpaged = true;
			}

		}

	};

	public Handler getHandler() {
		return this.myHandler;
	}

	private Handler imgHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// A message from an image of an earlier page does not count for this one.
			if (!elements.contains(msg.obj)) {
				return;
			}
			loadedimgcount++;

			// Rebinds on every third counted image; with 10 entries that is after the 3rd, 6th and
			// 9th.
			if ((loadedimgcount % 3) == 0) {
				mmadapter = new GameMMAdapter(GameMMActivity.this, elements);
				mmgridview.setAdapter(mmadapter);
			}

			// With 20 entries, paging reopens after the 16th image (16 > 15); with 4 or fewer,
			// size - 5 is negative and the first image is enough.
			if (loadedimgcount > (elements.size() - 5)) {
				canpaged = true;
			}

		}

	};

	private class ImgThread implements Runnable {

		private Element element;
		private int count = 0;

		@Override
		public void run() {
			// On a URL or I/O failure, is stays null; the catch after close absorbs that, and the
			// message is still sent so the count advances.
			InputStream is = null;
			try {
				is = getInputStreamFromUrl(element.getImgUrl());
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			Bitmap bm = BitmapFactory.decodeStream(is);
			// A failed download keeps the placeholder.
			if (bm != null) {
				element.setImgDrawable(new BitmapDrawable(bm));
			}
			try {
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			Message msg = new Message(); // 实例化消息对象
			msg.what = count;
			// The entry itself travels back so that imgHandler can ignore images from a page it no
			// longer shows.
			msg.obj = element;
			imgHandler.sendMessage(msg);

		}

		public ImgThread(Element ele, int count) {
			this.element = ele;
			this.count = count;
		}

	}

	/**
	 * Opens the connection and returns its stream; ImgThread closes it after decoding.
	 */
	public InputStream getInputStreamFromUrl(String urlStr) throws MalformedURLException, IOException {
		URL url = new URL(urlStr);
		HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
		InputStream inputStream = urlConn.getInputStream();
		return inputStream;
	}

	@Override
	public void onClick(View v) {
		if (v == back) {
			if (canpaged) {
				canpaged = false;
				back.setBackgroundResource(R.drawable.shine);
				next.setBackgroundResource(0);
				if (page == 0) {
					Toast.makeText(this, "已经是第一页啦", Toast.LENGTH_LONG).show();
					canpaged = true;
				} else {
					loading.setVisibility(View.VISIBLE);
					mmgridview.setVisibility(View.GONE);
					page--;
					// Example: going back from 3 to 2 loads getUrl(2) with inpage 0; from 2 to 1
					// it loads getUrl(0) with inpage 1.
					if (page % 2 ==0){
						MM kkMM = new MM();
						kkMM.setUrl(KConst.getUrl(page));
						updateMMData(kkMM,0);
					}else{
						MM kkMM = new MM();
						kkMM.setUrl(KConst.getUrl(page-1));
						updateMMData(kkMM,1);
					}	
				}
			}
		} else if (v == next) {
			if (canpaged) {
				canpaged = false;
				next.setBackgroundResource(R.drawable.shine);
				back.setBackgroundResource(0);
				// Pages run from 0 to 9: two for each of KConst's five URLs.
				if (page == 9) {
					Toast.makeText(this, "已经是最后一页啦", Toast.LENGTH_LONG).show();
					canpaged = true;
				} else {
					loading.setVisibility(View.VISIBLE);
					mmgridview.setVisibility(View.GONE);
					
					FileUtils fileutils = new FileUtils();
										
					// Past page 0 and without the stored "unlockbyking" mark, page is not advanced
					// and getUrl(page - 1) is reloaded with inpage 1, so from page 1 Next keeps
					// showing page 1.
					if (page > 0 && !("unlockbyking".equals(fileutils.readLock(this)))){
						AdvertSDK.getInstance(this).querryBalance(this);	
						// At 50 points or more, the SDK's verify screen for 50 is shown; otherwise
						// the ad-wall offer appears.
						if (score >=50){
							AdvertSDK.getInstance(this).showVerify(this, 50);
						}else{
							AdDialog();
						}
						MM kkMM = new MM();
						kkMM.setUrl(KConst.getUrl(page-1));
						updateMMData(kkMM,1);
					}else{
						// Example: going from 0 to 1 loads getUrl(0) with inpage 1; going from 1
						// to 2 loads getUrl(2) with inpage 0.
						page++;
						if (page % 2 ==0){
							MM kkMM = new MM();
							kkMM.setUrl(KConst.getUrl(page));
							updateMMData(kkMM,0);
						}else{
							MM kkMM = new MM();
							kkMM.setUrl(KConst.getUrl(page-1));
							updateMMData(kkMM,1);
						}
					}
				}
			}
		}

	}

	/**
	 * Opens PcNewsContentActivity with the entry's link under the "url" extra.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Element ele = (Element) parent.getItemAtPosition(position);
		String url = ele.getUrl();

		Intent it = new Intent();
		it.setClass(this, PcNewsContentActivity.class);

		this.startActivity(it.putExtra("url", url));

	}
	
	protected void AdDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您的积分不够，50积分可永久解锁，去免费赚积分？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				AdvertSDK.getInstance(GameMMActivity.this).showAdWall(GameMMActivity.this);
			}
		});
		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认退出吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				GameMMActivity.this.finish();
			}
		});
		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Back with repeat count 0 asks before closing; true is returned for every key, so repeats and
	 * all other keys are consumed here.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			dialog();
		}
		return true;
	}

	public void updateScoreFailed(int type, String error) {
		Message msg = new Message();
		msg.arg1 = type;
		msg.obj = "updateScoreFailed:" + error;
		handler.sendMessage(msg);
	}

	/**
	 * Only a change of exactly 50 writes the "unlockbyking" mark that onClick checks.
	 */
	public void updateScoreSuccess(int type, int currentScore, int changeScore) {
		Message msg = new Message();
		msg.arg1 = type;
		msg.obj = "[updateScoreSuccess/currentCurrency/changeCurrency/currencyName] " +
				currentScore + "/" + changeScore + "/";
		if (changeScore ==50){
			FileUtils fileutils = new FileUtils();
			fileutils.writeLock("unlockbyking", this);
		}
		this.score = currentScore;
		handler.sendMessage(msg);
	}

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onDestroy() {
		AdvertSDK.getInstance(this).recordAppClose();
		super.onDestroy();
	}

}
