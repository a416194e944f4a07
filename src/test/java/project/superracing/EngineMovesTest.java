/*
 * Calls the collision classes' makeColision and the managers' update directly on Body objects,
 * then reads each body's point2d and vector2d to see where it was put and how fast it goes. The
 * collision cases use fixed rectangles, so each expected value is worked out from their edges. The
 * timing test sleeps in real time and checks ranges, because update moves things by the time
 * elapsed between calls.
 */
package project.superracing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import evtanex.collision.GrabCollision;
import evtanex.collision.GroundCollision;
import evtanex.collision.RubberCollision;
import evtanex.collision.WallCollision;

import managers.CollisionManager;
import managers.GravitableManager;
import managers.Manager;
import managers.SteerableManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.PositionEditor;

/**
 * Jobs 11 and 12: the engine's collision responses and its movement by time, called as a game
 * on the engine calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineMovesTest {

	/**
	 * One editor, made on the Robolectric application, is handed to every makeColision call below.
	 */
	private final PositionEditor editor = new PositionEditor(RuntimeEnvironment.getApplication());

	@Test
	public void collisionsPlaceAndStopTheSteerable() {
		// Bodies read as x, y, width, height, as the asserted positions bear out, so this wall
		// spans 100 to 150 on both axes.
		Body wall = new Body(100, 100, 50, 50);
		Body fromLeft = new Body(60, 110, 50, 20).moving(10, 0);
		// Coming from the left, the mover is set flush against the wall's left edge, 100 - 50 =
		// 50, and its horizontal speed is cut to 0.
		new WallCollision(wall).makeColision(fromLeft, editor);
		assertEquals(50f, fromLeft.point2d.getX(), 0f);
		assertEquals(0f, fromLeft.vector2d.getX(), 0f);
		Body fromBelow = new Body(110, 140, 20, 20).moving(0, -10);
		new WallCollision(wall).makeColision(fromBelow, editor);
		// Coming from below, it ends one pixel under the wall's bottom edge: 100 + 50 + 1 = 151.
		assertEquals(151f, fromBelow.point2d.getY(), 0f);
		assertEquals(0f, fromBelow.vector2d.getY(), 0f);

		Body rubber = new Body(100, 0, 50, 50);
		Body hitter = new Body(70, 0, 40, 40).moving(30, 0);
		// The rubber takes the hitter's speed of 30 and the hitter stops, placed against the
		// rubber's left side at 100 - 40 = 60.
		new RubberCollision(rubber).makeColision(hitter, editor);
		assertEquals(60f, hitter.point2d.getX(), 0f);
		assertEquals(30f, rubber.vector2d.getX(), 0f);
		assertEquals(0f, hitter.vector2d.getX(), 0f);

		Body box = new Body(0, 0, 200, 200);
		Body leaving = new Body(180, 50, 40, 40).moving(10, 0);
		// The box keeps its own place; the leaver's right edge is pulled back inside: 200 - 40 - 1
		// = 159.
		new GrabCollision(box).makeColision(leaving, editor);
		assertEquals("back inside, one pixel from the edge", 159f, leaving.point2d.getX(), 0f);
		assertEquals(0f, box.point2d.getX(), 0f);
		Body rising = new Body(50, -10, 40, 40).moving(0, -5);
		new GrabCollision(box).makeColision(rising, editor);
		// Past the top edge it is put at 0, with no one-pixel gap.
		assertEquals(0f, rising.point2d.getY(), 0f);

		Body landing = new Body(60, 110, 50, 20).moving(10, 5);
		// Ground collision leaves both the x position and the horizontal speed of 10 as they were.
		new GroundCollision().makeColision(landing, editor);
		assertEquals(60f, landing.point2d.getX(), 0f);
		assertEquals(10f, landing.vector2d.getX(), 0f);
	}

	@Test
	public void collisionManagerReportsOverlapsThatInvolveAMovingObject() {
		// a and b overlap on 40 to 50 on both axes; the third body moves but touches nothing, so a
		// moving body alone gives no report.
		CollisionManager manager = new CollisionManager();
		int[] reports = {0};
		manager.setCollisionListener((moving, other) -> reports[0]++);
		Body a = new Body(0, 0, 50, 50);
		Body b = new Body(40, 40, 50, 50);
		manager.addGameObject(a);
		manager.addGameObject(b);
		manager.addGameObject(new Body(200, 200, 10, 10).moving(1, 0));

		manager.update();
		assertEquals("two still objects", 0, reports[0]);
		// Once a moves, the same overlap gives exactly one report on this update.
		a.moving(1, 0);
		manager.update();
		assertEquals(1, reports[0]);
	}

	/** Runs the manager for about 100 ms, then for 300 ms disabled, and returns the value read. */
	private static float runWithAPause(Manager<?> manager, Body body, boolean velocity) throws Exception {
		// Enabling or disabling again changes nothing.
		manager.setEnable(true);
		// At 100 px/s, 0.1 s moves about 10 px; the upper bound of 40 allows for a late wake from
		// sleep.
		Thread.sleep(100);
		manager.update();
		float before = velocity ? body.vector2d.getY() : body.point2d.getX();
		assertTrue("moved by about 0.1 s: " + before, before >= 9.5f && before < 40f);
		manager.setEnable(false);
		Thread.sleep(150);
		// Disabling a second time mid-pause must still leave the whole 300 ms out.
		manager.setEnable(false);
		Thread.sleep(150);
		// An update while disabled must not move the body, and neither may the first one after
		// enabling; 300 ms at 100 px/s would have added 30.
		manager.update();
		manager.setEnable(true);
		manager.update();
		float after = velocity ? body.vector2d.getY() : body.point2d.getX();
		assertTrue("disabled time left out: " + (after - before), after - before < 5f);
		return after;
	}

	@Test
	public void managersMoveByElapsedTimeLeavingOutDisabledTime() throws Exception {
		Body car = new Body(0, 0, 10, 10).moving(100, 0);
		SteerableManager steerableManager = new SteerableManager();
		steerableManager.addGameObject(car);
		runWithAPause(steerableManager, car, false);

		Body ball = new Body(0, 0, 10, 10);
		GravitableManager gravitableManager = new GravitableManager();
		// Gravity is 100 on both axes here, yet the ball's horizontal speed must stay 0.
		gravitableManager.getVector2D().setPosition(100, 100);
		gravitableManager.addGameObject(ball);
		runWithAPause(gravitableManager, ball, true);
		assertEquals("no horizontal gravity", 0f, ball.vector2d.getX(), 0f);
	}
}
