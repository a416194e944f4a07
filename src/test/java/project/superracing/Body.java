/*
 * Gives the engine's collision, gravity and layout code a plain box: a float position, an int
 * size, a velocity and a collision response, with getters for each. getRect turns the position and
 * size into pixel bounds. isMoving is true when either velocity component is nonzero. Gravity is
 * reported for the vertical axis only.
 */
package project.superracing;

import android.graphics.Rect;

import evtanex.Point2D;
import evtanex.Vector2D;
import evtanex.collision.GroundCollision;

import interfaces.Collision;
import interfaces.Collisionable;
import interfaces.Gravitable;

/**
 * A game object of a game built on the engine: a box with a velocity, falling on the vertical
 * axis only.
 */
class Body implements Gravitable, Collisionable {
	final Point2D point2d;
	final Vector2D vector2d = new Vector2D();
	final int width, height;
	/**
	 * Not final, so a test can swap in another response. It starts as a GroundCollision.
	 */
	Collision collision = new GroundCollision();

	Body(float x, float y, int width, int height) {
		point2d = new Point2D(x, y);
		this.width = width;
		this.height = height;
	}

	/**
	 * Returns this, so a body can be built and set moving in one expression, as in new Body(60,
	 * 110, 50, 20).moving(10, 0).
	 */
	Body moving(float vx, float vy) {
		vector2d.setPosition(vx, vy);
		return this;
	}

	public Point2D getPoint2D() {
		return point2d;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public Vector2D getVector2D() {
		return vector2d;
	}

	public boolean isMoving() {
		return vector2d.getX() != 0f || vector2d.getY() != 0f;
	}

	public boolean isVerticalGravity() {
		return true;
	}

	public boolean isHorizontalGravity() {
		return false;
	}

	public Collision getCollision() {
		return collision;
	}

	/**
	 * The float position is cut to int before the size is added, so a point at (60.7, 110) with
	 * size 50 by 20 gives Rect(60, 110, 110, 130).
	 */
	public Rect getRect() {
		return new Rect((int) point2d.getX(), (int) point2d.getY(),
				(int) point2d.getX() + width, (int) point2d.getY() + height);
	}
}
