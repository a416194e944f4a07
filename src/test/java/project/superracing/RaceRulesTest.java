/*
 * Checks, without the running game, the rules the race rests on. The player's car moves between
 * exactly three lanes. A row of enemy cars shows one or two cars after each reset. PositionEditor
 * places one body relative to another or to the screen. Screen is read before each test because
 * the screen forms of the editor use its sizes.
 */
package project.superracing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import model.ArrayCar;
import model.EnemyCar;
import model.MoveCar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import util.PositionEditor;
import util.Screen;

/**
 * The rules the race rests on: the player's lanes, the rows of enemy cars, the layout.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RaceRulesTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void initScreen() {
		Screen.initScreen(context);
	}

	@Test
	public void moveCarStaysWithinItsThreeLanes() {
		MoveCar car = new MoveCar(context.getResources(), R.drawable.game_car);
		car.setOriginPointX(10);
		// Lanes are one car width plus 5 px apart.
		int lane = car.getWidth() + 5;
		// Three steps right from the first lane stop at the third, index 2: x = 10 + 2 * lane.
		// Three steps left stop back at 10.
		for (int i = 0; i < 3; i++) {
			car.incrementPosition();
		}
		assertEquals(10 + 2 * lane, car.getPoint2D().getX(), 0f);
		for (int i = 0; i < 3; i++) {
			car.decrementPosition();
		}
		assertEquals(10, car.getPoint2D().getX(), 0f);
	}

	@Test
	public void arrayCarShowsOneOrTwoCarsSideBySide() {
		ArrayCar row = new ArrayCar(context.getResources(), 20, 30);
		// Fifty resets are checked, and each must leave one or two of the row's cars visible.
		for (int i = 0; i < 50; i++) {
			// The row is moved away before each reset, and reset is expected to bring it back to
			// its origin of 20, 30.
			row.getPoint2D().setPosition(100, 400);
			row.reset();
			row.update();
			int visible = 0;
			for (EnemyCar car : row.getImageCarList()) {
				visible += car.isVisible() ? 1 : 0;
			}
			assertTrue("visible: " + visible, visible == 1 || visible == 2);
		}
		EnemyCar first = row.getImageCarList().get(0);
		EnemyCar third = row.getImageCarList().get(2);
		assertEquals("back at its origin", 20f, first.getPoint2D().getX(), 0f);
		// The row's cars are spaced like the player's lanes: the third sits two car widths plus 10
		// px from the first.
		assertEquals(20f + 2 * (first.getWidth() + 5), third.getPoint2D().getX(), 0f);
		assertEquals(30f, third.getPoint2D().getY(), 0f);
	}

	@Test
	public void positionEditorPlacesAsItSays() {
		PositionEditor editor = new PositionEditor(context);
		// The reference spans x 100 to 300 and y 500 to 600. The item is 50 by 80.
		Body reference = new Body(100, 500, 200, 100);
		Body item = new Body(0, 0, 50, 80);

		editor.center(reference, item);
		// Centered: 100 + (200 - 50) / 2 = 175 and 500 + (100 - 80) / 2 = 510.
		assertEquals(175f, item.point2d.getX(), 0f);
		assertEquals(510f, item.point2d.getY(), 0f);

		editor.marginTop(reference, item, 20);
		// Above with a margin: 500 - 80 - 20 = 400. Below: 500 + 100 + 20 = 620. Left: 100 - 50 -
		// 10 = 40.
		assertEquals(400f, item.point2d.getY(), 0f);
		editor.marginBottom(reference, item, 20);
		assertEquals(620f, item.point2d.getY(), 0f);
		editor.marginLeft(reference, item, 10);
		assertEquals(40f, item.point2d.getX(), 0f);
		editor.allignBottom(reference, item, 5);
		// The bottoms line up 5 px inside: 600 - 80 - 5 = 515.
		assertEquals(515f, item.point2d.getY(), 0f);

		editor.marginBottom(item, 20);
		// The screen forms measure from the display's edges: height - 80 - 20, and width - 50 -
		// 10.
		assertEquals(Screen.height - 100f, item.point2d.getY(), 0f);
		editor.marginRight(item, 10);
		assertEquals(Screen.width - 60f, item.point2d.getX(), 0f);
		editor.centerHorizontal(item);
		assertEquals(Screen.width / 2 - 25f, item.point2d.getX(), 0f);
	}
}
