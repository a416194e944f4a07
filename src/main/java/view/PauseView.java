/*
 * Shows the pause screen: the player's score and the stored best score, both padded to eight
 * digits, inside a score panel, plus resume and home buttons. onInit loads the scores first, then
 * builds the objects, sizes the text font and lays everything out relative to the title and the
 * panel. The font size is searched once and kept in static fields of ConstantsSuperRacing, so
 * later pause screens reuse it. An optional media player is started when the state opens or
 * resumes and paused on exit.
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
import evtanex.Text;
import evtanex.Touch;

import interfaces.Touchable;

import mainloop.GameState;
import mainloop.GameStateMachine;

import managers.MotionEventManager;

import model.dao.BestScoreDAO;
import model.dao.DAOException;

import project.superracing.R;

import util.Constants;
import util.ConstantsSuperRacing;
import util.Language;
import util.PositionEditor;
import util.Screen;

public class PauseView extends GameState implements Touch.Touchlistener {

	public static final int ID = 4;

	private Image imageTitle;
	private Image imageCrash;
	private Image imageScorePanel;
	private Button buttonResume;
	private Button buttonHome;
	private Text textBestScore;
	private Text textPlayerScore;

	private MotionEventManager motionEventManager;
	private BestScoreDAO bestScoreDAO;

	private PositionEditor positionEditor;

	private String bestScore;
	private String playerScore;
	private Integer integerPlayerScore;

	private MediaPlayer mediaPlayer;

	/**
	 * mediaPlayer may be null, as the other constructor passes; every use checks for it.
	 */
	public PauseView(Context context, Resources resources,
			Integer playerScore, MediaPlayer mediaPlayer) {
		super(ID, context, resources);

		this.mediaPlayer = mediaPlayer;
		this.integerPlayerScore = playerScore;

	}

	public PauseView(Context context, Resources resources,
			Integer playerScore) {
		this(context, resources, playerScore, null);
	}

	@Override
	protected void onInit() {

		playSound();
		setStateBackground(Color.rgb(181, 195, 181));
		positionEditor = new PositionEditor(getContext());
		bestScoreDAO = BestScoreDAO.getInstance();

		// Must run after bestScoreDAO is set and before initGameObjects, whose texts embed the
		// formatted score strings.
		initScore(this.integerPlayerScore);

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
	 * method responsible for init score values
	 * 
	 * @param playerScoreInt
	 *            - player score
	 */
	private void initScore(Integer playerScoreInt) {
		// The best score defaults to zeros, so a failed DAO load still leaves a printable value.
		this.bestScore = formatIntegerToString(0);
		this.playerScore = formatIntegerToString(playerScoreInt);

		try {
			bestScore = formatIntegerToString(bestScoreDAO.loadBestScore());
		} catch (DAOException e) {
			Log.d(Constants.LOG_DEBUG, e.getMessage());
		}

	}

	/**
	 * method responsible for format integer value to string, left-padded
	 * with zeros to 8 digits
	 * 
	 * @param integer
	 *            - integer value
	 * @return string value
	 */
	private String formatIntegerToString(Integer integer) {
		String stringValue = "";
		// Pads up to eight characters: 123 becomes 00000123, while a number with eight or more
		// digits gets no zeros and is returned whole.
		for (int i = 0; i < 8 - integer.toString().length(); i++) {
			stringValue += "0";
		}
		return stringValue + integer.toString();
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
			imageTitle = new Image(getResources(), R.drawable.pause_title_pt_br);
			buttonResume = new Button(getResources(),
					R.drawable.pause_resume_button_pt_br);
		} else {
			imageTitle = new Image(getResources(), R.drawable.pause_title);
			buttonResume = new Button(getResources(),
					R.drawable.pause_resume_button);
		}

		imageCrash = new Image(getResources(), R.drawable.over_crash);
		// Hidden but still positioned, because the score panel is laid out relative to it.
		imageCrash.setVisible(false);
		imageScorePanel = new Image(getResources(), R.drawable.pause_score_box);

		buttonResume.getTouch().setTouchlistener(this);
		buttonResume.setFakeArea(Screen.valueToScreenWidth(0.03125f));

		buttonHome = new Button(getResources(), R.drawable.home_button);
		buttonHome.getTouch().setTouchlistener(this);
		buttonHome.setFakeArea(Screen.valueToScreenWidth(0.03125f));
		
		// Starting size, kept only when no cached size exists yet.
		float fontSize = 5;

		if (ConstantsSuperRacing.FONT_SIZE_CALCULATED) {
			fontSize = ConstantsSuperRacing.FONT_SIZE;
		}
		
		String bestStr = "Best";
		String yourStr = "Your";

		if (Language.ispt_BR()){
			bestStr = "Melhor";
			yourStr = "Seu";
		}

		textBestScore = new Text(bestStr + ": " + bestScore,
				(int) Screen.valueToScreenHeight(fontSize / 480), Color.BLACK,
				"fonts/Calculator.ttf", getContext());
		textPlayerScore = new Text(yourStr + ": " + playerScore,
				(int) Screen.valueToScreenHeight(fontSize / 480), Color.BLACK,
				"fonts/Calculator.ttf", getContext());

		// grow the font until the texts fill the score panel, then cache the size
		if (!ConstantsSuperRacing.FONT_SIZE_CALCULATED) {
			// Each pass applies the current size, remeasures both lines plus a fixed gap against
			// 85% of the panel height and 90% of its width, then raises the size by one; only the
			// best-score line's width is checked.
			float totalTextHeightSize = textBestScore.getHeight()
					+ textPlayerScore.getHeight()
					+ Screen.valueToScreenHeight(0.020833334f);
			float totalTextWidthSize = textBestScore.getWidth();

			while (totalTextHeightSize < imageScorePanel.getHeight() * 0.85
					&& totalTextWidthSize < imageScorePanel.getWidth() * 0.9) {

				textBestScore.setSize((int) Screen.valueToScreenHeight(fontSize / 480));
				textPlayerScore.setSize((int) Screen.valueToScreenHeight(fontSize / 480));
				totalTextHeightSize = textBestScore.getHeight()
						+ textPlayerScore.getHeight()
						+ Screen.valueToScreenHeight(0.020833334f);
				totalTextWidthSize = textBestScore.getWidth();

				fontSize++;
			}

			// fontSize was incremented after the last size applied in the loop, so subtracting one
			// stores that last applied size.
			ConstantsSuperRacing.FONT_SIZE = (int) (fontSize - 1);
			ConstantsSuperRacing.FONT_SIZE_CALCULATED = true;
		}

		addGameObject(imageTitle);
		addGameObject(imageCrash);
		addGameObject(imageScorePanel);
		addGameObject(buttonResume);
		addGameObject(buttonHome);
		addGameObject(textBestScore);
		addGameObject(textPlayerScore);

	}

	/**
	 * method responsible for position game objects
	 */
	private void positionGameObjects() {
		positionEditor.center(imageTitle);
		positionEditor.marginTop(imageTitle, Screen.valueToScreenHeight(0.0729166667f));

		positionEditor.center(imageCrash);
		// Vertical chain: title, crash image, score panel and resume button, each placed from the
		// previous one with the same gap.
		positionEditor.marginBottom(imageTitle, imageCrash, Screen.valueToScreenHeight(0.0416666667f));

		positionEditor.center(imageScorePanel);
		positionEditor.marginBottom(imageCrash, imageScorePanel, Screen.valueToScreenHeight(0.0416666667f));

		positionEditor.marginBottom(buttonHome, Screen.valueToScreenHeight(0.0416666667f));
		positionEditor.marginLeft(buttonHome, Screen.valueToScreenWidth(0.0625f));

		positionEditor.center(buttonResume);
		positionEditor.marginBottom(imageScorePanel, buttonResume, Screen.valueToScreenHeight(0.0416666667f));

		positionEditor.centerHorizontal(textBestScore);
		// Right-aligns the player line with the best line: best at x 100 with width 200 and player
		// width 180 put the player at x 120, so both end at 300.
		textPlayerScore.getPoint2D().setX(
				textBestScore.getPoint2D().getX()
						+ (textBestScore.getWidth() - textPlayerScore
								.getWidth()));

		// (panel height / 2 - text height) / 2 is the gap that centers a line within half the
		// panel; panel 100 and text 20 give a gap of 15 and a margin of -35.
		positionEditor
				.marginTop(
						imageScorePanel,
						textBestScore,
						-1
								* (textBestScore.getHeight() + (imageScorePanel
										.getHeight() / 2 - textBestScore
										.getHeight()) / 2));
		positionEditor.marginBottom(
				imageScorePanel,
				textPlayerScore,
				-1
						* (textPlayerScore.getHeight() + (imageScorePanel
								.getHeight() / 2 - textPlayerScore.getHeight()) / 2));

	}

	@Override
	public void onTouchEvent(Touchable touched, MotionEvent event) {
		// Resume pops this state; home replaces it with a fresh MainView through changeState.
		if (touched.equals(buttonResume)) {
			GameStateMachine.getInstance().popState();
		} else if (touched.equals(buttonHome)) {
			GameStateMachine.getInstance().changeState(new MainView(getContext(), getResources()));
		}

	}

	private void playSound() {
		// Called from both onInit and onResume; a null player means no music, and a player already
		// playing is left alone.
		if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
			mediaPlayer.start();
		}
	}

}
