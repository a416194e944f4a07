/*
 * Finds overlapping pairs among registered collisionable objects on each update and reports every
 * pair to a single optional listener. Only objects that report themselves as moving start a check.
 * Each one is tested against every other entry, so two moving objects that overlap produce two
 * callbacks, one in each order.
 */
package managers;

import interfaces.Collisionable;
import interfaces.GameObject;

public class CollisionManager extends Manager<Collisionable>{
	private CollisionListener collisionListener;
	
	public interface CollisionListener{
		public void onCollisionOcurred(Collisionable o1, Collisionable o2);
	}
	
	@Override
	public void updateManager() {
		for(int i=0;i<gameObjectlist.size();i++){
			Collisionable c1 = gameObjectlist.get(i);
			if(c1.isMoving()){
				for(int j=0;j<gameObjectlist.size();j++){
					Collisionable c2 = gameObjectlist.get(j);
					// The equals check keeps an object from being reported against itself.
					if(!c1.equals(c2) && c1.getRect().intersect(c2.getRect())){
						notifyListener(c1,c2);
					}
				}
			}
		}
	}
	
	private void notifyListener(Collisionable c1, Collisionable c2){
		if(collisionListener!=null){
			collisionListener.onCollisionOcurred(c1, c2);
		}
	}
		
	public void setCollisionListener(CollisionListener collisionListener) {
		this.collisionListener = collisionListener;
	}
	
	@Override
	protected boolean isMyInstance(GameObject gameObject) {
		return (gameObject instanceof Collisionable);
	}

	@Override
	protected Collisionable getMyInstance(GameObject gameObject) {
		return (Collisionable)gameObject;
	}
}
