/*
 * Checks the game's first run through the running-game harness. One test starts MainActivity,
 * waits until the logo screen and then the main menu are on top and started, and reads back the
 * stored best-score period and the default settings. The other writes unreadable settings before
 * the start and expects the defaults back and a non-empty best-score file.
 */
package project.superracing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.WindowManager;

import java.io.FileOutputStream;

import model.Settings;
import model.dao.BestScoreDAO;
import model.dao.SettingsDAO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import view.LogoView;
import view.MainView;

/**
 * Job 1: the start, from the logo screen to the main menu, with the stored files made.
 */
public class StartTest extends RunningGame {

	@Test
	public void logoScreenLeadsToMainMenuAndStorageHoldsTheDefaults() throws Exception {
		startGame();
		// Masking the window flags with FLAG_FULLSCREEN gives a nonzero value only when that bit
		// is set.
		assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		waitFor(LogoView.class);

		waitFor(MainView.class);

		assertEquals(Integer.valueOf(0), BestScoreDAO.getInstance().loadPeriodControl());
		Settings settings = SettingsDAO.getInstance().load();
		assertTrue(settings.isVibration());
		assertFalse(settings.isSidetap());
		assertTrue(settings.isSound());
	}

	@Test
	public void unreadableSettingsAreReplacedByTheDefaults() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The file is written before startGame, so the game meets the unreadable settings as soon
		// as it starts.
		try (FileOutputStream out = context.openFileOutput("settings.conf", Context.MODE_PRIVATE)) {
			out.write("not settings".getBytes());
		}

		startGame();

		Settings settings = SettingsDAO.getInstance().load();
		assertTrue(settings.isVibration());
		assertFalse(settings.isSidetap());
		assertTrue(settings.isSound());
		assertNotEquals(0, context.getFileStreamPath("best_score.sr").length());
	}
}
