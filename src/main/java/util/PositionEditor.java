/*
 * Moves Positionable items by writing the x or y of their Point2D, relative either to the full
 * screen or to another item's box. The screen's pixel size is read once at construction.
 * Coordinates grow right and down, so a smaller y is higher on screen. Each method sets one or
 * both axes and leaves the rest untouched, so callers combine a horizontal and a vertical call to
 * place an item fully. Nothing clamps the results, so large margins can push items off screen.
 */
package util;

import android.content.Context;
import android.util.DisplayMetrics;

import interfaces.Positionable;

public class PositionEditor {

	private int width;
	private int height;
	
	//******************************************************************
	//******************************************************************
	//*********************      Constructors          *****************
	//******************************************************************
	//******************************************************************	
	
	public PositionEditor(Context context) {
		// Captured once, so this instance keeps these sizes for its whole life.
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		width = metrics.widthPixels;
		height = metrics.heightPixels;
	}
	
	//******************************************************************
	//******************************************************************
	//***********************     Methods            *******************
	//******************************************************************
	//******************************************************************	
	
	public void center(Positionable p) {
		centerHorizontal(p);
		centerVertical(p);
	}
	
	public void center(Positionable refference, Positionable toCenter) {
		// Example: a reference at (100, 50) sized 200x100 has its center at (200, 100), and a
		// 50x20 item is then placed at (175, 90).
		float refferenceCenterX = refference.getPoint2D().getX() + refference.getWidth()/2;
		float refferenceCenterY = refference.getPoint2D().getY() + refference.getHeight()/2;
		float toCenterX = refferenceCenterX - toCenter.getWidth()/2;
		float toCenterY = refferenceCenterY - toCenter.getHeight()/2;
		toCenter.getPoint2D().setPosition(toCenterX, toCenterY);
	}
	
	public void centerHorizontal(Positionable p) {
		// With a 1080-pixel screen and a 200-wide item, x becomes 540 - 100 = 440. width/2 is
		// integer division, so an odd screen width drops half a pixel.
		float xPosition = width/2 - p.getWidth()/2;
		p.getPoint2D().setX(xPosition);
	}
	
	public void centerVertical(Positionable p) {		
		float yPosition = height/2 - p.getHeight()/2;
		p.getPoint2D().setY(yPosition);
	}

	public void marginTop(Positionable p, float margin) {
		// The margin is used directly as y, measured from the screen's top edge.
		p.getPoint2D().setY(margin);
	}
	
	public void marginTop(Positionable refference, Positionable toPutMargin, float margin) {
		// Places the item above the reference, with its bottom edge margin pixels above the
		// reference's top. For example, reference y 500, item height 80 and margin 10 give y 410.
		float margimTopY = refference.getPoint2D().getY() - toPutMargin.getHeight() - margin;
		toPutMargin.getPoint2D().setY(margimTopY);
	}
	
	public void allignTop(Positionable refference, Positionable toAllignTop, float margin) {
		// Top edges line up, with the item pushed down by margin.
		float allignTopY = refference.getPoint2D().getY() + margin;
		toAllignTop.getPoint2D().setY(allignTopY);
	}
	
	public void marginBottom(Positionable p, float margin) {
		// The bottom edge sits margin pixels above the screen bottom: height 1920, item height 100
		// and margin 20 give y 1800.
		float marginBottomY = height - p.getHeight() - margin;
		p.getPoint2D().setY(marginBottomY);
	}
	
	public void marginBottom(Positionable refference, Positionable toPutMargin, float margin) {
		// Places the item below the reference with a gap of margin. For example, reference y 300,
		// height 50 and margin 10 give y 360.
		float marginBottomY = refference.getPoint2D().getY() + refference.getHeight() + margin;
		toPutMargin.getPoint2D().setY(marginBottomY);
	}
	
	public void allignBottom(Positionable refference, Positionable toAllignBottom, float margin) {
		// Bottom edges line up, with the item raised by margin.
		float marginBottomY = refference.getPoint2D().getY() + refference.getHeight() - toAllignBottom.getHeight() - margin;
		toAllignBottom.getPoint2D().setY(marginBottomY);
	}
	
	public void marginRight(Positionable p, float margin) {
		// The right edge sits margin pixels in from the screen's right edge.
		float marginRightX = width - p.getWidth() - margin;
		p.getPoint2D().setX(marginRightX);
	}

	public void marginRight(Positionable refference, Positionable toPutMargin, float margin) {
		// Places the item to the right of the reference, separated by a gap of margin.
		float marginRightX = refference.getPoint2D().getX() + refference.getWidth() + margin;
		toPutMargin.getPoint2D().setX(marginRightX);
	}
	
	public void allignRight(Positionable refference, Positionable toAllignRight, float margin) {
		// Right edges line up, with the item pulled left by margin.
		float allignRightX = refference.getPoint2D().getX() + refference.getWidth() - toAllignRight.getWidth() - margin;
		toAllignRight.getPoint2D().setX(allignRightX);
	}
	
	public void marginLeft(Positionable p, float margin) {
		// The margin is used directly as x, measured from the screen's left edge.
		p.getPoint2D().setX(margin);
	}

	public void marginLeft(Positionable refference, Positionable toPutMargin, float margin) {
		// Places the item left of the reference, with its right edge margin pixels left of the
		// reference's left edge.
		float marginLeftX = refference.getPoint2D().getX() - toPutMargin.getWidth() - margin;
		toPutMargin.getPoint2D().setX(marginLeftX);
	}
	
	public void allignLeft(Positionable refference, Positionable toAllignLeft, float margin) {
		// Left edges line up, with the item pushed right by margin.
		float allignLeftX = refference.getPoint2D().getX() + margin;
		toAllignLeft.getPoint2D().setX(allignLeftX);
	}
	
	//******************************************************************
	//******************************************************************
	//***********************    Getters and Setters  ******************
	//******************************************************************
	//******************************************************************
	
	public int getWidth() {
		return width;
	}
	
	public int getHeight() {
		return height;
	}
}
