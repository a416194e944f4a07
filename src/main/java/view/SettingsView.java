/*
 * Shows the settings screen with three two-row checkbox buttons for side tap, vibration and sound,
 * plus a home button that pops the state. onInit loads the stored Settings, or defaults on
 * failure, and builds the objects with each checkbox's row matching its flag. It then lays them
 * out around the sound checkbox. Each tap flips one flag in currentSettings, advances that
 * checkbox's row and saves the whole object. An optional media player from the caller is started
 * on entry and resume at the stored volume and paused in onExit.
 */
package view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;

import evtanex.Button;
import evtanex.Image;
import evtanex.Touch;

import interfaces.Touchable;

import mainloop.GameState;
import mainloop.GameStateMachine;

import managers.MotionEventManager;

import model.Settings;
import model.dao.DAOException;
import model.dao.SettingsDAO;

import project.superracing.R;

import util.Constants;
import util.Language;
import util.PositionEditor;
import util.Screen;

public class SettingsView extends GameState implements Touch.Touchlistener {

	private static final int ID = 5;

	private Image imageSettingsTitle;
	private Image imageSideCornerLeft;
	private Image imageSideCornerRight;
	private Button buttonHome;
	private Button checkBoxSideTap;
	private Button checkBoxVibration;
	private Button checkBoxSound;

	private Vibrator vibrator;

	private MediaPlayer mediaPlayer;

	/**
	 * Single in-memory copy, edited by every tap and written back whole by saveSettings.
	 */
	private Settings currentSettings;

	private MotionEventManager motionEventManager;

	private PositionEditor positionEditor;

	public SettingsView(Context context, Resources resources, MediaPlayer mediaPlayer) {
		super(ID, context, resources);
		
		this.mediaPlayer = mediaPlayer;
	}
	
	public SettingsView(Context context, Resources resources) {
		this(context, resources, null);
	}

	@Override
	protected void onInit() {
		
		playSound();
		
		setStateBackground(Color.rgb(181, 195, 181));

		// Used only for a short test buzz when vibration is switched on.
		vibrator = (Vibrator) getContext().getSystemService(
				Context.VIBRATOR_SERVICE);

		try {
			currentSettings = SettingsDAO.getInstance().load();
		} catch (DAOException e) {
			Log.d(Constants.LOG_DEBUG, e.getMessage());
			// The first-start defaults; a tap saves them.
			currentSettings = SettingsDAO.defaults();
		}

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

	/**
	 * method responsible to init all managers of this state
	 */
	private void initManagers() {
		motionEventManager = new MotionEventManager();

		addManager(motionEventManager);
	}

	/**
	 * method reponsible for initialize all gameObjects of this state
	 */
	private void initGameObjects() {

		if (Language.ispt_BR()) {
			imageSettingsTitle = new Image(getResources(),
					R.drawable.settings_title_pt_br);
			checkBoxSound = new Button(getResources(),
					R.drawable.settings_sound_button_pt_br, 2, 1);
			checkBoxVibration = new Button(getResources(),
					R.drawable.settings_vibration_button_pt_br, 2, 1);
		} else {
			imageSettingsTitle = new Image(getResources(),
					R.drawable.settings_title);
			checkBoxSound = new Button(getResources(),
					R.drawable.settings_sound_button, 2, 1);
			checkBoxVibration = new Button(getResources(),
					R.drawable.settings_vibration_button, 2, 1);
		}

		imageSideCornerLeft = new Image(getResources(),
				R.drawable.settings_left_corner);
		imageSideCornerRight = new Image(getResources(),
				R.drawable.settings_rigth_corner);

		buttonHome = new Button(getResources(), R.drawable.home_button);
		buttonHome.getTouch().setTouchlistener(this);
		buttonHome.setFakeArea(Screen.valueToScreenWidth(0.03125f));

		checkBoxSideTap = new Button(getResources(),
				R.drawable.settings_sidetap_button, 2, 1);
		checkBoxSideTap.getTouch().setTouchlistener(this);
		checkBoxSideTap.setFakeArea(Screen.valueToScreenWidth(0.03125f));

		checkBoxVibration.getTouch().setTouchlistener(this);
		checkBoxVibration.setFakeArea(Screen.valueToScreenWidth(0.03125f));
		checkBoxSound.getTouch().setTouchlistener(this);
		checkBoxSound.setFakeArea(Screen.valueToScreenWidth(0.03125f));

		// Row 1 is used for a flag that is off; boxes whose flag is on stay on their initial row.
		if (!currentSettings.isVibration()) {
			checkBoxVibration.setActualRow(1);
		}
		
		if(!currentSettings.isSidetap()){
			checkBoxSideTap.setActualRow(1);
		}
		
		if(!currentSettings.isSound()){
			checkBoxSound.setActualRow(1);
		}

		addGameObject(imageSettingsTitle);
		addGameObject(imageSideCornerLeft);
		addGameObject(imageSideCornerRight);
		addGameObject(buttonHome);
		addGameObject(checkBoxSideTap);
		addGameObject(checkBoxVibration);
		addGameObject(checkBoxSound);
	}

	/**
	 * method responsible for position game objects
	 */
	private void positionGameObjects() {
		// Corner images go to the top-right and bottom-left with no margin.
		positionEditor.marginTop(imageSideCornerRight, 0f);
		positionEditor.marginRight(imageSideCornerRight, 0f);
		positionEditor.marginBottom(imageSideCornerLeft, 0f);
		positionEditor.marginLeft(imageSideCornerLeft, 0f);

		positionEditor.marginLeft(imageSettingsTitle, Screen.valueToScreenWidth(0.109375f));
		positionEditor.marginTop(imageSettingsTitle, Screen.valueToScreenHeight(0.0833333333f));

		positionEditor.marginBottom(buttonHome, Screen.valueToScreenHeight(0.0416666667f));
		positionEditor.marginRight(buttonHome, Screen.valueToScreenWidth(0.0625f));

		// checkBoxSound is centered first because the other two checkboxes are placed from it.
		positionEditor.center(checkBoxSound);
		positionEditor.marginTop(checkBoxSound, checkBoxVibration, Screen.valueToScreenHeight(0.0416666667f));
		positionEditor.centerHorizontal(checkBoxVibration);

		positionEditor.marginBottom(checkBoxSound, checkBoxSideTap, Screen.valueToScreenHeight(0.0416666667f));
		positionEditor.centerHorizontal(checkBoxSideTap);
	}

	@Override
	public void onTouchEvent(Touchable touched, MotionEvent event) {
		if (touched.equals(buttonHome)) {
			Log.d(Constants.LOG_DEBUG, "Settings-buttonHome");
			GameStateMachine.getInstance().popState();
		} else if (touched.equals(checkBoxSideTap)) {
			Log.d(Constants.LOG_DEBUG, "checkBoxSideTap");
			// The row advance and the flag flip happen together in each branch, so the image and
			// the setting change in step.
			checkBoxSideTap.incrementRow();
			currentSettings.setSidetap(!currentSettings.isSidetap());
			saveSettings();
		} else if (touched.equals(checkBoxVibration)) {
			Log.d(Constants.LOG_DEBUG, "checkBoxVibration");
			checkBoxVibration.incrementRow();
			
			currentSettings.setVibration(!currentSettings.isVibration());

			if (currentSettings.isVibration()) {
				// Buzzes for 100 ms only when this tap turned vibration on, as feedback.
				vibrator.vibrate(100);
			}
			saveSettings();
		} else if (touched.equals(checkBoxSound)) {
			Log.d(Constants.LOG_DEBUG, "checkBoxSound");
			checkBoxSound.incrementRow();
			
			currentSettings.setSound(!currentSettings.isSound());
			
			// Saving must come before setVolume, which reads the volume back through the DAO
			// rather than from currentSettings.
			saveSettings();
			setVolume();
		}

	}

	/**
	 * method responsible for save settings
	 */
	private void saveSettings() {
		try {
			// A failed save is only logged; currentSettings keeps the change in memory for the
			// rest of this screen.
			SettingsDAO.getInstance().save(currentSettings);
		} catch (DAOException e) {
			Log.d(Constants.LOG_DEBUG, e.getMessage());
		}
	}

	/**
	 * method responsible for set audio volume
	 */
	private void setVolume() {
		try {
			// Reloads through the DAO; if the load fails, the player's volume is left unchanged.
			Settings settings = SettingsDAO.getInstance().load();

			if (mediaPlayer != null) {
				mediaPlayer.setVolume(settings.getVolume(),
						settings.getVolume());
			}
		} catch (DAOException e) {
			Log.d(Constants.LOG_DEBUG, "Error: " + e.getMessage());
		}
	}
	
	/**
	 * method responsible for play theme song
	 */
	private void playSound() {
		// Volume is applied before starting, so playback resumes at the stored level.
		if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
			setVolume();
			mediaPlayer.start();
		}
	}

}
