/*
 * Shows the logo centered on white and fades it in over 1000 ms. When the fade-in ends,
 * onFadeFinish plays a sound and starts a 1000 ms timer; timeOut then starts the fade-out, and its
 * end replaces this state with MainView through changeState.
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

import model.Settings;
import model.dao.DAOException;
import model.dao.SettingsDAO;

import project.superracing.R;

import util.Constants;
import util.Fade;
import util.PositionEditor;
import util.TimeControl;

/**
 * Tela de abertura com o logo.
 */
public class LogoView extends GameState implements Fade.FadeListener, TimeControl.TimeControlListner {
    private static final int FADE_TIME = 1000;
    private static final int ID = 7;

    /**
     * Both fades act on the same logo image; only fadeIn is started while building, and fadeOut
     * waits for timeOut.
     */
    private Fade fadeIn;
    private Fade fadeOut;
    private Image imageLogo;
    private MediaPlayer mediaPlayer;
    private PositionEditor positionEditor;
    private TimeControl timeControl;
    private UpdatableManager updatableManager;

    public LogoView(Context context, Resources resources) {
        super(ID, context, resources);
    }

    @Override
    protected void onInit() {
        setStateBackground(Color.WHITE);
        positionEditor = new PositionEditor(getContext());

        initManagers();
        initGameObjects();
        positionGameObjects();
    }

    @Override
    protected void onResume() {
        // do nothing
    }

    @Override
    public void onExit() {
        // mediaPlayer stays null until the fade-in ends, and for good if the settings fail to
        // load, hence this check and the one in onDestroy.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    private void initManagers() {
        updatableManager = new UpdatableManager();

        addManager(updatableManager);
    }

    private void initGameObjects() {
        imageLogo = new Image(getResources(), R.drawable.logo);

        fadeIn = new Fade();
        fadeIn.addPaintable(imageLogo);
        fadeIn.setFadeListener(this);
        // The fade-in starts as soon as the objects are built.
        fadeIn.fadeIn(FADE_TIME);

        fadeOut = new Fade();
        fadeOut.addPaintable(imageLogo);
        fadeOut.setFadeListener(this);

        timeControl = new TimeControl();
        timeControl.setTimeControlListner(this);

        addGameObject(fadeIn);
        addGameObject(fadeOut);
        addGameObject(imageLogo);
        addGameObject(timeControl);
    }

    private void positionGameObjects() {
        positionEditor.center(imageLogo);
    }

    @Override
    public void onFadeFinish(Fade fade) {
        if (fade.equals(fadeIn)) {
            // The sound and the wait start together; the pause between the two fades equals
            // FADE_TIME.
            initAudio();
            timeControl.waitTime(FADE_TIME);
        } else if (fade.equals(fadeOut)) {
            // Reached only when the fade-out started by timeOut completes.
            GameStateMachine.getInstance().changeState(
                    new MainView(getContext(), getResources()));
        }
    }

    private void initAudio() {
        try {
            // If the settings cannot be loaded, no player is created and the logo sequence goes on
            // without sound.
            Settings settings = SettingsDAO.getInstance().load();

            mediaPlayer = MediaPlayer.create(getContext(), R.raw.coin_flip);
            mediaPlayer.setVolume(settings.getVolume(), settings.getVolume());
            mediaPlayer.start();
        } catch (DAOException e) {
            Log.d(Constants.LOG_DEBUG, "Error: " + e.getMessage());
        }
    }

    @Override
    public void timeOut(TimeControl timeControl) {
        if (timeControl.equals(this.timeControl)) {
            fadeOut.fadeOut(FADE_TIME);
        }
    }
}
