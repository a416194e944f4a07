/*
 * Shows the result of a finished race: a title, a crash image, a score panel with the best and
 * current scores, a race-again button and a home button. onInit compares the passed score with the
 * stored best and saves it if it is higher, then builds, sizes and positions the objects, and
 * starts the game-over sound at the saved volume. Both scores are zero-padded to eight digits. The
 * font size for the two score lines is fitted to the panel once and cached in ConstantsSuperRacing
 * static fields, which later instances reuse. A touch on race-again replaces this state with a
 * CountdownView, and a touch on home changes to MainView.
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

import model.Settings;
import model.dao.BestScoreDAO;
import model.dao.DAOException;
import model.dao.SettingsDAO;

import project.superracing.R;

import util.Constants;
import util.ConstantsSuperRacing;
import util.Language;
import util.PositionEditor;
import util.Screen;

public class GameOverView extends GameState implements Touch.Touchlistener, MediaPlayer.OnCompletionListener{

	public static final int ID = 3;
	private Image imageTitle;
	private Image imageCrash;
	private Image imageScorePanel;
	private Button buttonHome;
	private Button buttonAgain;
	private MotionEventManager motionEventManager;
	/**
	 * Score passed in. formatIntegerToString calls toString on it, so a null score throws
	 * NullPointerException during onInit.
	 */
	private Integer integerPlayerScore;
	/**
	 * Padded text built in initScore and read in initGameObjects, so initScore has to run first.
	 */
	private String playerScore;
	private String bestScore;
	private Text textBestScore;
	private Text textPlayerScore;
	private PositionEditor positionEditor;
	private MediaPlayer mediaGameOver;
	private BestScoreDAO bestScoreDAO;
	
	
	public GameOverView(Context context, Resources resources, Integer integerScore) {
		super(ID, context, resources);
		integerPlayerScore = integerScore;
		
		Log.d(Constants.LOG_DEBUG, "GameOverView");
	}

	@Override
	protected void onInit() {
		
		setStateBackground(Color.rgb(181, 195, 181));
		
		positionEditor = new PositionEditor(getContext());
		// Fetched before initScore, which reads and writes the best score through it.
		bestScoreDAO = BestScoreDAO.getInstance();
		
		initScore(integerPlayerScore);
		initManagers();
		initGameObjects();
		positionGameObjects();
		initAudio();
	}
	
	@Override
	protected void onResume() {
		setVolume();
		if(mediaGameOver!= null){
			mediaGameOver.start();       
		}
	}

	@Override
	public void onExit() { 
		if(mediaGameOver!= null){
			mediaGameOver.pause(); 
		}
	}

	@Override
	protected void onDestroy() {
		if(mediaGameOver!= null){
			mediaGameOver.release();
		}
	}

	private void initScore(Integer integerScore){
		Integer integerBestScore;
		// Both strings get a value before the DAO call (0 becomes "00000000"), so the texts still
		// have content if loadBestScore throws.
		bestScore = formatIntegerToString(0);
		playerScore = formatIntegerToString(integerScore);
		
		try {
			integerBestScore = bestScoreDAO.loadBestScore();
			playerScore = formatIntegerToString(integerScore);
			bestScore = formatIntegerToString(integerBestScore);
			
			// Only a strictly higher score is saved; a tie leaves the stored value alone. If the
			// save throws, the screen still shows the new best.
			if (integerScore > integerBestScore) {
				bestScore = formatIntegerToString(integerScore);
				bestScoreDAO.saveBestScore(integerScore);
			}
		} catch (DAOException e) {
			Log.d(Constants.LOG_DEBUG, e.getMessage());
		}
	
	}
	
	private String formatIntegerToString(Integer integerValue) {
		String stringZeroes = "";
		
		// Prepends 8 minus the digit count zeros: 1234 has 4 digits, so four zeros give
		// "00001234". Values with eight or more digits are returned unchanged, never truncated.
		for (int index = 0; index < 8 - integerValue.toString().length(); index++) {
			stringZeroes += "0";
		}
		
		return stringZeroes + integerValue.toString();
	}
	
	private void initManagers(){
		motionEventManager = new MotionEventManager();
		addManager(motionEventManager);
	}

	private void initGameObjects(){
		if (Language.ispt_BR()) {
			imageTitle = new Image(getResources(), R.drawable.over_title_pt_br);
			buttonAgain = new Button(getResources(), R.drawable.over_race_again_button_pt_br);
		} else {
			imageTitle = new Image(getResources(), R.drawable.over_title);
			buttonAgain = new Button(getResources(), R.drawable.over_race_again_button);
		}
		imageCrash = new Image(getResources(), R.drawable.over_crash);
		imageScorePanel = new Image(getResources(), R.drawable.pause_score_box);
		buttonAgain.getTouch().setTouchlistener(this);
		buttonAgain.setFakeArea(Screen.valueToScreenWidth(0.03125f));
		buttonHome = new Button(getResources(), R.drawable.home_button);
		buttonHome.getTouch().setTouchlistener(this);
		buttonHome.setFakeArea(Screen.valueToScreenWidth(0.03125f));
		
		// Starting size when no size is cached yet; once one is cached, measuring is skipped and
		// the cached size is used.
		float fontSize = 5.0f;
		if (ConstantsSuperRacing.FONT_SIZE_CALCULATED) {
			fontSize = ConstantsSuperRacing.FONT_SIZE;			
		}

		String bestText = "Best";
		String yourText = "Your";
		
		if (Language.ispt_BR()) {
			bestText = "Melhor";
			yourText = "Seu";
		}
		
		// Pixel size is Screen.valueToScreenHeight(fontSize / 480.0f), cut to an int; the same
		// formula is used in the sizing loop.
		textBestScore = new Text(bestText + ": " + bestScore, 
				(int) (Screen.valueToScreenHeight(fontSize / 480.0f)),
				Color.BLACK, "fonts/Calculator.ttf", getContext());
		textPlayerScore = new Text(yourText + ": " + playerScore, 
				(int) (Screen.valueToScreenHeight(fontSize / 480.0f)),
				Color.BLACK, "fonts/Calculator.ttf", getContext());
		
		// Grows the font by one per pass while both lines plus the gap stay under 85% of the panel
		// height and the best line stays under 90% of its width. Only the best line is measured
		// for width.
		if (!ConstantsSuperRacing.FONT_SIZE_CALCULATED) {
			float totalHeightSize = textBestScore.getHeight() + textPlayerScore.getHeight() + 
					Screen.valueToScreenHeight(0.020833334f);
			float totalWidthSize = textBestScore.getWidth();
			
			while (totalHeightSize < imageScorePanel.getHeight() * 0.85 &&
					totalWidthSize < imageScorePanel.getWidth() * 0.9) {
				// Each pass applies the current size, measures it, then increments. After one or
				// more passes the texts carry fontSize - 1, which is the value cached below.
				textBestScore.setSize((int) (Screen.valueToScreenHeight(fontSize / 
						480.0f)));
				textPlayerScore.setSize((int) (Screen.valueToScreenHeight(fontSize /
						480.0f)));
				totalHeightSize = textBestScore.getHeight() + textPlayerScore.getHeight() + 
						Screen.valueToScreenHeight(0.020833334f);
				totalWidthSize = textBestScore.getWidth();
				
				fontSize += 1;
			}
			
			// Static cache: every later GameOverView skips this loop and starts from this size.
			ConstantsSuperRacing.FONT_SIZE = (int) (fontSize - 1);
			ConstantsSuperRacing.FONT_SIZE_CALCULATED = true;
		}
		
		addGameObject(imageTitle);
		addGameObject(imageCrash);
		addGameObject(imageScorePanel);
		addGameObject(buttonAgain);
		addGameObject(buttonHome);
		addGameObject(textBestScore);
		addGameObject(textPlayerScore);
	}
	
	private void positionGameObjects(){
		positionEditor.center(imageTitle);
		positionEditor.marginTop(imageTitle, Screen.valueToScreenHeight(0.072916664f));
		
		positionEditor.center(imageCrash);
		positionEditor.marginBottom(imageTitle, imageCrash, Screen.valueToScreenHeight(0.041666668f));
		
		positionEditor.center(imageScorePanel);
		positionEditor.marginBottom(imageCrash, imageScorePanel, Screen.valueToScreenHeight(0.041666668f));
		
		positionEditor.marginBottom(buttonHome, Screen.valueToScreenHeight(0.041666668f));
		positionEditor.marginLeft(buttonHome, Screen.valueToScreenWidth(0.0625f));
		
		positionEditor.center(buttonAgain);
		positionEditor.marginBottom(imageScorePanel, buttonAgain, Screen.valueToScreenHeight(0.041666668f));
		
		positionEditor.centerHorizontal(textBestScore);
		// Right-aligns the player line with the best line: best at x 100 with width 200 and player
		// width 180 gives x 120, so both lines end at 300.
		textPlayerScore.getPoint2D().setX(textBestScore.getPoint2D().getX() + 
				(textBestScore.getWidth() - textPlayerScore.getWidth()));
		// The negative margin places the text inside the panel. Its size, the text height plus
		// half of (half the panel height minus the text height), is 20 + (50 - 20) / 2 = 35 for a
		// 100-high panel and 20-high text.
		positionEditor.marginTop(imageScorePanel, textBestScore, -1 * ((textBestScore.getHeight() + 
				((imageScorePanel.getHeight() / 2) - textBestScore.getHeight()) / 2)));
		// Same arithmetic measured from the panel's bottom edge for the player line.
		positionEditor.marginBottom(imageScorePanel, textPlayerScore, -1 * ((textPlayerScore.getHeight() + 
				((imageScorePanel.getHeight() / 2) - textPlayerScore.getHeight()) / 2)));
		
	}
	
	private void initAudio() {
		try {
			Settings settings = SettingsDAO.getInstance().load();
			mediaGameOver = MediaPlayer.create(getContext(), R.raw.game_over);
			// The listener is set, but onCompletion does nothing, so the screen simply stays after
			// the sound ends.
			mediaGameOver.setOnCompletionListener(this);
			mediaGameOver.setVolume(settings.getVolume(), settings.getVolume());
			mediaGameOver.start();
		} catch (DAOException e) {
			Log.d(Constants.LOG_DEBUG, "Error: " + e.getMessage());
		}
	}
	
	private void setVolume() {
		try {
			Settings settings = SettingsDAO.getInstance().load();
			if (mediaGameOver != null) {
				mediaGameOver.setVolume(settings.getVolume(), settings.getVolume());
				
			}
		} catch (DAOException e) {
			Log.d(Constants.LOG_DEBUG, "Error: " + e.getMessage());
		}
	}
	
	@Override
	public void onTouchEvent(Touchable touchable, MotionEvent event) {
		if(touchable.equals(buttonAgain)){
			// Race-again replaces this state with a new countdown, which then leads on to a fresh
			// GameView.
			GameStateMachine.getInstance().popAddState(new CountdownView(getContext(), getResources()));
		} else if(touchable.equals(buttonHome)){
			GameStateMachine.getInstance().changeState(new MainView(getContext(), getResources())); 
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		
	}
}
