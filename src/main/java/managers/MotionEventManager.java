/*
 * Drains the shared motion event queue on each update, offering each event to registered
 * touchables from the last added back to the first. The first one that claims an event stops the
 * search. Each event is removed whether or not anything claims it.
 */
package managers;

import interfaces.GameObject;
import interfaces.Touchable;

import mainloop.MotionEventQueue;

public class MotionEventManager extends Manager<Touchable>{
	private MotionEventQueue motionEventQueue = MotionEventQueue.getInstance();
	
	@Override
	public void updateManager() {
		while(!motionEventQueue.isEmpty()){
			for(int i=gameObjectlist.size()-1;i>=0;i--){
				if(gameObjectlist.get(i).getTouch().isMyMotionEvent(motionEventQueue.getFirst())){
					break;	
				}
			}
			motionEventQueue.removeFirst();
		}
	}
	
	@Override
	protected boolean isMyInstance(GameObject gameObject) {
		return (gameObject instanceof Touchable);
	}

	@Override
	protected Touchable getMyInstance(GameObject gameObject) {
		return (Touchable)gameObject;
	}
}
