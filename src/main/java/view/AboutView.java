/*
 * Shows two information pages, one at a time, with a home button and a full-screen swipe area, and
 * can drive an optional shared background MediaPlayer. onInit builds the motion-event manager,
 * creates the page images, the swipe area and the button, then positions them. Touches come back
 * through onTouchEvent: the home button pops this state, and a horizontal swipe past a threshold
 * moves to the neighbouring page, wrapping at both ends. The player is started on init and resume
 * if it is not already playing, and paused on exit.
 */
package view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.MotionEvent;

import evtanex.Button;
import evtanex.Image;
import evtanex.Touch;

import interfaces.Touchable;

import mainloop.GameState;
import mainloop.GameStateMachine;

import managers.MotionEventManager;

import project.superracing.R;

import util.Constants;
import util.Language;
import util.PositionEditor;
import util.Screen;
import util.Swipe;

public class AboutView extends GameState implements Touch.Touchlistener {

	private static final int ID = 6;
	private MotionEventManager motionEventManager;
	private Button buttonHome;
	private Swipe touchSwipeArea;
	private Image[] imagePage;
	/**
	 * Index into imagePage of the one visible page; onTouchEvent keeps it within 0 to
	 * imagePage.length - 1.
	 */
	private int pageIndex;
	/**
	 * Null when built through the two-argument constructor; every use checks for null first.
	 */
	private MediaPlayer mediaPlayer;
	private PositionEditor positionEditor;
	
	
	
	public AboutView(Context context, Resources res, MediaPlayer mediaPlayer) {
		super(ID, context, res);
		this.mediaPlayer = mediaPlayer;
	}
	
	public AboutView(Context context, Resources res) {
		// Passes a null player, so playSound and onExit skip all playback.
		this(context, res, null);
	}
	
	@Override
	protected void onInit() {
		playSound();
		
		setStateBackground(Color.rgb(181, 195, 181));
		
		// Must exist before positionGameObjects runs, which is why it is created ahead of the init
		// calls.
		positionEditor = new PositionEditor(getContext());
		
		initManagers();
		initGameObjects();
		positionGameObjects();
	}

	@Override
	protected void onResume() {
		playSound();
	}
	
	@Override
	public void onExit() {
		if (mediaPlayer != null) {
			mediaPlayer.pause();
		}
	}
	
	private void initManagers(){
		motionEventManager = new MotionEventManager();
		addManager(motionEventManager);
	}

	private void initGameObjects(){
		buttonHome = new Button(getResources(), R.drawable.home_button);
		buttonHome.getTouch().setTouchlistener(this);
		buttonHome.setFakeArea(Screen.valueToScreenWidth(0.03125f));
		
		// Sized to the whole screen so a swipe anywhere reaches this listener.
		touchSwipeArea = new Swipe(Screen.width, Screen.height);
		touchSwipeArea.getTouch().setTouchlistener(this);
		
		initImagePages();
		
		addGameObject(touchSwipeArea);
		addGameObject(buttonHome);
	}
	
	private void positionGameObjects(){
		
		positionEditor.marginBottom(buttonHome, Screen.valueToScreenHeight(0.041666668f));
		positionEditor.marginRight(buttonHome, Screen.valueToScreenWidth(0.0625f));

		for (Image image: imagePage) {
			positionEditor.center(image);
		}

	}

	@Override
	public void onTouchEvent(Touchable touchable, MotionEvent event) {
		if(touchable.equals(buttonHome)){
			Log.d(Constants.LOG_DEBUG, "About-buttonHome");
			GameStateMachine.getInstance().popState();
		} else if (touchable.equals(touchSwipeArea)) {
			Log.d(Constants.LOG_DEBUG, "About-touchSwipeArea");
			
			// Only swipes longer than the threshold change the page
			if (Math.abs(touchSwipeArea.getDeltaHorizontal()) > Screen.valueToScreenWidth(0.03125f)) {
				// A positive horizontal delta steps back one page and a negative one steps
				// forward.
				if (touchSwipeArea.getDeltaHorizontal() > 0) {
					pageIndex--;
				} else {
					pageIndex++;
				}

				// Adding the length first keeps the left operand non-negative, because Java's %
				// keeps the sign of the dividend: with two pages, 0 - 1 = -1 gives (-1 + 2) % 2 =
				// 1, and 1 + 1 = 2 gives (2 + 2) % 2 = 0.
				pageIndex = (pageIndex + imagePage.length) % imagePage.length;
				
				// Hiding every page before showing the chosen one leaves exactly one page visible.
				for (Image image: imagePage) {
					image.setVisible(false);
				}
				
				imagePage[pageIndex].setVisible(true);
			
			}
		}
		
	}
	
	private void initImagePages() {
		pageIndex = 0;

		// Two pages; Language.ispt_BR picks the pt_BR drawable for each of them.
		imagePage = new Image[2];
		
		if(Language.ispt_BR()){
			imagePage[0] = new Image(getResources(), R.drawable.about_text_pt_br);
			imagePage[1] = new Image(getResources(), R.drawable.authors_text_pt_br);
		} else {
			imagePage[0] = new Image(getResources(), R.drawable.about_text);
			imagePage[1] = new Image(getResources(), R.drawable.authors_text);
		}
		
		// Every page starts hidden and is registered, then only page 0 is shown.
		for (Image image: imagePage) {
			image.setVisible(false);
			addGameObject(image);
		}
		
		imagePage[pageIndex].setVisible(true);
		
	}
	
	private void playSound() {
		// Calls start only when the player is idle, so init and resume do not restart a track that
		// is already playing.
		if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
			mediaPlayer.start();
		}
	}
	
}
