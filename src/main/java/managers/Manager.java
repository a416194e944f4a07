/*
 * Base for the managers. It keeps a list of objects of one kind, picked out of incoming game
 * objects by the subclass checks, and runs the subclass update step only while enabled. It also
 * totals the time spent disabled, so time-based subclasses can leave that span out of their
 * elapsed time.
 */
package managers;

import interfaces.GameObject;
import interfaces.Updatable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class Manager<O> implements Updatable{
	private boolean enable = true;
	private long stopedTime = 0, initStopTime = 0;
	protected ArrayList<O> gameObjectlist = new ArrayList<O>();
	/**
	 * A read-only view over the same list, so callers see later additions and removals but cannot
	 * change the list themselves.
	 */
	protected List<O> safeGameObjectList = Collections.unmodifiableList(gameObjectlist);
	
	public void addGameObject(GameObject gameObject){
		if(isMyInstance(gameObject)){
			O object = getMyInstance(gameObject);
			gameObjectlist.add(object);
		}
	}
	
	public void removeGameObject(GameObject gameObject){
		if(isMyInstance(gameObject)){
			O object = getMyInstance(gameObject);
			gameObjectlist.remove(object);
		}
	}
	
	public void update(){
		if(enable){
			updateManager();
		}
	}
	
	protected abstract boolean isMyInstance(GameObject gameObject);
	protected abstract O getMyInstance(GameObject gameObject);
	protected abstract void updateManager();
	
	public List<O> getGameObjectList() {
		return safeGameObjectList;
	}
	
	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		// Disabling at 1000 ms and enabling at 4000 ms adds 3000 to stopedTime. A call that does
		// not change the state counts no time.
		if(!enable && this.enable){
			this.initStopTime = System.currentTimeMillis();
		}else if(enable && !this.enable){
			this.stopedTime += (System.currentTimeMillis()-this.initStopTime);
			this.initStopTime = System.currentTimeMillis();
		}
		this.enable = enable;
	}

	public long getStopedTimeMillis() {
		return stopedTime;
	}
}
