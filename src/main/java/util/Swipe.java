/*
 * Touch area that records one horizontal swipe. A press inside the area, or a finger sliding into
 * it, marks the start, and the next release anywhere marks the end and stores end x minus start x.
 * The down flag links the two steps, so a release with no recorded start is not claimed.
 * setCallListener is set false on each start and true on each release.
 */
package util;

import android.view.MotionEvent;

import evtanex.Point2D;
import evtanex.TouchArea;

public class Swipe extends TouchArea {
	
	//******************************************************************
	//******************************************************************
	//*********************         Attributes         *****************
	//******************************************************************
	//******************************************************************
	
	private Point2D start;
	private Point2D end;
	/**
	 * Negative when the finger moved left and positive when it moved right. It is updated only on
	 * release and keeps the previous swipe's value until then.
	 */
	private float deltaHorizontal;
	
	private boolean down;
	
	//******************************************************************
	//******************************************************************
	//*********************      Constructors          *****************
	//******************************************************************
	//******************************************************************	
	
	public Swipe(int width, int height) {
		super(width, height);
		start = new Point2D();
		end = new Point2D();
		down = false;
	}

	//******************************************************************
	//******************************************************************
	//**********************        Methods          *******************
	//******************************************************************
	//******************************************************************
	
	@Override
	public boolean isMyMotionEvent(MotionEvent event) {
		// Returns false for a press outside the area, for moves after the start is recorded, and
		// for a release without a start.
		boolean myMotionEvent = true;

		// Down
		if (event.getAction() == MotionEvent.ACTION_DOWN && intersect(event)) {
			makeActionDown( event.getX(), event.getY() );
		}
		
		//Move
		else if (event.getAction() == MotionEvent.ACTION_MOVE && intersect(event) && !down) {
			makeActionDown( event.getX(), event.getY() );
		}

		// Up
		else if (event.getAction() == MotionEvent.ACTION_UP && down) {
			makeActionUp( event.getX(), event.getY() );
		} else {
			myMotionEvent = false;
		}

		return myMotionEvent;
	}
	
	public float getDeltaHorizontal() {
		return deltaHorizontal;
	}

	private void makeActionDown(float x, float y) {
		setCallListener(false);
		start.setPosition(x, y);
		down = true;
	}

	private void makeActionUp(float x, float y) {
		setCallListener(true);
		end.setPosition(x, y);
		// Example: start x 600 and end x 250 give -350, a leftward swipe.
		deltaHorizontal = end.getX() - start.getX();
		down = false;
	}

}
