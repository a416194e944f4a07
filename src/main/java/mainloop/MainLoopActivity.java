/*
 * Runs a game on a background thread. Each frame starts a newly pushed state, moves touch events
 * buffered by the UI thread into the shared MotionEventQueue, then updates and draws the current
 * state and empties the queue. The activity's lifecycle methods start and join that thread and
 * pause or resume the state.
 */
package mainloop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;

import util.Constants;
import util.Screen;

public abstract class MainLoopActivity extends Activity {

	
	/**
	 * Runs one frame per loop pass, as fast as it can, until stop is set.
	 */
	private class LoopThread extends Thread{
		private long initialTime, finalTime,deltaTime;
		private Canvas canvas;
		private SurfaceHolder surfaceHolder;
		
		@SuppressLint("NewApi")
		@Override
		public void run() {
			surfaceHolder = mainLoopView.getHolder();
			// busy-wait until the surface is ready, or the loop is stopped before it is
			while (!stop && !surfaceHolder.getSurface().isValid());
			while (!stop){
				initialTime = System.currentTimeMillis();
			
				try{
					canvas = null;
					// lockCanvas can return null; in that case the state is still updated and only
					// drawing is skipped.
					canvas = surfaceHolder.lockCanvas();
					synchronized (surfaceHolder){
						// Runs first, so a state pushed during the last frame is started before it
						// receives events or updates.
						mainLoopView.updateState();
						// This lock is shared with onTouchEvent on the UI thread. Clearing the
						// list here keeps events from being forwarded twice.
						synchronized (motionEventList) {
							motionEventQueue.addList(motionEventList);
							motionEventList.clear();
						}
						mainLoopView.update();
						if (canvas != null){
							mainLoopView.drawCanvas(canvas);
						}
					}
				}finally{
					if (canvas != null){
						surfaceHolder.unlockCanvasAndPost(canvas);
					}

				}
				// Cleared after the canvas is posted, so each frame's events are visible only
				// during that frame's update.
				motionEventQueue.clear();
				finalTime = System.currentTimeMillis();
				deltaTime = finalTime - initialTime;
			}
		}
	}
	
	private final static boolean SHOW_LOOP_TIME =false;
	
	private ArrayList<MotionEvent> motionEventList;
	
	/**
	 * Written by the UI thread and read by the loop thread; volatile makes each change visible to
	 * the other thread.
	 */
	private volatile Boolean stop;
	private MotionEventQueue motionEventQueue;
	private MainLoopView mainLoopView;
	private GameStateMachine gameStateMachine;
	private LoopThread loopThread;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		fullScreen();
		Screen.initScreen(this);		
		gameStateMachine = GameStateMachine.getInstance();
		motionEventList = new ArrayList<MotionEvent>();
		motionEventQueue = MotionEventQueue.getInstance();
		mainLoopView = new MainLoopView(this);
		setContentView(mainLoopView);
		
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
		);
		
		mainLoopView.setWillNotDraw(false);
		
		// Set so that the runMainLoop call below passes its guard and starts the thread.
		stop = true;
		initialize();
		runMainLoop();
	}
	
	/**
	 * requestWindowFeature works only before content is set, which is why onCreate calls this
	 * before setContentView.
	 */
	private void fullScreen(){
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		synchronized (motionEventList) {
			// A copy, since the framework recycles the event once it is dispatched.
			motionEventList.add(MotionEvent.obtain(event));
		}
		return super.onTouchEvent(event);
	}
	
	
	private void runMainLoop(){
		// Prevents a second thread. After onCreate, stop is false, so the onResume that follows
		// starts nothing.
		if (stop){
			stop = false;
			loopThread = new LoopThread();
			loopThread.start();
		}
	}
	
	private void stopMainLoop(){
		if (loopThread!=null){
			stop = true;
			try {
				loopThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}	
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		runMainLoop();
		mainLoopView.resume();
		Log.d(Constants.LOG_DEBUG,"onResume");
	}
	
	@Override
	protected void onStop() {
		// The loop is joined before the state is stopped, so stopState never overlaps a frame.
		stopMainLoop();
		mainLoopView.stop();
		super.onStop();
		Log.d(Constants.LOG_DEBUG,"onStop");
	}
	
	@Override
	protected void onPause() {
		stopMainLoop();
		mainLoopView.stop();
		super.onPause();
		Log.d(Constants.LOG_DEBUG,"onPause");	
	}
	
	@Override
	public void onBackPressed() {
		// The state handles back first. Otherwise back pops a state, and the activity finishes
		// only when one state is left.
		if (!mainLoopView.onBackPressed()){
			if (gameStateMachine.size() > 1){
				gameStateMachine.popState();
			}else {
				stopMainLoop();
				mainLoopView.stop();
				super.onBackPressed();
			}
		}

		Log.d(Constants.LOG_DEBUG,"onBackPressed");
	}
	
	protected abstract void initialize();
}
