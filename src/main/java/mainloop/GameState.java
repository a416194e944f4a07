package mainloop;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;

import interfaces.Drawable;
import interfaces.GameObject;

import java.util.ArrayList;

import managers.Manager;

/**
 * One screen of the game, stacked by GameStateMachine and driven by MainLoopView: its managers
 * run on every update and its Drawable objects are drawn on every frame.
 */
public abstract class GameState {

	private int id;
	private Context context;
	private Resources resources;
	private int stateBackground;
	private boolean initialized;
	private ArrayList<Manager<?>> managerList;
	private ArrayList<Drawable> drawableList;
	
	public GameState(int id, Context context, Resources resources){
		this.id = id;
		this.context = context;
		this.resources = resources;
		initialized = false;
		managerList = new ArrayList<Manager<?>>();
		drawableList = new ArrayList<Drawable>();
	}
	
	protected abstract void onInit();
	protected abstract void onResume();
	public abstract void onExit();
	
	/**
	 * MainLoopView calls this each time the state comes back on top; only the first call runs
	 * onInit.
	 */
	public void startState(){
		if (!initialized){
			onInit();
			initialized = true;
		}
	}
	
	/**
	 * Disabled managers leave the stopped time out, so nothing jumps on resumeState.
	 */
	public void stopState(){
		onExit();
		for (Manager<?> manager : managerList){
			manager.setEnable(false);
		}
	}
	
	/**
	 * The managers are enabled before onResume, so a state may hold some of them again there.
	 */
	public void resumeState(){
		for (Manager<?> manager : managerList){
			manager.setEnable(true);
		}
		onResume();
	}
	
	public void update(){
		for (int i = 0; i < managerList.size(); i++){
			managerList.get(i).update();
		}
		updateGameState();
	}
	
	/**
	 * GameStateMachine calls this once the state has left the stack for good, after its onExit; a
	 * state releases what it owns here. Does nothing unless a state overrides it.
	 */
	protected void onDestroy(){
	}
	
	/**
	 * Runs after the managers on every update; does nothing unless a state overrides it.
	 */
	public void updateGameState(){
	}
	
	public void drawCanvas(Canvas canvas){
		canvas.drawColor(stateBackground);
		for (int i = 0; i < drawableList.size(); i++){
			drawableList.get(i).draw(canvas);
		}
	}
	
	public void addManager(Manager<?> manager){
		managerList.add(manager);
	}
	
	/**
	 * Every manager is offered the object and keeps it only when it is of its type.
	 */
	public void addGameObject(GameObject gameObject){
		for (Manager<?> manager : managerList){
			manager.addGameObject(gameObject);
		}
		if (gameObject instanceof Drawable){
			drawableList.add((Drawable) gameObject);
		}
	}
	
	public void setStateBackground(int color){
		stateBackground = color;
	}
	
	/**
	 * @return true when the state handled back itself
	 */
	public boolean onBackPressed(){
		return false;
	}
	
	public Context getContext(){
		return context;
	}
	
	public Resources getResources(){
		return resources;
	}
}
