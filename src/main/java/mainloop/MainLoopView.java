/*
 * Hosts the drawing surface and tracks the state machine's top state for the loop thread. It
 * forwards frame, pause and back calls to whichever state it last saw. A change of top state is
 * found by comparison and triggers startState.
 */
package mainloop;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

public class MainLoopView extends RelativeLayout{
	
	/**
	 * Its surface callbacks are empty; the loop thread waits on Surface.isValid instead.
	 */
	public class  MainLoopSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
		
		public MainLoopSurfaceView(Context context){
			super(context);	
			getHolder().addCallback(this);
		}
        
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			
		}
		
		public void surfaceCreated(SurfaceHolder holder) {
			
		}


		public void surfaceDestroyed(SurfaceHolder holder) {
		
		}
		
	}

	private MotionEventQueue motionEventQueue;
	private GameStateMachine gameStateMachine;
	private MainLoopSurfaceView mainLoopSurfaceView;

	private GameState gameState = null;

	public MainLoopView(Context context) {
		super(context);
		gameStateMachine = GameStateMachine.getInstance();
		motionEventQueue = MotionEventQueue.getInstance();
		mainLoopSurfaceView = new MainLoopSurfaceView(context);
		addView(mainLoopSurfaceView);
	}
	
	public void addMotionEvent(MotionEvent motionEvent){
		motionEventQueue.add(motionEvent);
	}

	public void setGameState(GameState gameState) {
		this.gameState = gameState;
	}
	
	/**
	 * Returns the holder of the child SurfaceView, which the loop thread uses to lock canvases.
	 */
	public SurfaceHolder getHolder(){
		return mainLoopSurfaceView.getHolder();
	}
	
	public void updateState() {
		GameState state = gameStateMachine.topState();
		if (state != null){
			// After a pop, the exposed state gets resumeState from the machine and then startState
			// here on the next frame.
			if (!state.equals(gameState)){
				gameState = state;
				gameState.startState();
			}
		}
	}
	
	public void resume() {
		if (gameState != null){
			gameState.resumeState();
		}
	}
	
	public void stop() {
		if (gameState != null){
			gameState.stopState();
		}	
	}
	
	public void drawCanvas(Canvas canvas){
		if (gameState != null){
			gameState.drawCanvas(canvas);
		}	
	}
	
	public void update(){
		if (gameState != null){
			gameState.update();
		}	
	}	

	/**
	 * With no state yet, this returns false so the activity handles back itself.
	 */
	public boolean onBackPressed(){
		return (gameState != null) ? gameState.onBackPressed(): false;
	}
	
}
