/*
 * Starts the real game and drives its menus by tapping, swiping and pressing back. It checks which
 * screen comes on top, what the screens show, and what the settings save. RunningGame supplies the
 * activity and helpers that tap, swipe, wait for a screen class and read a screen's named field.
 */
package project.superracing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import evtanex.Button;
import evtanex.Image;

import model.dao.SettingsDAO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowVibrator;

import util.Screen;

import view.AboutView;
import view.CountdownView;
import view.MainView;
import view.SettingsView;

/**
 * Jobs 2, 3, 4 and 9: the main menu, About, Settings and the back key in the running game.
 */
public class MenuScreensTest extends RunningGame {

	/**
	 * Kept so later asserts can check that a return leads to this same MainView object.
	 */
	private MainView menu;

	@Before
	public void toTheMenu() throws Exception {
		// Every test starts from a fresh game and waits for the main menu.
		startGame();
		menu = waitFor(MainView.class);
	}

	@Test
	public void menuOpensSettingsAboutAndTheCountdown() throws Exception {
		// The main theme is already playing when the menu appears.
		assertTrue(((MediaPlayer) get(menu, "mediaMainTheme")).isPlaying());

		tap((Button) get(menu, "buttonSettings"));
		tap((Button) get(waitFor(SettingsView.class), "buttonHome"));
		waitFor(MainView.class);

		tap((Button) get(menu, "buttonAbout"));
		tap((Button) get(waitFor(AboutView.class), "buttonHome"));
		waitFor(MainView.class);

		// Tapping the race image leads to the countdown screen.
		tap((Image) get(menu, "imageRace"));
		waitFor(CountdownView.class);
	}

	@Test
	public void aboutFlipsItsPagesByLongSwipesOnly() throws Exception {
		tap((Button) get(menu, "buttonAbout"));
		AboutView about = waitFor(AboutView.class);
		Image[] pages = get(about, "imagePage");
		// Swipes run across the vertical middle of the screen. The x values are in pixels on a 320
		// px wide screen.
		float y = Screen.height / 2f;

		// A right-to-left swipe (250 to 50) shows the next page. A left-to-right swipe goes back.
		swipe(250, 50, y);
		assertFalse(pages[0].isVisible());
		assertTrue(pages[1].isVisible());

		swipe(50, 250, y);
		assertTrue(pages[0].isVisible());
		assertFalse(pages[1].isVisible());

		// Shorter than 1/32 of the 320 px screen.
		swipe(200, 192, y);
		assertTrue(pages[0].isVisible());

		// Two forward flips from the first page land on the first page again.
		swipe(250, 50, y);
		swipe(250, 50, y);
		assertTrue("wraps from the last page to the first", pages[0].isVisible());
		assertFalse(pages[1].isVisible());

		tap((Button) get(about, "buttonHome"));
		// Home from About returns to the menu object that was left, and its music still plays.
		assertSame(menu, waitFor(MainView.class));
		assertTrue(((MediaPlayer) get(menu, "mediaMainTheme")).isPlaying());
	}

	@Test
	public void settingsFlipAndSaveEachOption() throws Exception {
		MediaPlayer music = get(menu, "mediaMainTheme");
		tap((Button) get(menu, "buttonSettings"));
		SettingsView settings = waitFor(SettingsView.class);
		Button sideTap = get(settings, "checkBoxSideTap");
		Button vibration = get(settings, "checkBoxVibration");
		Button sound = get(settings, "checkBoxSound");
		ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
		// Row 0 draws an option as on and row 1 as off, as the saved values below show. Side tap
		// starts off; vibration and sound start on.
		assertEquals(1, sideTap.getActualRow());
		assertEquals(0, vibration.getActualRow());
		assertEquals(0, sound.getActualRow());

		tap(sideTap);
		assertEquals(0, sideTap.getActualRow());
		assertTrue(SettingsDAO.getInstance().load().isSidetap());

		tap(vibration);
		assertEquals(1, vibration.getActualRow());
		assertFalse(SettingsDAO.getInstance().load().isVibration());
		// Turning vibration off does not vibrate. Turning it on gives one 100 ms vibration.
		assertEquals(0, vibrator.getMilliseconds());
		tap(vibration);
		assertTrue(SettingsDAO.getInstance().load().isVibration());
		assertEquals(100, vibrator.getMilliseconds());

		tap(sound);
		assertFalse(SettingsDAO.getInstance().load().isSound());
		// Sound off mutes the menu theme, and on sets its volume back to 1.
		assertEquals(0f, shadowOf(music).getLeftVolume(), 0f);
		tap(sound);
		assertEquals(1f, shadowOf(music).getLeftVolume(), 0f);

		tap((Button) get(settings, "buttonHome"));
		waitFor(MainView.class);
	}

	@Test
	public void backKeyClosesTheScreenOnTopAndFinishesOnTheLast() throws Exception {
		tap((Button) get(menu, "buttonSettings"));
		waitFor(SettingsView.class);
		activity.onBackPressed();
		waitFor(MainView.class);

		// With only the menu left, back finishes the activity.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
