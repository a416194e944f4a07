/*
 * Moves each registered object that reports itself as moving by its velocity times the seconds
 * elapsed since the previous update, leaving out time spent disabled.
 */
package managers;

import evtanex.Point2D;
import evtanex.Vector2D;

import interfaces.GameObject;
import interfaces.Steerable;

public class SteerableManager extends Manager<Steerable>{
	private long actualTime, deltaTime, lastTime = System.currentTimeMillis();
	
	@Override
	public void updateManager() {
		actualTime = System.currentTimeMillis()-getStopedTimeMillis();
		deltaTime = actualTime - lastTime;
		for(int i=0;i<gameObjectlist.size();i++){
			Steerable steerable = gameObjectlist.get(i);
			if(steerable.isMoving()){
				Point2D point2d = steerable.getPoint2D();
				Vector2D vector2d = steerable.getVector2D();
				// A velocity X of 120 over 250 ms adds 30 to X; the 0.001 factor turns
				// milliseconds into seconds.
				point2d.incrementX(vector2d.getX() * deltaTime * 0.001f);
		    	point2d.incrementY(vector2d.getY() * deltaTime * 0.001f);
			}
		}
		lastTime = actualTime;
	}
	
	@Override
	protected boolean isMyInstance(GameObject gameObject) {
		return (gameObject instanceof Steerable);
	}

	@Override
	protected Steerable getMyInstance(GameObject gameObject) {
		return (Steerable)gameObject;
	}
}
