/*
 * A player car that steps between three fixed lanes in X and also takes part in steering and
 * collision checks. The lane X values come from an origin once setOriginPointX runs; until then
 * all three are zero. Each lane change writes the chosen lane's X straight into the image point.
 */
package model;

import android.content.res.Resources;
import android.graphics.Rect;

import evtanex.Image;
import evtanex.Vector2D;
import evtanex.collision.WallCollision;

import interfaces.Collision;
import interfaces.Collisionable;
import interfaces.Steerable;

import util.Screen;

public class MoveCar extends Image implements Steerable, Collisionable{
	private Rect rect = new Rect();
	private int[] positionX = new int[3];
	private Vector2D vector2d = new Vector2D();
	private Collision collision = new WallCollision(this);
	/**
	 * The car starts in the middle lane, index 1.
	 */
	private int indicePosition = 1, space = 5; 
	
	public MoveCar(Resources resources, int id) {
		this(resources, id, 0f, 0f);
	}
	
	public MoveCar(Resources resources, int id, float x, float y) {
		super(resources, id, x, y);
	}

	public void setOriginPointX(int pointX){
		positionX[0] = pointX; // position 1
		// With an origin of 10, a width of 60 and a gap of 5, the lanes sit at 10, 75 and 140.
		positionX[1] = positionX[0] + getWidth() + space; // position 2
		positionX[2] = positionX[1] + getWidth() + space; // position 3		
		updatePositionX();
	}
	public void incrementPosition(){
		// The index stays within 0 to 2; a step past an edge leaves the lane unchanged but still
		// rewrites X.
		if(indicePosition < 2){
			indicePosition++;
		}
		updatePositionX();
	}
	
	public void decrementPosition(){
		if(indicePosition > 0){
			indicePosition--;
		}
		updatePositionX();
	}

	@Override
	public boolean isMoving() {
		return (vector2d.getX()!=0f || vector2d.getY()!=0f);
	}

	@Override
	public Vector2D getVector2D() {
		return vector2d;
	}
	
	private void updatePositionX(){
		getPoint2D().setX(positionX[indicePosition]);
	}
	
	@Override
	public Rect getRect() {
		// The hit box uses the same inset rule as the enemy cars and is refilled into one shared
		// Rect on each call.
		float distance = 5f;
		int left = (int)getPoint2D().getX() + (int)Screen.valueToScreenWidth(distance/320f);
		int top = (int)getPoint2D().getY() + (int)Screen.valueToScreenHeight(distance/480f);
		int right = (int)getPoint2D().getX() + getWidth()
				- (int)Screen.valueToScreenWidth(distance/320f);
		int bottom = (int)getPoint2D().getY() + getHeight() 
				- (int)Screen.valueToScreenHeight(distance/480f);
		rect.set(left, top, right, bottom);
		return rect;
	}
	
	@Override
	public Collision getCollision() {
		return collision;
	}	
}
