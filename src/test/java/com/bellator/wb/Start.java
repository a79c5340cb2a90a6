/*
 * Launches the calculator on the JVM with native graphics, draws its window into a bitmap and
 * saves it as target/wb.png, then prints the takeoff and landing result lines. It asserts nothing
 * and only lets the start screen be seen. The output path is relative to the working directory, so
 * FileOutputStream throws if target does not exist.
 */
package com.bellator.wb;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as the phone would (README): mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		WBv3 wb = Robolectric.buildActivity(WBv3.class).setup().get();
		// Idling runs the posted layout work, so the decor view has its final size before the
		// bitmap is made from it.
		ShadowLooper.idleMainLooper();
		View screen = wb.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/wb.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println(((TextView) wb.findViewById(R.id.takeoff_results)).getText());
		System.out.println(((TextView) wb.findViewById(R.id.landing_results)).getText());
		System.out.println("screen saved to target/wb.png");
	}
}
