/*
 * Tests HttpDownloader against SiteServer. download reads a GBK page as text, and downFile saves a
 * URL's bytes under the external storage root and returns a status code.
 */
package com.kk.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import site.Pages;
import site.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class HttpDownloaderTest {

	@Test
	public void downloadJoinsTheLinesOfAGbkPage() throws Exception {
		SiteServer.start();
		SiteServer.put(Pages.HOST + "/dl/page.html", "第一行\n第二行\n".getBytes("GBK"));
		// The line breaks are dropped, so the two lines come back joined.
		assertEquals("第一行第二行", new HttpDownloader().download(Pages.HOST + "/dl/page.html"));
	}

	@Test
	public void downFileSavesOnceAndFailsOnAMissingPage() throws Exception {
		SiteServer.start();
		String url = Pages.HOST + "/dl/a.bin";
		SiteServer.put(url, new byte[] {1, 2, 3});
		HttpDownloader downloader = new HttpDownloader();
		File file = new File(Environment.getExternalStorageDirectory(), "kk/a.bin");
		// 0 means the file was written: root/kk/a.bin now holds the served bytes.
		assertEquals(0, downloader.downFile(url, "kk/", "a.bin"));
		assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(file.toPath()));

		SiteServer.put(url, new byte[] {4});
		// 1 means the file already existed and was not downloaded again, so the old bytes stay
		// although the server now serves different ones.
		assertEquals(1, downloader.downFile(url, "kk/", "a.bin"));
		assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(file.toPath()));
		// -1 means the download failed, here because the server answers 404.
		assertEquals(-1, downloader.downFile(Pages.HOST + "/dl/missing.bin", "kk/", "b.bin"));
	}
}
