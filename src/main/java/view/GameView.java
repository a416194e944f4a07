/*
 * Runs the race screen: three enemy cars are reused as they fall past the bottom, and the player's
 * car moves sideways by taps or swipes, depending on the settings. onInit builds the managers,
 * objects, layout and audio. onResume runs a countdown that keeps steering, collision and touch
 * off until the countdown sound completes. updateGameState moves cars that have passed the bottom
 * back above the others, adds to the score and raises speed and multiplier. A collision freezes
 * the cars, animates the crash sprite and plays a sound whose completion opens the game-over
 * screen. Three flags make onExit, the pause inputs and onResume push a pause screen only once.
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
import evtanex.Text;
import evtanex.Touch;
import evtanex.TouchArea;

import interfaces.Collisionable;
import interfaces.Touchable;

import mainloop.GameState;
import mainloop.GameStateMachine;

import managers.CollisionManager;
import managers.MotionEventManager;
import managers.SteerableManager;
import managers.UpdatableManager;

import model.ArrayCar;
import model.EnemyCar;
import model.MoveCar;
import model.Settings;
import model.dao.DAOException;
import model.dao.SettingsDAO;

import project.superracing.R;

import util.Constants;
import util.ConstantsSuperRacing;
import util.Fade;
import util.Language;
import util.PositionEditor;
import util.Screen;
import util.Swipe;
import util.TimeControl;

/**
 * Tela principal do jogo.
 */
public class GameView extends GameState implements Touch.Touchlistener,
        CollisionManager.CollisionListener, TimeControl.TimeControlListner,
        Fade.FadeListener, MediaPlayer.OnCompletionListener {

    /**
     * A multiplier of n needs n*3 passed cars before it rises to n+1, so reaching the cap of 15
     * takes 3*(1+2+...+14) = 315 passed cars in total.
     */
    private static final int CARS_TO_INCREMENT_MULTIPLIER = 3;
    /**
     * The hint images fade out over 10000 ms, starting from initGameObjects.
     */
    private static final long FADE_TIME = 10000;
    public static final int ID = 2;
    /**
     * Gap between consecutive enemy cars, in car heights, scaled by incrementDistance; at the
     * start it is 2.75 heights.
     */
    private static final float INITIAL_DISTANCE_BETWEEN_ENEMY_CARS = 2.75f;
    /**
     * Points per passed car before the multiplier is applied; at multiplier 3 a car gives 15.
     */
    private static final int SCORE_VALUE = 5;
    /**
     * Tempo de espera antes do primeiro passo do countdown (ms)
     */
    private static final int WAIT_FIRST_TIME = 250;
    /**
     * Delay between the later countdown frames; timeOut keeps rescheduling it until the last
     * sprite row is shown.
     */
    private static final int WAIT_LOOP_TIME = 700;
    /**
     * Base downward speed of the enemy cars; the speed actually set is this times the square root
     * of the multiplier.
     */
    private static final float INITIAL_VELOCITY = Screen
            .valueToScreenHeight(5f / 16f);
    /**
     * updateGameState raises the multiplier only while it is below this value.
     */
    private static final Integer MULTIPLIER_LIMIT = 15;
    private ArrayCar[] arrayCar;
    private Button buttonPause;
    /**
     * Set by onExit while this state is still on top of the state machine; the next onResume then
     * pushes a pause screen unless calledPauseButton is also set.
     */
    private boolean calledByHomeButton;
    /**
     * Set once the pause button or back key has already pushed a PauseView, so the next onResume
     * does not push a second one.
     */
    private boolean calledPauseButton;
    private CollisionManager collisionManager;
    private Fade fadeOutTap;
    private Image imageCountdown;
    private Image imageCrash;
    private Image imageStrip;
    private Image imageSwipeMessage;
    private Image imageTapLeft;
    private Image imageTapRight;
    private Image imageTopHideCarPanel;
    /**
     * Starts at 1 and grows by 0.005 with each multiplier step, so at multiplier 15 the gap is
     * 2.75 * 1.07 = 2.9425 car heights.
     */
    private float incrementDistance;
    private MediaPlayer mediaCountdown;
    private MediaPlayer mediaCrash;
    private MediaPlayer mediaInGameMusic;
    private MotionEventManager motionEventManager;
    private Integer multiplier;
    private int numCarOverpast; // numero de carros que já veio para baixo da
                                // tela
    private MoveCar playerCar;
    private PositionEditor positionEditor;
    /**
     * Booleano que guarda se countdown ja iniciou que é quando ele da o resume
     */
    private boolean resumed;
    private Integer score;
    /**
     * Read once in onInit, falling back to defaults; it decides the control mode and vibration.
     * The audio methods load their own copy.
     */
    private Settings settings;
    private SteerableManager steerableManager;
    private Text textMultiplier;
    private Text textScore;
    private TimeControl timeControlCountdown;
    private TimeControl timeControlGameOver;
    private TimeControl timeControlSprite;
    private TouchArea touchArea;
    private Swipe touchSwipeArea;
    private UpdatableManager updatableManager;
    private Vibrator vibrator;

    public GameView(Context context, Resources resources) {
        super(ID, context, resources);

    }

    @Override
    protected void onInit() {
        setStateBackground(Color.rgb(181, 195, 181));

        positionEditor = new PositionEditor(getContext());
        score = 0;
        multiplier = 1;
        incrementDistance = 1f;
        resumed = false;

        vibrator = (Vibrator) getContext().getSystemService(
                Context.VIBRATOR_SERVICE);

        // carrega as configuracoes
        try {
            // On a load failure the defaults are used, so initGameObjects can still read
            // isSidetap.
            settings = SettingsDAO.getInstance().load();
        } catch (DAOException e) {
            Log.d(Constants.LOG_DEBUG, e.getMessage());
            settings = SettingsDAO.defaults();
        }

        // The settings field must be set before initGameObjects reads the control mode, and the
        // objects must exist before positionGameObjects lays them out.
        initManagers();
        initGameObjects();
        positionGameObjects();

        initAudio();

        // With multiplier 1 this gives the same speed as INITIAL_VELOCITY * sqrt(multiplier) in
        // updateGameState, so the speed does not jump when the first car passes.
        for (ArrayCar car : arrayCar) {
            car.getVector2D().setY(INITIAL_VELOCITY * multiplier);
        }

        calledByHomeButton = false;
        calledPauseButton = false;
        numCarOverpast = 0;
    }

    @Override
    protected void onResume() {
        // The volume is loaded again from storage on every resume, so a changed setting takes
        // effect on return.
        setVolume();

        // If a crash is already under way, resuming goes straight to the game-over screen with the
        // current score.
        if (imageCrash.isVisible()) {
            GameStateMachine.getInstance().popAddState(
                    new GameOverView(getContext(), getResources(), score));
        } else if (calledByHomeButton && !calledPauseButton) {
            GameStateMachine.getInstance().addState(
                    new PauseView(getContext(), getResources(), score));
        } else if (mediaInGameMusic != null) {
            // faz o countdown
            setEnableManagers(false);

            // resumed stops a countdown that is still running from being restarted; onCompletion
            // clears it when the countdown sound ends.
            if (!resumed) {
                resumed = true;
                imageCountdown.setActualRow(0);
                imageCountdown.setActualCol(0);
                imageCountdown.setVisible(true);
                mediaInGameMusic.pause();
                mediaCountdown.start();
                timeControlCountdown.waitTime(WAIT_FIRST_TIME);
            }
        }

        // Both flags are cleared by every resume, whichever branch ran.
        calledByHomeButton = false;
        calledPauseButton = false;
    }

    @Override
    public void onExit() {
        if (mediaInGameMusic != null) {
            mediaInGameMusic.pause();
        }

        if (mediaCrash != null && mediaCrash.isPlaying()) {
            mediaCrash.pause();
        }

        // If another state was already pushed on top, this exit is not treated as leaving the
        // game.
        if (GameStateMachine.getInstance().topState().equals(this)) {
            calledByHomeButton = true;
        }
    }

    @Override
    protected void onDestroy() {
        // initAudio creates the three players together, or none when the settings could not be
        // read.
        if (mediaInGameMusic != null) {
            mediaInGameMusic.release();
            mediaCrash.release();
            mediaCountdown.release();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Behaves like the pause button: the PauseView receives the music player, and the flag
        // stops onResume from pushing another one.
        GameStateMachine.getInstance().addState(
                new PauseView(getContext(), getResources(), score,
                        mediaInGameMusic));
        calledPauseButton = true;

        return true;
    }

    private void initManagers() {
        updatableManager = new UpdatableManager();
        steerableManager = new SteerableManager();

        collisionManager = new CollisionManager();
        // Collisions found by this manager are reported to onCollisionOcurred.
        collisionManager.setCollisionListener(this);

        motionEventManager = new MotionEventManager();

        addManager(motionEventManager);
        addManager(steerableManager);
        addManager(updatableManager);
        addManager(collisionManager);
    }

    private void initGameObjects() {
        // The strip's frames advance one row per passed car in updateGameState; the crash frames
        // advance one column per sprite timeout.
        imageStrip = new Image(getResources(), R.drawable.game_race_strip, 3, 1);
        imageCrash = new Image(getResources(), R.drawable.game_crash_car, 1, 3);
        imageCrash.setVisible(false);
        imageTopHideCarPanel = new Image(getResources(),
                R.drawable.game_top_hide_car_panel);

        // Only the swipe message and the countdown differ by language; both branches load the same
        // tap hints.
        if (Language.ispt_BR()) {
            imageTapLeft = new Image(getResources(),
                    R.drawable.game_tap_to_left);
            imageTapRight = new Image(getResources(),
                    R.drawable.game_tap_to_right);
            imageSwipeMessage = new Image(getResources(),
                    R.drawable.game_swipe_message_pt_br);
            imageCountdown = new Image(getResources(),
                    R.drawable.game_countdown_pt_br, 5, 1);
        } else {
            imageTapLeft = new Image(getResources(),
                    R.drawable.game_tap_to_left);
            imageTapRight = new Image(getResources(),
                    R.drawable.game_tap_to_right);
            imageSwipeMessage = new Image(getResources(),
                    R.drawable.game_swipe_message);
            imageCountdown = new Image(getResources(),
                    R.drawable.game_countdown, 5, 1);
        }

        // Hidden until onResume starts a countdown.
        imageCountdown.setVisible(false);

        // The three hints fade together; onFadeFinish does nothing when this fade ends.
        fadeOutTap = new Fade();
        fadeOutTap.addPaintable(imageTapLeft);
        fadeOutTap.addPaintable(imageTapRight);
        fadeOutTap.addPaintable(imageSwipeMessage);
        fadeOutTap.setFadeListener(this);

        buttonPause = new Button(getResources(), R.drawable.game_pause_button);
        buttonPause.setFakeArea(Screen.valueToScreenWidth(2f / 64f));
        buttonPause.getTouch().setTouchlistener(this);

        textScore = new Text(score.toString(),
                (int) Screen.valueToScreenHeight(42f / 576f), Color.BLACK,
                "fonts/Calculator.ttf", getContext());

        textMultiplier = new Text(multiplier.toString() + "x",
                (int) Screen.valueToScreenHeight(42f / 576f), Color.BLACK,
                "fonts/Calculator.ttf", getContext());

        // 3 possiveis carros virtuais
        arrayCar = new ArrayCar[3];
        // The cars form a ring: updateGameState moves a car that has passed the bottom above the
        // car before it in the array.
        for (int i = 0; i < arrayCar.length; i++) {
            arrayCar[i] = new ArrayCar(getResources());
        }

        // carro controlado pelo player
        playerCar = new MoveCar(getResources(), R.drawable.game_car);

        // Both input areas cover the whole screen and report to onTouchEvent, but only the one
        // that matches the settings is added below.
        touchSwipeArea = new Swipe(Screen.width, Screen.height);
        touchSwipeArea.getTouch().setTouchlistener(this);

        touchArea = new TouchArea(Screen.width, Screen.height);
        touchArea.getTouch().setTouchlistener(this);

        timeControlSprite = new TimeControl();
        timeControlSprite.setTimeControlListner(this);

        timeControlGameOver = new TimeControl();
        timeControlGameOver.setTimeControlListner(this);

        timeControlCountdown = new TimeControl();
        timeControlCountdown.setTimeControlListner(this);

        // Side-tap mode steers by which half of the screen is touched; otherwise horizontal swipes
        // steer.
        if (settings.isSidetap()) {
            addGameObject(touchArea);
            addGameObject(imageTapLeft);
            addGameObject(imageTapRight);
        } else {
            addGameObject(touchSwipeArea);
            addGameObject(imageSwipeMessage);
        }

        addGameObject(imageStrip);
        addGameObject(imageCrash);

        for (ArrayCar car : arrayCar) {
            addGameObject(car);
        }
        // Each car's images are added one by one, after all the cars themselves.
        for (ArrayCar car : arrayCar) {
            for (Image image : car.getImageCarList()) {
                addGameObject(image);
            }
        }

        addGameObject(playerCar);

        addGameObject(timeControlSprite);
        addGameObject(timeControlGameOver);
        addGameObject(timeControlCountdown);
        addGameObject(imageTopHideCarPanel);
        addGameObject(buttonPause);
        addGameObject(textScore);
        addGameObject(textMultiplier);
        addGameObject(imageCountdown);

        // The hint fade is started once per game, when the objects are built.
        fadeOutTap.fadeOut(FADE_TIME);
        addGameObject(fadeOutTap);
    }

    private void positionGameObjects() {
        positionEditor.center(imageStrip);
        positionEditor.centerHorizontal(imageStrip);
        positionEditor.marginBottom(imageStrip, 0);

        positionEditor.marginRight(buttonPause,
                Screen.valueToScreenWidth(4f / 64f));
        positionEditor.marginTop(buttonPause,
                Screen.valueToScreenHeight(10f / 480f));

        positionEditor.marginLeft(textMultiplier,
                Screen.valueToScreenWidth(4f / 64f));
        positionEditor.marginTop(textMultiplier,
                Screen.valueToScreenHeight(10f / 480f));

        positionEditor.marginLeft(textScore,
                Screen.valueToScreenWidth(4f / 64f));
        positionEditor.marginBottom(textMultiplier, textScore,
                Screen.valueToScreenHeight(5f / 480f));

        positionEditor.marginTop(imageStrip, imageTopHideCarPanel, 0);
        positionEditor.centerHorizontal(imageTopHideCarPanel);

        positionEditor.centerHorizontal(imageCountdown);
        positionEditor.marginTop(imageCountdown,
                Screen.valueToScreenHeight(10f / 480f));

        // The first car starts two car heights above the top edge, so it enters from off screen.
        positionEditor.centerHorizontal(arrayCar[0]);
        arrayCar[0].getPoint2D().setY(
                0 - arrayCar[0].getHeight() * 2);
        arrayCar[0].initOriginPoint();
        arrayCar[0].reset();

        // Each later car is centered on the previous one and placed above it, 2.75 car heights
        // apart at first, then gets its origin point and a reset.
        for (int i = 1; i < arrayCar.length; i++) {
            positionEditor.center(arrayCar[i - 1], arrayCar[i]);
            positionEditor.marginTop(arrayCar[i - 1], arrayCar[i],
                    arrayCar[0].getHeight() * INITIAL_DISTANCE_BETWEEN_ENEMY_CARS
                            * incrementDistance);
            arrayCar[i].initOriginPoint();
            arrayCar[i].reset();
        }

        // The player's car starts in the first enemy car's column at the bottom of the strip, and
        // that column's x becomes its origin.
        positionEditor.center(arrayCar[0], playerCar);
        positionEditor.marginBottom(imageStrip, playerCar,
                playerCar.getHeight() * -1);
        playerCar.setOriginPointX((int) arrayCar[0].getPoint2D().getX());

        // Both touch areas are moved to the strip's y.
        positionEditor.center(touchSwipeArea);
        touchSwipeArea.getPoint2D().setY(imageStrip.getPoint2D().getY());

        positionEditor.center(touchArea);
        touchArea.getPoint2D().setY(imageStrip.getPoint2D().getY());

        positionEditor.centerVertical(imageTapLeft);
        // The margin is half of the space left of the strip once the image width is removed,
        // divided by 320 and passed to Screen.valueToScreenWidth.
        positionEditor.marginLeft(
                imageStrip,
                imageTapLeft,
                Screen.valueToScreenWidth((imageStrip.getPoint2D().getX() - imageTapLeft
                        .getWidth())
                        / 2 / 320f));

        positionEditor.centerVertical(imageTapRight);
        // Mirrors the left hint: the free space is Screen.width minus the strip's right edge,
        // minus the image width.
        positionEditor.marginRight(
                imageStrip,
                imageTapRight,
                Screen.valueToScreenWidth((Screen.width - (imageStrip
                        .getPoint2D().getX() + imageStrip.getWidth()) - imageTapRight
                        .getWidth())
                        / 2 / 320f));

        positionEditor.centerHorizontal(imageSwipeMessage);
        positionEditor.marginTop(imageStrip, imageSwipeMessage,
                -1
                        * Screen.valueToScreenHeight((imageSwipeMessage
                                .getHeight() + 20) / 480f));
    }

    private void initAudio() {
        try {
            // On a load failure no player is created and all three stay null, which the null
            // checks in onResume, onExit, onDestroy and setVolume depend on.
            Settings settings = SettingsDAO.getInstance().load();

            mediaInGameMusic = MediaPlayer.create(getContext(),
                    R.raw.in_game_music);
            // onCompletion restarts the music when it ends, so it loops.
            mediaInGameMusic.setOnCompletionListener(this);
            mediaInGameMusic.setVolume(settings.getVolume(),
                    settings.getVolume());
            // The music starts right away; onResume pauses it during the countdown.
            mediaInGameMusic.start();

            mediaCrash = MediaPlayer.create(getContext(), R.raw.crash);
            mediaCrash.setOnCompletionListener(this);
            mediaCrash.setVolume(settings.getVolume(), settings.getVolume());

            // Not started here; onResume plays it for the countdown.
            mediaCountdown = MediaPlayer.create(getContext(), R.raw.countdown);
            mediaCountdown.setOnCompletionListener(this);
            mediaCountdown.setVolume(settings.getVolume(), settings.getVolume());
        } catch (DAOException e) {
            Log.d(Constants.LOG_DEBUG, "Error: " + e.getMessage());
        }
    }

    private void setVolume() {
        try {
            Settings settings = SettingsDAO.getInstance().load();

            if (mediaInGameMusic != null) {
                mediaInGameMusic.setVolume(settings.getVolume(),
                        settings.getVolume());
            }

            if (mediaCrash != null) {
                mediaCrash.setVolume(settings.getVolume(),
                        settings.getVolume());
            }

            if (mediaCountdown != null) {
                mediaCountdown.setVolume(settings.getVolume(),
                        settings.getVolume());
            }
        } catch (DAOException e) {
            Log.d(Constants.LOG_DEBUG, "Error: " + e.getMessage());
        }
    }

    @Override
    public void onTouchEvent(Touchable touchable, MotionEvent event) {
        // Pushes a PauseView that is given the music player, and sets calledPauseButton so
        // onResume adds no second pause.
        if (touchable.equals(buttonPause)) {
            Log.d(Constants.LOG_DEBUG, "buttonPause");
            Log.d(Constants.LOG_DEBUG,
                    "GameState - 1 - size: "
                            + GameStateMachine.getInstance().size());
            GameStateMachine
                    .getInstance()
                    .addState(
                            new PauseView(getContext(), getResources(), score,
                                    mediaInGameMusic));
            calledPauseButton = true;
            Log.d(Constants.LOG_DEBUG,
                    "GameState - 2 - size: "
                            + GameStateMachine.getInstance().size());
        } else if (touchable.equals(touchSwipeArea)) {
            // Swipes whose horizontal distance is at or below the 2/64 screen-width threshold are
            // ignored; a positive delta increments the position, a negative one decrements it.
            if (Math.abs(touchSwipeArea.getDeltaHorizontal()) > Screen
                    .valueToScreenWidth(2f / 64f)) {
                if (touchSwipeArea.getDeltaHorizontal() > 0) {
                    playerCar.incrementPosition();
                } else {
                    playerCar.decrementPosition();
                }
            }
        } else if (touchable.equals(touchArea)) {
            // A tap right of the center increments the position; any other tap, including one
            // exactly at the center, decrements it.
            if (event.getX() > Screen.width / 2) {
                playerCar.incrementPosition();
            } else {
                playerCar.decrementPosition();
            }
        }
    }

    /*
     * quando o carro chega ao fim da tela
     * coloca-o acima do carro anterior
     */
    @Override
    public void updateGameState() {

        // A car counts as passed once its y reaches Screen.height; the previous index wraps, so
        // car 0 goes above car 2 and car 1 above car 0.
        for (int i = 0; i < arrayCar.length; i++) {
            if (arrayCar[i].getPoint2D().getY() >= Screen.height) {
                int previousIndex = (i - 1 + arrayCar.length)
                        % arrayCar.length;

                positionEditor.center(arrayCar[previousIndex], arrayCar[i]);
                positionEditor.marginTop(arrayCar[previousIndex], arrayCar[i],
                        arrayCar[0].getHeight()
                                * INITIAL_DISTANCE_BETWEEN_ENEMY_CARS
                                * incrementDistance);
                arrayCar[i].initOriginPoint();
                arrayCar[i].reset();

                imageStrip.incrementRow();

                // velocidade de acordo com o multiplicador
                for (ArrayCar car : arrayCar) {
                    // Speed grows with the square root: multiplier 4 gives twice the base speed, 9
                    // gives three times. It is set before the multiplier can rise below, so a new
                    // multiplier changes the speed when the next car passes.
                    car.getVector2D().setY(
                            INITIAL_VELOCITY
                                    * (float) Math.sqrt(multiplier));
                }

                // For example, at multiplier 2 each passed car adds 10 points.
                score += multiplier * SCORE_VALUE;
                textScore.setText(score.toString());
                numCarOverpast++;

                // At multiplier 1 the third passed car raises it to 2; the counter then restarts
                // and six more cars are needed for 3.
                if (numCarOverpast >= multiplier * CARS_TO_INCREMENT_MULTIPLIER
                        && multiplier < MULTIPLIER_LIMIT) {
                    numCarOverpast = 0;
                    multiplier++;
                    textMultiplier.setText(multiplier.toString() + "x");
                    incrementDistance += 0.005f;

                    // A short 150 ms buzz marks each multiplier step when vibration is enabled.
                    if (settings.isVibration()) {
                        vibrator.vibrate(150);
                    }
                }
            }
        }
    }

    @Override
    public void onCollisionOcurred(Collisionable moving, Collisionable stoped) {
        // se moving eh um carro inimigo visivel na tela
        if (moving instanceof EnemyCar && ((EnemyCar) (moving)).isVisible()) {
            // Only a visible enemy hitting the player counts, and GOD_MODE turns crashes off.
            // Hiding both cars below stops this pair from setting off the crash again.
            if (stoped.equals(playerCar) && !ConstantsSuperRacing.GOD_MODE) {
                // All three touch inputs are turned off, so nothing can steer or pause after the
                // crash.
                touchArea.setEnable(false);
                touchSwipeArea.setEnable(false);
                buttonPause.setEnable(false);

                ((EnemyCar) (moving)).setVisible(false);
                playerCar.setVisible(false);

                imageCrash.setVisible(true);
                // The crash image is placed at the midpoint between the two cars.
                imageCrash.getPoint2D().middlePosition(
                        playerCar.getPoint2D(),
                        ((EnemyCar) (moving)).getPoint2D());
                // Setting every car's vertical speed to zero freezes the road.
                for (ArrayCar car : arrayCar) {
                    car.getVector2D().setY(0);
                }

                if (settings.isVibration()) {
                    // In Android's pattern format the first value is a delay and the rest
                    // alternate on and off: buzzes of 100, 200, 300 and 400 ms with 100 ms pauses;
                    // -1 means it does not repeat.
                    long[] pattern = { 0, 100, 100, 200, 100, 300, 100, 400 };
                    vibrator.vibrate(pattern, -1);
                }

                // Starts the crash sprite animation, which timeOut keeps rescheduling every 100
                // ms.
                timeControlSprite.waitTime(100);
                mediaInGameMusic.pause();
                // The music is rewound so that any later start plays it from the beginning.
                mediaInGameMusic.seekTo(0);
                // When this sound completes, onCompletion opens the game-over screen.
                mediaCrash.start();
            }
        }
    }

    @Override
    public void timeOut(TimeControl timeControl) {
        if (timeControl.equals(timeControlGameOver)) {
            GameStateMachine.getInstance().popAddState(
                    new GameOverView(getContext(), getResources(), score));
        } else if (timeControl.equals(timeControlSprite)) {
            // Moves the crash sprite to its next column and waits another 100 ms, repeating until
            // the state changes.
            imageCrash.incrementCols();
            timeControlSprite.waitTime(100);
        } else if (timeControl.equals(timeControlCountdown)) {
            // Counting from row 0, with five sprite rows the frames change at 250, 950, 1650 and
            // 2350 ms; the timer stops once the last row is shown.
            imageCountdown.incrementRow();

            if (imageCountdown.getActualRow() < imageCountdown
                    .getSpriteRows() - 1) {
                timeControlCountdown.waitTime(WAIT_LOOP_TIME);
            }
        }
    }

    @Override
    public void onFadeFinish(Fade fade) {
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (mediaPlayer.equals(mediaInGameMusic)) {
            // Restarting on completion makes the in-game music loop.
            mediaInGameMusic.start();
        } else if (mediaPlayer.equals(mediaCrash)) {
            // The end of the crash sound moves on to GameOverView with the final score through
            // popAddState.
            GameStateMachine.getInstance().popAddState(
                    new GameOverView(getContext(), getResources(), score));
        } else if (mediaPlayer.equals(mediaCountdown)) {
            // The countdown has ended: the managers come back on, the countdown image is hidden,
            // the music resumes and the next resume may run a new countdown.
            setEnableManagers(true);
            imageCountdown.setVisible(false);
            mediaInGameMusic.start();
            resumed = false;
        }
    }

    /**
     * Habilita ou desabilita os managers de direcao, colisao e toque.
     * 
     * @param enable true para habilitar, false para desabilitar
     */
    private void setEnableManagers(boolean enable) {
        // The updatable manager is not touched, so it stays enabled while these three are off.
        steerableManager.setEnable(enable);
        collisionManager.setEnable(enable);
        motionEventManager.setEnable(enable);
    }
}
