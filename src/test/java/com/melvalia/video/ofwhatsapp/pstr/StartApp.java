package com.melvalia.video.ofwhatsapp.pstr;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.StandInServer;

/**
 * The start, not a test: serves the folder -Dvideos with the stand-in server, launches the app,
 * prints the names the grid shows and whether adBar is visible, and saves the screen to -Dshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		StandInServer server = new StandInServer(new File(System.getProperty("videos", "stubs/sample")));
		server.useAsProxy();
		Activity activity = AppHost.launch();
		for (String name : AppHost.shownNames(activity)) {
			System.out.println("shown: " + name);
		}
		System.out.println("adBar visible: " + (activity.findViewById(R.id.adBar).getVisibility() == View.VISIBLE));
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File shot = new File(System.getProperty("shot", "target/screen.png"));
		try (FileOutputStream out = new FileOutputStream(shot)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + shot.getAbsolutePath());
		server.stop();
	}
}
