/*
 * An image that takes part in collision checks, with a moving flag fixed at construction and
 * ground collision behaviour.
 */
package model;

import android.content.res.Resources;
import android.graphics.Rect;

import evtanex.Image;
import evtanex.collision.GroundCollision;

import interfaces.Collision;
import interfaces.Collisionable;

import util.Screen;

public class EnemyCar extends Image implements Collisionable{
	private boolean moving;
	private Rect rect = new Rect();
	private Collision collision = new GroundCollision();
	
	public EnemyCar(Resources resources, int id) {
		this(resources,id,false);
	}
	
	public EnemyCar(Resources resources, int id, boolean moving) {
		this(resources, id, moving, 0f, 0f);
	}
	
	public EnemyCar(Resources resources, int id, boolean moving, float x, float y) {
		super(resources, id, x, y);
		this.moving = moving;
	}
	
	@Override
	public boolean isMoving() {
		return moving;
	}
	
	@Override
	public Rect getRect() {
		// The hit box is the image bounds pulled in on each side by an inset that Screen derives
		// from 5/320 for width and 5/480 for height.
		float distance = 5f;
		int left = (int)getPoint2D().getX() + (int)Screen.valueToScreenWidth(distance/320f);
		int top = (int)getPoint2D().getY() + (int)Screen.valueToScreenHeight(distance/480f);
		int right = (int)getPoint2D().getX() + getWidth()
				- (int)Screen.valueToScreenWidth(distance/320f);
		int bottom = (int)getPoint2D().getY() + getHeight() 
				- (int)Screen.valueToScreenHeight(distance/480f);
		// The same Rect is refilled on every call, so a caller that keeps the result sees it
		// change on the next call.
		rect.set(left, top, right, bottom);
		return rect;
	}

	@Override
	public Collision getCollision() {
		return collision;
	}
}
