/*
 * Holds one shared list of touch events for the current frame. The loop thread fills it from the
 * activity's buffer and empties it after each frame.
 */
package mainloop;

import android.view.MotionEvent;

import java.util.ArrayList;

public class MotionEventQueue {

	private static MotionEventQueue instance = null;
	private ArrayList<MotionEvent> motionEventList;
	
	public static MotionEventQueue getInstance(){
		if (instance == null){
			instance = new MotionEventQueue ();
		}
		return instance;
	}
	
	private MotionEventQueue (){
		motionEventList = new ArrayList<MotionEvent>();	
	}
	
	public void add(MotionEvent motionEvent){
		motionEventList.add(motionEvent);
	}
	
	/**
	 * Appends the events in order and keeps their references; the caller clears its own list.
	 */
	public void addList(ArrayList<MotionEvent> motionEventList){
		for (int i = 0; i<motionEventList.size(); i++) {
			this.motionEventList.add(motionEventList.get(i));
		}
	}
	
	/**
	 * Throws IndexOutOfBoundsException on an empty list, so check isEmpty first.
	 */
	public MotionEvent getFirst(){
		return motionEventList.get(0);
	}
	
	public void removeFirst(){
		motionEventList.remove(0);
	}
	
	public void clear(){
		motionEventList.clear();
	}
	
	public boolean isEmpty(){
		return motionEventList.isEmpty();
	}
}
