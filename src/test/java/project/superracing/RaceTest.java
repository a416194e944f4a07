/*
 * Plays races in the running game through RunningGame's touches and clock, reading screens'
 * private fields by name to find buttons, rows and scores. race starts the game only when no
 * activity exists yet, so a test that started it itself, after saving settings, keeps that game.
 * It stores the menu it passed through in menu, which the pause test later compares with the menu
 * it returns to. Lanes are indexed from 0, and a crash is forced by steering into a row's visible
 * car.
 */
package project.superracing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import evtanex.Button;
import evtanex.Image;
import evtanex.Text;

import java.util.Locale;

import model.ArrayCar;
import model.MoveCar;
import model.Settings;
import model.dao.BestScoreDAO;
import model.dao.SettingsDAO;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import util.Screen;

import view.CountdownView;
import view.GameOverView;
import view.GameView;
import view.MainView;
import view.PauseView;

/**
 * Jobs 5 to 8 and 10: the countdown, the race, pause, game over and pt_BR in the running game.
 */
public class RaceTest extends RunningGame {

	private MainView menu;

	private GameView race() throws Exception {
		if (activity == null) {
			startGame();
		}
		menu = waitFor(MainView.class);
		return raceFrom(menu);
	}

	private GameView raceFrom(Object screen) throws Exception {
		// On the menu the race image starts a race; on any other screen passed in, the again
		// button does.
		tap((Image) get(screen, screen instanceof MainView ? "imageRace" : "buttonAgain"));
		waitFor(CountdownView.class);
		return waitFor(GameView.class);
	}

	private static int lane(GameView race) throws Exception {
		return get(get(race, "playerCar"), "indicePosition");
	}

	private static ArrayCar row(GameView race, int index) throws Exception {
		return ((ArrayCar[]) get(race, "arrayCar"))[index];
	}

	/** Swipes the player's car into the lane of row's car that is, or is not, visible. */
	private void moveToLane(GameView race, ArrayCar row, boolean visible) throws Exception {
		// Index of the first lane whose car has the wanted visibility; the loop has no bound, so
		// the row must hold such a lane.
		int target = 0;
		while (row.getImageCarList().get(target).isVisible() != visible) {
			target++;
		}
		// Each swipe goes from x 160 right to 260 or left to 60 at 60% of the screen height, and
		// the lane is read again after every swipe.
		while (lane(race) != target) {
			float y = Screen.height * 0.6f;
			swipe(160, lane(race) < target ? 260 : 60, y);
		}
	}

	private void runUntil(GameView race, String score) throws Exception {
		Text text = get(race, "textScore");
		// At most 500 frames of 16 ms, about 8 s, before the final check.
		for (int i = 0; i < 500 && !text.getText().equals(score); i++) {
			run(16);
		}
		assertEquals(score, text.getText());
	}

	@Test
	public void countdownStepsUntilItsSoundEndsThenTheRaceStarts() throws Exception {
		startGame();
		tap((Image) get(waitFor(MainView.class), "imageRace"));
		CountdownView countdown = waitFor(CountdownView.class);
		waitFor(GameView.class);
		// A row past 0 shows the countdown image had stepped on before the race began.
		assertTrue(((Image) get(countdown, "imageCountdown")).getActualRow() > 0);
		// The countdown's player must be in the END state, released, once the race is on.
		assertReleased(get(countdown, "mediaCountdown"));
	}

	private static void assertReleased(MediaPlayer player) {
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void raceStartsWhenTheSettingsCannotBeRead() throws Exception {
		startGame();
		tap((Image) get(waitFor(MainView.class), "imageRace"));
		waitFor(CountdownView.class);
		// Spoiled while the countdown runs, so the race has to read a file it cannot parse.
		spoilSettings();
		GameView race = waitFor(GameView.class);
		swipe(160, 260, Screen.height * 0.6f);
		// With the defaults steering is by swipe, and one swipe right takes the car from lane 1 to
		// 2.
		assertEquals("steered by the default, swipe", 2, lane(race));
	}

	@Test
	public void raceMovesScoresAndCrashes() throws Exception {
		GameView race = race();
		MoveCar player = get(race, "playerCar");
		ArrayCar first = row(race, 0);
		float y = first.getPoint2D().getY();
		// 200 ms of running must move the first row down the screen.
		run(200);
		assertTrue(first.getPoint2D().getY() > y);

		float x = player.getPoint2D().getX();
		swipe(160, 260, Screen.height * 0.6f);
		// Neighbouring lanes lie the car's width plus 5 px apart.
		assertEquals(x + player.getWidth() + 5, player.getPoint2D().getX(), 0.5f);
		swipe(160, 60, Screen.height * 0.6f);
		assertEquals(x, player.getPoint2D().getX(), 0.5f);

		// Dodging into row 0's empty lane lets the score climb to 5.
		moveToLane(race, first, false);
		runUntil(race, "5");

		// Steering into row 1's visible car ends the race with that score.
		moveToLane(race, row(race, 1), true);
		GameOverView over = waitFor(GameOverView.class);
		assertEquals(Integer.valueOf(5), get(over, "integerPlayerScore"));
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrator patterns alternate wait and buzz spans in ms: four buzzes of 100 to 400 ms with
		// 100 ms gaps.
		assertArrayEquals(new long[] {0, 100, 100, 200, 100, 300, 100, 400}, shadowOf(vibrator).getPattern());
	}

	@Test
	public void sideTapMovesTheCarByHalves() throws Exception {
		startGame();
		// Saved after the start and before race, which then keeps this game, so the race reads
		// side tap as on.
		SettingsDAO.getInstance().save(new Settings(true, true, true, true));
		GameView race = race();
		// A tap on the right half moves the car from its start lane 1 to 2; one on the left half
		// moves it back.
		tap(Screen.width * 0.75f, Screen.height * 0.6f);
		assertEquals(2, lane(race));
		tap(Screen.width * 0.25f, Screen.height * 0.6f);
		assertEquals(1, lane(race));
	}

	@Test
	public void pauseHoldsTheRaceAndResumesWhereItStood() throws Exception {
		GameView race = race();
		ArrayCar first = row(race, 0);
		tap((Button) get(race, "buttonPause"));
		PauseView pause = waitFor(PauseView.class);
		// Scores show as eight zero-padded digits.
		assertEquals("Best: 00000000", ((Text) get(pause, "textBestScore")).getText());
		assertEquals("Your: 00000000", ((Text) get(pause, "textPlayerScore")).getText());
		float y = first.getPoint2D().getY();
		// 1.5 s pass while paused; the check after resume shows the row did not move in that time.
		run(1500);

		tap((Button) get(pause, "buttonResume"));
		// Resume brings back the same race object, not a new one.
		assertSame(race, waitFor(GameView.class));
		assertTrue(((Image) get(race, "imageCountdown")).isVisible());
		assertEquals("held through the countdown", y, first.getPoint2D().getY(), 0f);
		run(500);
		assertFalse(((Image) get(race, "imageCountdown")).isVisible());
		assertTrue(first.getPoint2D().getY() > y);
		// 1.5 s paused would have moved the row some 220 px.
		assertTrue("no jump", first.getPoint2D().getY() < y + 100);

		// Back during the race opens the pause screen, as the pause button does.
		activity.onBackPressed();
		pause = waitFor(PauseView.class);
		tap((Button) get(pause, "buttonHome"));
		// Home builds a new menu, and the old menu's theme player must be released.
		assertNotSame(menu, waitFor(MainView.class));
		assertReleased(get(menu, "mediaMainTheme"));

		// top() is the new menu here; pausing and resuming the activity mid-race must then bring
		// up the pause screen.
		race = raceFrom(top());
		controller.pause();
		controller.resume();
		waitFor(PauseView.class);
	}

	@Test
	public void gameOverKeepsTheBestScoreAndRacesAgain() throws Exception {
		GameView race = race();
		moveToLane(race, row(race, 0), false);
		runUntil(race, "5");
		moveToLane(race, row(race, 1), true);
		GameOverView over = waitFor(GameOverView.class);
		// The stored best now holds the first race's 5.
		assertEquals(Integer.valueOf(5), BestScoreDAO.getInstance().loadBestScore());

		race = raceFrom(over);
		assertReleased(get(over, "mediaGameOver"));
		// Steering straight into a visible car of row 0 crashes at score 0, which must not lower
		// the stored best of 5.
		moveToLane(race, row(race, 0), true);
		over = waitFor(GameOverView.class);
		assertEquals(Integer.valueOf(0), get(over, "integerPlayerScore"));
		assertEquals(Integer.valueOf(5), BestScoreDAO.getInstance().loadBestScore());

		tap((Button) get(over, "buttonHome"));
		waitFor(MainView.class);
	}

	@Test
	public void portugueseScreensSayMelhorAndSeu() throws Exception {
		Locale locale = Locale.getDefault();
		// The labels follow the default locale, switched to pt_BR here and restored in finally so
		// later tests in the same JVM keep theirs.
		Locale.setDefault(new Locale("pt", "BR"));
		try {
			GameView race = race();
			activity.onBackPressed();
			PauseView pause = waitFor(PauseView.class);
			assertTrue(((Text) get(pause, "textBestScore")).getText().startsWith("Melhor: "));
			assertTrue(((Text) get(pause, "textPlayerScore")).getText().startsWith("Seu: "));
		} finally {
			Locale.setDefault(locale);
		}
	}
}
