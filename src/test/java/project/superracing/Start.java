package project.superracing;

import host.ShadowGameSurfaceView;

import java.io.File;
import java.io.FileOutputStream;

import android.graphics.Bitmap;

import org.junit.Test;

/**
 * The start: launches the game and lets its loop run, then prints the screen on top and saves
 * the last frame. Run it with: mvn -q test -Dtest=Start
 */
public class Start extends RunningGame {

	@Test
	public void start() throws Exception {
		startGame();
		run(Long.getLong("seconds", 6) * 1000);
		System.out.println("Screen on top: " + top().getClass().getSimpleName());
		// Stopping the loop first leaves the frame whole.
		controller.pause();
		File png = new File("target/last-frame.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			ShadowGameSurfaceView.frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Last frame: " + png.getAbsolutePath());
	}
}
