/*
 * Robolectric tests of the game list screen, run against list pages served by SiteServer. A list
 * page shows as up to 21 items per view and its remainder on the next view. Moving past the second
 * view needs 50 points, and the back key asks before leaving. grid keeps running the main looper
 * until every cell shows the served 30px-wide image, so each assertion waits for the activity's
 * background loads to finish.
 */
package com.kk.gmm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.kk.spider.KConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import site.Pages;

@RunWith(RobolectricTestRunner.class)
public class GameMMActivityTest {

	/** Waits until the grid shows the served image in every cell, then gives its titles. */
	static List<String> grid(GameMMActivity activity) throws Exception {
		GridView grid = activity.findViewById(R.id.gamemmview);
		List<String> titles = new ArrayList<String>();
		Pages.waitFor(() -> {
			titles.clear();
			ListAdapter adapter = grid.getAdapter();
			// The check fails while the grid is hidden or has no adapter yet, which is the state
			// during a load.
			if (grid.getVisibility() != View.VISIBLE || adapter == null) {
				return false;
			}
			for (int i = 0; i < adapter.getCount(); i++) {
				View cell = adapter.getView(i, null, grid);
				BitmapDrawable img = (BitmapDrawable) ((ImageView) cell.findViewById(R.id.gamemm_img)).getDrawable();
				// 30 is the width of the 30x20 PNG that Pages.list serves, so a cell that still
				// lacks its downloaded image fails the check.
				if (img.getBitmap() == null || img.getBitmap().getWidth() != 30) {
					return false;
				}
				titles.add(((TextView) cell.findViewById(R.id.gamemm_title)).getText().toString());
			}
			return true;
		});
		// lets the last image messages reach imgHandler, which enables paging again
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		return titles;
	}

	/**
	 * Builds prefix+i for i in [from, to). For example, ("首页", 21, 25) gives 首页21 to 首页24, the
	 * four items left after the first 21.
	 */
	static List<String> titles(String prefix, int from, int to) {
		List<String> titles = new ArrayList<String>();
		for (int i = from; i < to; i++) {
			titles.add(prefix + i);
		}
		return titles;
	}

	@Test
	public void showsFirstPageWithServedImages() throws Exception {
		Pages.list(KConst.URL1, "首页", 25);
		GameMMActivity activity = Robolectric.setupActivity(GameMMActivity.class);
		assertEquals(titles("首页", 0, 21), grid(activity));
	}

	static String lastAdCall() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AdvertSDK");
		// Returns the message of the most recent AdvertSDK call that was logged.
		return logs.get(logs.size() - 1).msg;
	}

	@Test
	public void pagesBackAndForthIgnoringClicksWhileLoading() throws Exception {
		Pages.list(KConst.URL1, "首页", 25);
		GameMMActivity activity = Robolectric.setupActivity(GameMMActivity.class);
		grid(activity);
		TextView back = activity.findViewById(R.id.maintext1);
		TextView next = activity.findViewById(R.id.maintext2);
		back.performClick();
		assertEquals("已经是第一页啦", ShadowToast.getTextOfLatestToast());

		next.performClick();
		// This back click arrives while the next page is still loading and is ignored, so the grid
		// ends on items 21 to 24.
		back.performClick();
		// Checks the colour of the next button's background at its top-left pixel while the load
		// is running.
		assertEquals(0xffd06000, ((BitmapDrawable) next.getBackground()).getBitmap().getPixel(0, 0));
		assertEquals(titles("首页", 21, 25), grid(activity));
		back.performClick();
		assertEquals(titles("首页", 0, 21), grid(activity));
		// Only the first-page toast was shown; the back moves from view 1 to view 0 raised none.
		assertEquals(1, ShadowToast.shownToastCount());

		// With exactly 21 items served, the second view is empty (titles from 0 to 0 is an empty
		// list), and back still returns to all 21.
		Pages.list(KConst.URL1, "首页", 21);
		next.performClick();
		assertEquals(titles("首页", 0, 0), grid(activity));
		back.performClick();
		assertEquals(titles("首页", 0, 21), grid(activity));
	}

	/** Clicks 下一页 from page 0 to page 1, then once more. */
	static void nextTwice(GameMMActivity activity) throws Exception {
		// grid is called before each click so that no click lands during a load and gets dropped.
		TextView next = activity.findViewById(R.id.maintext2);
		grid(activity);
		next.performClick();
		grid(activity);
		next.performClick();
	}

	@Test
	public void pastPageOneWithoutPointsAsksToEarnThemAndStays() throws Exception {
		Pages.list(KConst.URL1, "首页", 25);
		GameMMActivity activity = Robolectric.setupActivity(GameMMActivity.class);
		// The second click would reach view 2, which needs points. With a zero balance the dialog
		// appears and the grid stays on items 21 to 24.
		nextTwice(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您的积分不够，50积分可永久解锁，去免费赚积分？", shadowOf(dialog).getMessage());
		assertEquals(titles("首页", 21, 25), grid(activity));
		// The negative button only closes the dialog, so querryBalance stays the last SDK call.
		// The positive button opens the ad wall instead.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Pages.waitFor(() -> !dialog.isShowing());
		assertEquals("querryBalance", lastAdCall());

		activity.findViewById(R.id.maintext2).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("showAdWall", lastAdCall());
	}

	@Test
	public void fiftyPointsUnlockLaterPagesForGood() throws Exception {
		Pages.list(KConst.URL1, "首页", 25);
		Pages.list(KConst.URL2, "二页", 25);
		Pages.list(KConst.URL3, "三页", 22);
		Pages.list(KConst.URL4, "四页", 22);
		Pages.list(KConst.URL5, "五页", 22);
		GameMMActivity activity = Robolectric.setupActivity(GameMMActivity.class);
		// 49 points still brings up the dialog, while 50 unlocks the later pages. The unlock
		// outlasts the activity: a new instance goes straight to URL2's first view with no dialog.
		activity.updateScoreSuccess(0, 49, 49);
		nextTwice(activity);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		activity.updateScoreSuccess(0, 50, 50);
		ShadowAlertDialog.reset();

		activity = Robolectric.setupActivity(GameMMActivity.class);
		nextTwice(activity);
		assertEquals(titles("二页", 0, 21), grid(activity));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		TextView next = activity.findViewById(R.id.maintext2);
		// Each click moves one view. View 3 is URL2's remainder; views 4 and 5 are URL3, 6 and 7
		// are URL4, and 8 and 9 are URL5.
		for (int page = 3; page <= 9; page++) {
			next.performClick();
			grid(activity);
		}
		// View 9 holds only 五页21, the 22nd item of URL5.
		assertEquals(titles("五页", 21, 22), grid(activity));
		next.performClick();
		// There is no view after 9, so next shows the last-page toast.
		assertEquals("已经是最后一页啦", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backAsksBeforeLeavingAndTheCloseIsReported() throws Exception {
		// The controller is kept so that destroy can run afterwards, and recordAppClose must then
		// be the last SDK call.
		ActivityController<GameMMActivity> controller = Robolectric.buildActivity(GameMMActivity.class).setup();
		GameMMActivity activity = controller.get();
		KeyEvent backKey = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The back key opens a confirm dialog; its negative button leaves the activity running.
		activity.dispatchKeyEvent(backKey);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认退出吗？", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Pages.waitFor(() -> !dialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.dispatchKeyEvent(backKey);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Pages.waitFor(activity::isFinishing);
		controller.destroy();
		assertEquals("recordAppClose", lastAdCall());
	}
}
