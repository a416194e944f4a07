/*
 * Drives single engine classes with hand-made MotionEvents and short real sleeps, without starting
 * the activity. Every listener bumps one counter, told, so each test reads how many times it was
 * told; JUnit makes a new instance for each test, so it starts at 0. The state-machine test
 * empties the shared singleton first, and the best-score test resets the DAO's instance by
 * reflection before it reads a spoiled file.
 */
package project.superracing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Paint;
import android.view.MotionEvent;

import evtanex.Button;
import evtanex.Touch;
import evtanex.TouchArea;

import java.io.FileOutputStream;

import mainloop.GameState;
import mainloop.GameStateMachine;

import model.dao.BestScoreDAO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import util.Fade;
import util.Screen;
import util.Swipe;
import util.TimeControl;

/**
 * The rules that the menu's jobs rest on, in the engine's own classes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EngineRulesTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private int told;
	private final Touch.Touchlistener counter = (touchable, event) -> told++;

	/**
	 * Counts onResume calls; it is built with id 0 and no context or resources, which these tests
	 * never read.
	 */
	private static class CountingState extends GameState {
		int resumed;

		CountingState() {
			super(0, null, null);
		}

		@Override
		protected void onInit() {
		}

		@Override
		protected void onResume() {
			resumed++;
		}

		@Override
		public void onExit() {
		}
	}

	@Before
	public void initScreen() {
		// Runs before each test, ahead of every object the test builds.
		Screen.initScreen(context);
	}

	private static boolean send(Touch touch, int action, float x, float y) {
		// Events carry down and event time 0; the tests do not check the returned flag.
		return touch.isMyMotionEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void gameStateMachineStacksScreens() {
		GameStateMachine machine = GameStateMachine.getInstance();
		// The machine is a singleton that lives on across tests, so its stack is emptied first.
		machine.clearStates();
		CountingState below = new CountingState();
		CountingState above = new CountingState();

		machine.addState(below);
		machine.addState(below);
		assertEquals("pushing the top again is ignored", 1, machine.size());

		machine.addState(above);
		// Popping the upper state must resume the one below exactly once.
		machine.popState();
		assertSame(below, machine.topState());
		assertEquals(1, below.resumed);

		machine.addState(above);
		// changeState replaces the whole stack, here two states, with the new one.
		machine.changeState(new CountingState());
		assertEquals(1, machine.size());
	}

	@Test
	public void buttonTellsOnlyOnTheReleaseOfAPressBegunOnIt() {
		Button button = new Button(context.getResources(), R.drawable.home_button);
		Touch touch = button.getTouch();
		touch.setTouchlistener(counter);

		send(touch, MotionEvent.ACTION_DOWN, 10, 10);
		assertEquals(0, told);
		send(touch, MotionEvent.ACTION_UP, 10, 10);
		assertEquals(1, told);

		// A press that slides off is cancelled, even when it comes back.
		send(touch, MotionEvent.ACTION_DOWN, 10, 10);
		send(touch, MotionEvent.ACTION_MOVE, 200, 200);
		send(touch, MotionEvent.ACTION_MOVE, 10, 10);
		send(touch, MotionEvent.ACTION_UP, 10, 10);
		// A release that began elsewhere.
		send(touch, MotionEvent.ACTION_DOWN, 200, 200);
		send(touch, MotionEvent.ACTION_UP, 10, 10);
		// Neither of the last two presses told, so the count is still the one from the first tap.
		assertEquals(1, told);
	}

	@Test
	public void touchAreaReportsOncePerPress() {
		TouchArea area = new TouchArea(100, 100);
		Touch touch = area.getTouch();
		touch.setTouchlistener(counter);

		// The area tells on the press itself, and the move that follows adds nothing.
		send(touch, MotionEvent.ACTION_DOWN, 50, 50);
		send(touch, MotionEvent.ACTION_MOVE, 60, 60);
		assertEquals(1, told);
		send(touch, MotionEvent.ACTION_UP, 60, 60);
		// A new press inside, after a release, tells again.
		send(touch, MotionEvent.ACTION_DOWN, 50, 50);
		assertEquals(2, told);
		send(touch, MotionEvent.ACTION_UP, 60, 60);
		// x = 150 lies beyond the area's width of 100.
		send(touch, MotionEvent.ACTION_DOWN, 150, 50);
		assertEquals("outside the area", 2, told);
	}

	@Test
	public void swipeGivesTheDeltaOfTheLastCompletedSwipe() {
		Swipe swipe = new Swipe(300, 300);
		Touch touch = swipe.getTouch();
		touch.setTouchlistener(counter);

		send(touch, MotionEvent.ACTION_DOWN, 100, 50);
		assertEquals("not told on the press", 0, told);
		// The delta is release minus press: 40 - 100 = -60.
		send(touch, MotionEvent.ACTION_UP, 40, 50);
		assertEquals(1, told);
		assertEquals(-60f, swipe.getDeltaHorizontal(), 0f);

		send(touch, MotionEvent.ACTION_DOWN, 10, 50);
		assertEquals("a swipe under way keeps the last one", -60f, swipe.getDeltaHorizontal(), 0f);
		send(touch, MotionEvent.ACTION_UP, 160, 50);
		// The second swipe replaces it: 160 - 10 = 150.
		assertEquals(150f, swipe.getDeltaHorizontal(), 0f);
		send(touch, MotionEvent.ACTION_UP, 10, 50);
		assertEquals("a release without a press", 2, told);
	}

	@Test
	public void timeControlAndFadeFireOnceAtTheEnd() throws Exception {
		TimeControl timeControl = new TimeControl();
		// The timer adds 1 and the fade adds 10, so the total shows which of them fired and how
		// often.
		timeControl.setTimeControlListner(timer -> told++);
		Paint paint = new Paint();
		Fade fade = new Fade();
		fade.addPaintable(() -> paint);
		fade.setFadeListener(f -> told += 10);

		timeControl.update();
		fade.update();
		assertEquals("nothing before a start", 0, told);
		assertEquals(255, paint.getAlpha());

		timeControl.waitTime(30);
		fade.fadeOut(30);
		timeControl.update();
		fade.update();
		assertEquals(0, told);
		// 40 ms is past both 30 ms ends; the two update rounds after it fire each listener once
		// only: 1 + 10 = 11.
		Thread.sleep(40);
		timeControl.update();
		fade.update();
		timeControl.update();
		fade.update();
		assertEquals(11, told);
		assertEquals(0, paint.getAlpha());

		// A fade-in of length 0 reaches full alpha, 255, on its first update.
		fade.fadeIn(0);
		fade.update();
		assertEquals(255, paint.getAlpha());
	}

	@Test
	public void unreadableBestScoreBecomesZero() throws Exception {
		// Clears the singleton so that initialize reads the file written below.
		RunningGame.set(BestScoreDAO.class, null, "instance", null);
		try (FileOutputStream out = context.openFileOutput("best_score.sr", Context.MODE_PRIVATE)) {
			out.write("not a score".getBytes());
		}

		BestScoreDAO.initialize(context);

		assertEquals(Integer.valueOf(0), BestScoreDAO.getInstance().loadBestScore());
	}
}
