package managers;

import interfaces.GameObject;
import interfaces.Updatable;

/**
 * Calls update() on each listed object once per tick, in the order they were added.
 */
public class UpdatableManager extends Manager<Updatable>{
	
	@Override
	public void updateManager() {
		for(int i=0;i<gameObjectlist.size();i++){
			gameObjectlist.get(i).update();
		}
	}
	
	@Override
	protected boolean isMyInstance(GameObject gameObject) {
		return (gameObject instanceof Updatable);
	}

	@Override
	protected Updatable getMyInstance(GameObject gameObject) {
		return (Updatable)gameObject;
	}
}
