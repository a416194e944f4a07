/*
 * Shows the title screen: builds its images, buttons and a full-screen touch area in onInit, lays
 * them out, loops the main theme and pulses the tap-to-play image. The two Fade objects hand
 * control back and forth through onFadeFinish, so starting one fade keeps the image fading in and
 * out while the state runs. Taps reach onTouchEvent and push the about, settings or countdown
 * state. The about and settings states get the theme player so they can control it. Music is
 * paused in onExit, restarted at the stored volume in onResume and released in onDestroy.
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
import evtanex.TouchArea;

import interfaces.Touchable;

import mainloop.GameState;
import mainloop.GameStateMachine;

import managers.MotionEventManager;
import managers.UpdatableManager;

import model.Settings;
import model.dao.DAOException;
import model.dao.SettingsDAO;

import project.superracing.R;

import util.Constants;
import util.Fade;
import util.Language;
import util.PositionEditor;
import util.Screen;

public class MainView extends GameState implements Touch.Touchlistener, Fade.FadeListener,
		MediaPlayer.OnCompletionListener {

	public static final int ID = 1;

	/**
	 * Duration passed to every fadeIn and fadeOut call, so one full pulse of the tap-to-play image
	 * lasts twice this value.
	 */
	private static final int FADE_TIME = 900;

	private Image imageRace;
	private Image imageSuperRacing;
	private Image imageTapToPlay;
	private Image DPI;
	private Button buttonSettings;
	private Button buttonAbout;
	private TouchArea screen;

	private MotionEventManager motionEventManager;
	private UpdatableManager updatableManager;

	private MediaPlayer mediaMainTheme;

	private PositionEditor positionEditor;

	private Fade fadeIn;
	private Fade fadeOut;

	public MainView(Context context, Resources resources) {
		super(ID, context, resources);
	}

	@Override
	protected void onInit() {
		setStateBackground(Color.rgb(181, 195, 181));

		positionEditor = new PositionEditor(getContext());

		// Order matters: positionGameObjects reads the sizes of objects that initGameObjects
		// creates, and both need the managers and positionEditor first.
		initManagers();
		initGameObjects();
		positionGameObjects();
		initAudio();
	}

	@Override
	protected void onResume() {
		setVolume();
		// mediaMainTheme stays null when initAudio cannot load settings, hence this check here and
		// in onExit and onDestroy.
		if (mediaMainTheme != null) {
			mediaMainTheme.start();
		}
	}

	@Override
	public void onExit() {
		if (mediaMainTheme != null) {
			mediaMainTheme.pause();
		}
	}

	@Override
	protected void onDestroy() {
		if (mediaMainTheme != null) {
			mediaMainTheme.release();
		}
	}

	/**
	 * method responsible to init all managers of this state
	 */
	private void initManagers() {
		motionEventManager = new MotionEventManager();
		updatableManager = new UpdatableManager();

		addManager(motionEventManager);
		addManager(updatableManager);
	}

	/**
	 * method reponsible for initialize all gameObjects of this state
	 */
	private void initGameObjects() {
		imageRace = new Image(getResources(), R.drawable.main_race_strip);
		imageSuperRacing = new Image(getResources(),
				R.drawable.main_super_racing_title);

		if (Language.ispt_BR())
			imageTapToPlay = new Image(getResources(),
					R.drawable.main_tap_to_play_button_pt_br);
		else
			imageTapToPlay = new Image(getResources(),
					R.drawable.main_tap_to_play_button);

		DPI = new Image(getResources(), R.drawable.dpi);

		buttonSettings = new Button(getResources(), R.drawable.settings_button);
		buttonSettings.getTouch().setTouchlistener(this);
		buttonSettings.setFakeArea(Screen.valueToScreenWidth(0.03125f));
		buttonAbout = new Button(getResources(), R.drawable.about_button);
		buttonAbout.setFakeArea(Screen.valueToScreenWidth(0.03125f));
		buttonAbout.getTouch().setTouchlistener(this);

		// Touch area as large as the screen; positionGameObjects later moves its top to the race
		// strip's y, and a tap on it starts the countdown.
		screen = new TouchArea(Screen.width, Screen.height);
		screen.getTouch().setTouchlistener(this);

		fadeIn = new Fade();
		fadeIn.addPaintable(imageTapToPlay);
		fadeIn.setFadeListener(this);
		// Only fadeIn is started here; onFadeFinish starts the opposite fade each time one ends,
		// and both fades drive the same imageTapToPlay.
		fadeIn.fadeIn(FADE_TIME);
		fadeOut = new Fade();
		fadeOut.addPaintable(imageTapToPlay);
		fadeOut.setFadeListener(this);

		addGameObject(fadeIn);
		addGameObject(fadeOut);
		addGameObject(imageRace);
		addGameObject(imageSuperRacing);
		addGameObject(imageTapToPlay);
		addGameObject(buttonSettings);
		addGameObject(buttonAbout);
		addGameObject(screen);
	}

	/**
	 * method responsible for position game objects
	 */
	private void positionGameObjects() {
		// Height of the race strip plus the title, laid out as one block.
		float titlePanelSize = imageRace.getHeight()
				+ imageSuperRacing.getHeight();

		// Half of the height left over after the block and the top button row; e.g. screen 480,
		// button 40 and block 200 give a margin of 120.
		float margin = (Screen.height - buttonAbout.getHeight() - titlePanelSize) / 2;
		positionEditor.centerHorizontal(imageRace);
		positionEditor.marginBottom(imageRace, margin);

		positionEditor.center(imageSuperRacing);
		// The title is placed relative to imageRace, so imageRace must be positioned before this
		// call.
		positionEditor.marginTop(imageRace, imageSuperRacing, 0f);

		positionEditor.centerHorizontal(imageTapToPlay);
		positionEditor.marginBottom(
				imageRace,
				imageTapToPlay,
				-1
						* Screen.valueToScreenHeight((6 + imageTapToPlay
								.getHeight()) / 480));

		// buttonAbout is placed first at the top right because buttonSettings is then placed to
		// its left with marginLeft.
		positionEditor.marginTop(buttonAbout, Screen.valueToScreenHeight(0.0208333333f));
		positionEditor.marginRight(buttonAbout, Screen.valueToScreenWidth(0.03125f));
		positionEditor.marginTop(buttonSettings, Screen.valueToScreenHeight(0.0208333333f));
		positionEditor.marginLeft(buttonAbout, buttonSettings, Screen.valueToScreenWidth(0.046875f));

		// Reads imageRace's y, so this must run after the race strip is positioned.
		positionEditor.marginTop(screen, imageRace.getPoint2D().getY());

		positionEditor.centerHorizontal(DPI);

	}

	/**
	 * method responsible for init the audio of this state
	 */
	private void initAudio() {
		try {
			// A DAOException here skips player creation entirely, leaving mediaMainTheme null.
			Settings settings = SettingsDAO.getInstance().load();

			mediaMainTheme = MediaPlayer.create(getContext(),
					R.raw.main_theme);
			// Registers this class so onCompletion restarts the track when it ends, which makes
			// the theme loop.
			mediaMainTheme.setOnCompletionListener(this);
			mediaMainTheme.setVolume(settings.getVolume(),
					settings.getVolume());
			mediaMainTheme.seekTo(0);
			mediaMainTheme.start();
		} catch (DAOException e) {
			Log.d(Constants.LOG_DEBUG, "Error: " + e.getMessage());
		}
	}

	/**
	 * method responsible for set audio volume
	 */
	private void setVolume() {
		try {
			// Settings are reloaded on every resume, so a volume saved through SettingsDAO by
			// another state takes effect here.
			Settings settings = SettingsDAO.getInstance().load();

			if (mediaMainTheme != null) {
				mediaMainTheme.setVolume(settings.getVolume(),
						settings.getVolume());
			}
		} catch (DAOException e) {
			Log.d(Constants.LOG_DEBUG, "Error: " + e.getMessage());
		}
	}

	@Override
	public void onTouchEvent(Touchable touched, MotionEvent event) {

		// Touched objects are matched against the fields with equals; any other touchable is
		// ignored.
		if (touched.equals(buttonAbout)) {
			Log.d(Constants.LOG_DEBUG, "buttonAbout");
			GameStateMachine.getInstance().addState(new AboutView(getContext(), getResources(), mediaMainTheme));
		} else if (touched.equals(buttonSettings)) {
			Log.d(Constants.LOG_DEBUG, "buttonSettings");
			GameStateMachine.getInstance().addState(new SettingsView(getContext(), getResources(), mediaMainTheme));
		} else if (touched.equals(screen)) {
			Log.d(Constants.LOG_DEBUG, "screen");
			GameStateMachine.getInstance().addState(new CountdownView(getContext(), getResources()));
		}

	}

	@Override
	public void onFadeFinish(Fade fade) {
		// Each finishing fade starts the opposite one, so the pair alternates without end.
		if (fade.equals(fadeIn)) {
			fadeOut.fadeOut(FADE_TIME);
		} else if (fade.equals(fadeOut)) {
			fadeIn.fadeIn(FADE_TIME);
		}

	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		if (mediaPlayer.equals(mediaMainTheme)) {
			mediaMainTheme.start();
		}

	}

}
