package site;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Pages in the site's markup, served by SiteServer, and a wait on the main looper. */
public class Pages {
	public static final String HOST = "http://www.ali213.net";

	/** Serves at url a list page of n items titled prefix + i, each with a 30x20 image. */
	public static void list(String url, String prefix, int n) throws Exception {
		SiteServer.start();
		BufferedImage image = new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB);
		image.getGraphics().fillRect(0, 0, 30, 20);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		StringBuilder sb = new StringBuilder("<html>\n<div class=\"liebpic_body\">\n");
		for (int i = 0; i < n; i++) {
			String img = HOST + "/pic/" + prefix.hashCode() + "_" + i + ".png";
			SiteServer.put(img, png.toByteArray());
			sb.append("<div class=\"liebpic_one\"><a href=\"" + HOST + "/news/" + prefix.hashCode() + "_" + i
					+ ".html\" target=\"_blank\" title=\"" + prefix + i + "\"><img src=\"" + img
					+ "\"></a><br><span>" + prefix + i + "</a></span></div>\n");
		}
		SiteServer.put(url, (sb + "<div class=\"liebyj_libiao3\">\n</html>\n").getBytes("GBK"));
	}

	/** Runs the main looper until cond holds, for 20 seconds at most. */
	public static void waitFor(BooleanSupplier cond) throws InterruptedException {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}
}
