package com.kk.gmm;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.kk.spider.KConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import site.Pages;

/**
 * The start: GameMMActivity launched under Robolectric against the stand-in site, which serves a
 * first list page of 25 items; the screen, once the grid is filled, is saved to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		Pages.list(KConst.URL1, "游戏图片", 25);
		GameMMActivity activity = Robolectric.buildActivity(GameMMActivity.class).setup().visible().get();
		GameMMActivityTest.grid(activity);
		View screen = activity.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		shot.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/start.png"));
	}
}
