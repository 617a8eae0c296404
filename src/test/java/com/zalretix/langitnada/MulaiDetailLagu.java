/*
 * Starts DetailLagu on a 480 by 800 dp screen, draws its whole window into a bitmap and writes
 * that as a PNG; it asserts nothing.
 */
package com.zalretix.langitnada;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start command (see README): Robolectric, the app's host here, starts DetailLagu and the
 * window is written to target/detail_lagu.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class MulaiDetailLagu {

	@Test
	public void mulai() throws Exception {
		DetailLagu lagu = Robolectric.buildActivity(DetailLagu.class).setup().visible().get();
		// Lets the spinner selection load the palette before drawing.
		shadowOf(getMainLooper()).idle();
		View layar = lagu.getWindow().getDecorView();
		Bitmap gbr = Bitmap.createBitmap(layar.getWidth(), layar.getHeight(), Bitmap.Config.ARGB_8888);
		layar.draw(new Canvas(gbr));
		// Relative to the working directory; the target folder must already exist or opening the
		// stream throws.
		FileOutputStream out = new FileOutputStream("target/detail_lagu.png");
		gbr.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Layar DetailLagu: target/detail_lagu.png");
	}
}
