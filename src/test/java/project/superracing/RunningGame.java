package project.superracing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;

import host.GameSounds;
import host.ShadowGameSurfaceView;

import interfaces.Positionable;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import mainloop.GameState;
import mainloop.GameStateMachine;
import mainloop.MotionEventQueue;

import model.dao.BestScoreDAO;
import model.dao.SettingsDAO;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs the game as its users run it: MainActivity with the host stand-ins of stubs/, the game's
 * own loop thread drawing frames in real time while the main looper's clock keeps pace, so
 * timers and sounds run together. Touches go through the activity as the system sends them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowGameSurfaceView.class)
public abstract class RunningGame {

	private static final long FRAME = 16;

	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	@Before
	public void freshGame() throws Exception {
		// The singletons outlive a test in the same JVM; each test starts a new game.
		for (Class<?> singleton : new Class<?>[] {GameStateMachine.class, MotionEventQueue.class,
				BestScoreDAO.class, SettingsDAO.class}) {
			set(singleton, null, "instance", null);
		}
		ShadowGameSurfaceView.frame = null;
		ShadowGameSurfaceView.valid = true;
		GameSounds.register(RuntimeEnvironment.getApplication(), R.raw.class);
	}

	@After
	public void stopGame() {
		if (controller != null && !activity.isFinishing()) {
			controller.pause();
		}
	}

	protected void startGame() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/** Lets the game run for about this many milliseconds, real and looper time alike. */
	protected void run(long millis) {
		for (long time = 0; time < millis; time += FRAME) {
			try {
				Thread.sleep(FRAME);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME));
		}
	}

	protected GameState top() {
		try {
			return GameStateMachine.getInstance().topState();
		} catch (RuntimeException e) {
			// The stack is changed by the loop thread meanwhile.
			return null;
		}
	}

	/** Runs the game until a screen of this type is on top and started, for at most ten seconds. */
	protected <T extends GameState> T waitFor(Class<T> screen) throws Exception {
		for (int i = 0; i < 10000 / FRAME && !started(screen, top()); i++) {
			run(FRAME);
		}
		GameState top = top();
		assertTrue("on top: " + top, started(screen, top));
		run(3 * FRAME);
		return screen.cast(top);
	}

	private static boolean started(Class<?> screen, GameState top) throws Exception {
		return screen.isInstance(top) && (Boolean) get(top, GameState.class, "initialized");
	}

	protected void touch(int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		activity.onTouchEvent(event);
		// As the framework does once an event is dispatched: the next obtain may reuse it.
		event.recycle();
	}

	/** Makes settings.conf unreadable, as a failed write would leave it. */
	protected static void spoilSettings() throws Exception {
		try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("settings.conf",
				Context.MODE_PRIVATE)) {
			out.write("not settings".getBytes());
		}
	}

	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		run(5 * FRAME);
	}

	protected void tap(Positionable positionable) {
		tap(positionable.getPoint2D().getX() + positionable.getWidth() / 2f,
				positionable.getPoint2D().getY() + positionable.getHeight() / 2f);
	}

	protected void swipe(float fromX, float toX, float y) {
		touch(MotionEvent.ACTION_DOWN, fromX, y);
		touch(MotionEvent.ACTION_MOVE, toX, y);
		touch(MotionEvent.ACTION_UP, toX, y);
		run(5 * FRAME);
	}

	/** A private field of one of the game's objects, such as a screen's button. */
	@SuppressWarnings("unchecked")
	protected static <T> T get(Object owner, String name) throws Exception {
		return get(owner, owner.getClass(), name);
	}

	@SuppressWarnings("unchecked")
	private static <T> T get(Object owner, Class<?> type, String name) throws Exception {
		return (T) field(type, name).get(owner);
	}

	protected static void set(Class<?> type, Object owner, String name, Object value) throws Exception {
		field(type, name).set(owner, value);
	}

	private static Field field(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}
}
