/*
 * Runs the pre-race countdown: it shows the race strip, the player car, a hint image and a
 * multi-row countdown sprite, and it plays a countdown sound at the saved volume. initAudio loads
 * the settings, starts the sound and arms a TimeControl with WAIT_FIRST_TIME. Each timeOut
 * advances the sprite one row and re-arms the timer with WAIT_LOOP_TIME until the last row is
 * reached. The race begins when the sound finishes: onCompletion hands the state machine a new
 * GameView through popAddState. The player is paused on exit, restarted with a reloaded volume on
 * resume, and released on destroy.
 */
package view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.Log;

import evtanex.Image;

import mainloop.GameState;
import mainloop.GameStateMachine;

import managers.UpdatableManager;

import model.MoveCar;
import model.Settings;
import model.dao.DAOException;
import model.dao.SettingsDAO;

import project.superracing.R;

import util.Constants;
import util.Language;
import util.PositionEditor;
import util.Screen;
import util.TimeControl;

public class CountdownView extends GameState implements TimeControl.TimeControlListner, MediaPlayer.OnCompletionListener {

	public static final int ID = 8;
	/**
	 * Delay handed to TimeControl.waitTime before the first sprite step.
	 */
	private static final int WAIT_FIRST_TIME = 250;
	/**
	 * Delay between each later sprite step.
	 */
	private static final int WAIT_LOOP_TIME = 700;
	private UpdatableManager updatableManager;
	private Image imageCountdown;
	private Image imageStrip;
	private Image imageHintSideTap;
	private TimeControl timeControlSprite;
	private MediaPlayer mediaCountdown;
	private MoveCar playerCar;
	private PositionEditor positionEditor;
	
	public CountdownView(Context context, Resources resources) {
		super(ID, context, resources);
	}

	@Override
	protected void onInit() {
		setStateBackground(Color.rgb(181, 195, 181));

		positionEditor = new PositionEditor(getContext());
		
		initManagers();
		initGameObjects();
		positionGameObjects();
		initAudio();

	}
	
	@Override
	protected void onResume() {
		// Reloads the volume on resume, so a setting changed while this state was paused takes
		// effect.
		setVolume();
		if(mediaCountdown!= null){
			mediaCountdown.start();        
		}
	}

	@Override
	public void onExit() { 
		if(mediaCountdown!= null){
			// Only pauses, so onResume can call start again. The release in onDestroy is final.
			mediaCountdown.pause(); 
		}
	}

	@Override
	protected void onDestroy() {
		if(mediaCountdown!= null){
			mediaCountdown.release();
		}
	}
	
	private void initManagers(){
		updatableManager = new UpdatableManager();
		addManager(updatableManager);
	}
	
	private void initGameObjects(){
		if (Language.ispt_BR()) {
			imageCountdown = new Image(getResources(), R.drawable.game_countdown_pt_br, 5, 1);
			imageHintSideTap = new Image(getResources(), R.drawable.hint_side_tap_pt_br);
		} else {
			imageCountdown = new Image(getResources(), R.drawable.game_countdown, 5, 1);
			imageHintSideTap = new Image(getResources(), R.drawable.hint_side_tap);
		}
		
		// Strip drawn behind the car, which is placed on it along the bottom edge.
		imageStrip = new Image(getResources(), R.drawable.game_race_strip, 3, 1);
		playerCar = new MoveCar(getResources(), R.drawable.game_car);
		timeControlSprite = new TimeControl();
		// Timer callbacks arrive in timeOut on this object.
		timeControlSprite.setTimeControlListner(this);
		
		addGameObject(imageStrip);
		addGameObject(imageCountdown);
		addGameObject(imageHintSideTap);
		addGameObject(playerCar);
		addGameObject(timeControlSprite);
	}
	
	private void positionGameObjects(){
		// The strip is first centered, then centered horizontally and pushed to the bottom with a
		// zero margin, so it ends up bottom-centered.
		positionEditor.center(imageStrip);
		positionEditor.centerHorizontal(imageStrip);
		positionEditor.marginBottom(imageStrip, 0f); 
		
		positionEditor.centerHorizontal(playerCar);
		positionEditor.marginBottom(playerCar, 0f);
		
		positionEditor.center(imageCountdown);
		positionEditor.centerHorizontal(imageHintSideTap);
		positionEditor.marginTop(imageStrip, imageHintSideTap, Screen.valueToScreenHeight(0.020833334f));

	}
	
	private void initAudio() {
		try {
			// If loading the settings throws, the player is never created and the timer is never
			// armed. mediaCountdown then stays null, which the checks in onResume, onExit and
			// onDestroy account for.
			Settings settings = SettingsDAO.getInstance().load();
			mediaCountdown = MediaPlayer.create(getContext(), R.raw.countdown);
			// The completion callback is what moves the game on to GameView.
			mediaCountdown.setOnCompletionListener(this);
			mediaCountdown.setVolume(settings.getVolume(), settings.getVolume());
			mediaCountdown.start();
			// Armed right after start, so the first sprite step is timed from the start of the
			// sound.
			timeControlSprite.waitTime(WAIT_FIRST_TIME);
		} catch (DAOException e) {
			Log.d(Constants.LOG_DEBUG, "Error: " + e.getMessage());
		}
	}
	
	private void setVolume() {
		try {
			Settings settings = SettingsDAO.getInstance().load();
			if (mediaCountdown != null) {
				mediaCountdown.setVolume(settings.getVolume(), settings.getVolume());
			}
		} catch (DAOException e) {
			Log.d(Constants.LOG_DEBUG, "Error: " + e.getMessage());
		}
	}
	
	@Override
	public void timeOut(TimeControl timeControl) {
		// Reacts only to this state's own timer.
		if(timeControl.equals(timeControlSprite)){
			imageCountdown.incrementRow();
			
			// Re-arms only while the new row is below the last row, so once the last row is shown
			// the timer stops and the sprite holds on that frame.
			if (imageCountdown.getActualRow()<imageCountdown.getSpriteRows()-1) {
				timeControlSprite.waitTime(WAIT_LOOP_TIME);
			}
			
		}
		
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if(mp.equals(mediaCountdown)){
			// Switches only for this state's own player, so the countdown is replaced by a fresh
			// GameView.
			GameStateMachine.getInstance().popAddState(new GameView(getContext(), getResources()));
		}
	}

}
