/*
 * Adds a shared gravity vector to the velocity of each registered object on every update, scaled
 * by the milliseconds elapsed since the previous update. Time spent disabled is subtracted using
 * the base class's stopped-time total, so resuming after a pause does not produce one large
 * velocity jump.
 */
package managers;

import evtanex.Vector2D;

import interfaces.GameObject;
import interfaces.Gravitable;

public class GravitableManager extends Manager<Gravitable>{
	private Vector2D vector2d = new Vector2D();
	private long actualTime, deltaTime, lastTime = System.currentTimeMillis();
	
	@Override
	public void updateManager() {
		actualTime = System.currentTimeMillis()-getStopedTimeMillis();
	    deltaTime = actualTime - lastTime;
	    for(int i=0;i<gameObjectlist.size();i++){
	    	Gravitable gravitable = gameObjectlist.get(i);
			Vector2D gravitableVector2d = gravitable.getVector2D();
			if(gravitable.isVerticalGravity()){
				// With a gravity Y of 200 and 50 ms elapsed, the Y velocity grows by 10.
				gravitableVector2d.incrementY(vector2d.getY()*deltaTime*0.001f);
			}
			if(gravitable.isHorizontalGravity()){
				gravitableVector2d.incrementX(vector2d.getX()*deltaTime*0.001f);
			}
		}
		lastTime = actualTime;
	}
	
	public Vector2D getVector2D() {
		return vector2d;
	}

	public void setVector2D(Vector2D vector2d) {
		this.vector2d = vector2d;
	}
	
	@Override
	protected boolean isMyInstance(GameObject gameObject) {
		return (gameObject instanceof Gravitable);
	}

	@Override
	protected Gravitable getMyInstance(GameObject gameObject) {
		return (Gravitable)gameObject;
	}
}
