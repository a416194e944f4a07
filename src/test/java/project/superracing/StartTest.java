/*
 * Starts MainActivity through RunningGame and checks the first screens and the two stored files,
 * also when settings.conf holds bytes that cannot be read. spoilSettings is called at different
 * moments, before startGame or once the logo screen is up, so each read of the file meets the bad
 * bytes. The last test keeps the loop's surface invalid to check that pausing does not wait for
 * it.
 */
package project.superracing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.WindowManager;

import evtanex.Button;

import host.ShadowGameSurfaceView;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import model.Settings;
import model.dao.BestScoreDAO;
import model.dao.SettingsDAO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import view.LogoView;
import view.MainView;
import view.SettingsView;

/**
 * Job 1: the start, from the logo screen to the main menu, with the stored files made.
 */
public class StartTest extends RunningGame {

	@Test
	public void logoScreenLeadsToMainMenuAndStorageHoldsTheDefaults() throws Exception {
		startGame();
		assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		waitFor(LogoView.class);

		waitFor(MainView.class);

		// A fresh start reads a best of 0 and settings with vibration and sound on and side tap
		// off.
		assertEquals(Integer.valueOf(0), BestScoreDAO.getInstance().loadBestScore());
		Settings settings = SettingsDAO.getInstance().load();
		assertTrue(settings.isVibration());
		assertFalse(settings.isSidetap());
		assertTrue(settings.isSound());
	}

	@Test
	public void unreadableSettingsAreReplacedByTheDefaults() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		spoilSettings();

		startGame();

		Settings settings = SettingsDAO.getInstance().load();
		assertTrue(settings.isVibration());
		assertFalse(settings.isSidetap());
		assertTrue(settings.isSound());
		// The start also writes a best score file that is not empty.
		assertNotEquals(0, context.getFileStreamPath("best_score.sr").length());
	}

	@Test
	public void menuAndSettingsOpenWhenTheSettingsCannotBeRead() throws Exception {
		startGame();
		waitFor(LogoView.class);
		// Spoiled once the logo is up, so the menu and the settings screen both read the bad file.
		spoilSettings();
		MainView menu = waitFor(MainView.class);

		tap((Button) get(menu, "buttonSettings"));
		SettingsView settings = waitFor(SettingsView.class);
		assertEquals("shown as the defaults", 1, ((Button) get(settings, "checkBoxSideTap")).getActualRow());
		tap((Button) get(settings, "buttonHome"));
		waitFor(MainView.class);
	}

	@Test
	public void pausingBeforeTheSurfaceIsValidStopsTheLoop() throws Exception {
		ShadowGameSurfaceView.valid = false;
		startGame();
		// The surface comes later, as on a device; a loop that waits for nothing else holds the
		// pause till then.
		CompletableFuture.runAsync(() -> ShadowGameSurfaceView.valid = true,
				CompletableFuture.delayedExecutor(3, TimeUnit.SECONDS));

		// Pause must return within 1 s, well before the 3 s task makes the surface valid.
		long start = System.currentTimeMillis();
		controller.pause();
		assertTrue(System.currentTimeMillis() - start < 1000);

		// Made valid before resume, so the resumed game can reach the logo screen.
		ShadowGameSurfaceView.valid = true;
		controller.resume();
		waitFor(LogoView.class);
	}
}
