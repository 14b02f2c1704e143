/*
 * Runs one game session of a Box2D ball-and-cup game on a libGDX stage. It builds the scene2d
 * layers and fills a world with a static launcher, a column of 40 balls and sets of three
 * kinematic glasses. Everything is driven from update(), a state machine over GameState. While
 * running, each frame steps the world, loads the next ball onto the ramp, recounts balls by their
 * UserData status and moves each glass along a staged path where it tips out its balls and scores,
 * or breaks and costs a cup. Touches set an aim point that shootBall turns into a launch velocity
 * whose arc peaks there, previewed by drawTrail, while the other states sequence fades, HUD,
 * pause, help and game-over dialogs, an ad and the screen change.
 */
package com.talsavia.glassball.engine;

import static com.talsavia.glassball.engine.data.GameState.*;

import com.talsavia.glassball.engine.box2d.ContactManager;
import com.talsavia.glassball.engine.box2d.UserData;
import com.talsavia.glassball.engine.data.Data;
import com.talsavia.glassball.engine.data.GameState;
import com.talsavia.glassball.engine.layers.GameActorsLayer;
import com.talsavia.glassball.engine.layers.GameBackLayer;
import com.talsavia.glassball.engine.layers.GameBalloonLayer;
import com.talsavia.glassball.engine.layers.GameHUDBottomLeftLayer;
import com.talsavia.glassball.engine.layers.GameHUDTopCenterLayer;
import com.talsavia.glassball.engine.layers.GameHUDTopLeftLayer;
import com.talsavia.glassball.engine.layers.GameHUDTopRightLayer;
import com.talsavia.glassball.engine.layers.GameHelpDialogLayer;
import com.talsavia.glassball.engine.layers.GameOverDialogLayer;
import com.talsavia.glassball.engine.layers.GamePauseDialogLayer;
import com.talsavia.glassball.engine.layers.GameWorldLayer;
import com.talsavia.glassball.engine.screens.EndScreen;
import com.talsavia.glassball.engine.screens.GameScreen;
import com.talsavia.glassball.engine.screens.MenuScreen;
import com.talsavia.glassball.graphics.RendererUtils;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Array;
import com.moribitotech.mtx.AbstractGameManager;

import java.io.UnsupportedEncodingException;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Comparator;
import java.util.Iterator;

/**
 * The GameScreen's stage is passed to the base class, and setUpWorld adds every layer to that
 * stage.
 */
public class GameManager extends AbstractGameManager{

	/**
	 * Seconds the game-over dialog idles: the timer set when the dialog opens expires after this
	 * long, and GAME_OVER_DLG_END then waits the same amount again before moving on to the ad.
	 */
	private final float GAME_OVER_IDLE_TIME = 2; // in seconds

	/**
	 * quitMode: 0 none, 1 quit, 2 restart.
	 */
	private int quitMode = 0, pointerRound, startingRound, currentRound; 

	/**
	 * STEP and FREQ match the 1/FREQ step that update passes to world.step; getTimestepsToTop and
	 * calculateVerticalVelocityForHeight assume that step, so changing one without the others
	 * makes shots miss the aim point.
	 */
	public final static float STEP = 1f/60;
	public final static float FREQ = 60f;
	/**
	 * Degrees per radian, used to turn body angles into sprite rotations and into the 90° and 180°
	 * tipping checks in updateGlasses.
	 */
	public final static float RAD_TO_DEG = 57.29578f;
	
	public boolean isRestart = true, isGameOver = false;
	
	//body type
	private static final int BALL = 0x0001, GLASS = 0x0002, GLASS_SENSOR = 0x0004,
			LAUNCHER_SENSOR = 0x0008, GLASS_INIT = 0x0010, BALL_SIZE = 11, BALL_RADIUS = 5;
		
	/**
	 * O_X and O_Y are pixel offsets added to layout coordinates before conversion to metres.
	 * FLIP_X is the mirror width for flip mode: a sprite of width w at x is drawn at FLIP_X - x -
	 * w, and a touch x is stored as FLIP_X - x.
	 */
	private static final int O_X = 27, O_Y = 60, FLIP_X = 854;
	
	/**
	 * MAX_CUPS is the starting cup count, one lost per broken glass; MAX_BALLS is how many balls
	 * fillWorld stacks. Both appear in the all-balls-and-cups achievement check.
	 */
	private final int MAX_CUPS = 5, MAX_BALLS = 40;
	/**
	 * Cap for glassSpeed: startLevel sets 0.25 and each nextRound adds 0.005 while it is below the
	 * cap, so the cap is reached after about 30 rounds.
	 */
	private final float MAX_GLASS_SPEED = 0.4f;
	
	/**
	 * 100 screen pixels make one Box2D metre, so the 5 px ball radius becomes 0.05 m.
	 */
	public final float SCREEN_TO_BOX = 0.01f, BOX_TO_SCREEN = 100f;
	/**
	 * Ramp position in metres where the next ball is placed for a shot, (111, 150) in pixels.
	 */
	private final float BALL_SHOT_X = 1.11f, BALL_SHOT_Y = 1.5f;
	/**
	 * Bodies are kept in creation order, and the peek in updateGlasses relies on the last glass
	 * being the newest one.
	 */
	private Array<Body> aBallBodies, aGlassBodies;
	/**
	 * Scratch list of indexes to remove. updateBalls or updateGlasses fills it in ascending order
	 * and empties it by popping in the same call, so the highest index is removed first and the
	 * lower ones stay valid.
	 */
	private Array<Integer> aDeadIndexes;
	/**
	 * Ball counts by UserData status, rebuilt by updateBalls each frame, plus the score parts, the
	 * round number and the per-glass counts and points recorded as each glass tips; balls is the
	 * number still in play.
	 */
	private int nBallsCounter, nBallsCreated, nBallsInLauncher, nBallsInGlasses, nBallsOutside,
			nBallsAwake, cups, points, bonus, score, glassType1, glassType2, glassType3, 
			round, nBallsInGlass1, nBallsInGlass2, nBallsInGlass3, pointsGlass1, pointsGlass2, 
			pointsGlass3, balls;	
	/**
	 * shotX and shotY hold the aim point in unflipped screen pixels. The touch listener updates
	 * them, and shootBall, drawTrail and calcTrail read them.
	 */
	private float glassSpeed, addSpeed, shotX, shotY;
	/**
	 * Layers are built in setUpWorld as children of layerWorld; the HUD and dialog layers are
	 * driven by the states in update.
	 */
	public GameActorsLayer layerActors;
	public GameBalloonLayer layerBalloon;
	public GameHelpDialogLayer layerHelpDialog;
	public GameBackLayer layerBack;
	public GameOverDialogLayer layerGameOver;
	public GamePauseDialogLayer layerPauseDialog;
	public GameHUDBottomLeftLayer layerHUDBottomLeft;
	public GameHUDTopLeftLayer layerHUDTopLeft;
	public GameHUDTopCenterLayer layerHUDTopCenter;
	public GameHUDTopRightLayer layerHUDTopRight;
	public GameWorldLayer layerWorld;
	
	private GameState gameState;
	/**
	 * True from an accepted touchDown until touchUp fires the ball, so a second touchDown cannot
	 * restart the aim.
	 */
	public boolean isShooting;
	/**
	 * Set on touchDown so that drawTrail plays the catapult sound once, on the first frame the
	 * aiming arc can be drawn.
	 */
	private boolean isCatapultOn;
	private GameScreen gameScreen;
	private AudioManager audioManager;

	/**
	 * strRound builds the round line and adds each glass's points as the glasses tip; strPoints is
	 * the floating points+bonus label.
	 */
	private String strRound, strPoints;
	/**
	 * Shared fade value. At level start it is 250 and counts down by 1 per frame as a delay, then
	 * the start message fades by 0.01 per frame. After a set is scored it is the alpha of the
	 * points label.
	 */
	private float alphaPoints;
	/**
	 * idxBallShot of 0 or more is the ramp ball's index. -1 means no ball is on the ramp, so a new
	 * one is loaded. -2 makes shootBall and drawTrail search for the status-4 ball. -10 marks an
	 * index made stale by removals until updateBalls finds the ramp ball again. counterPoints
	 * counts the frames the points label holds.
	 */
	private int idxBallShot, counterPoints;
	private int nBallsOnRamp;	

	/**
	 * Reused by drawFade so no Color is allocated per frame.
	 */
	private Color color = new Color();
	private Vector2 ballStartPos;
	/**
	 * Screen positions of the last shot's arc, filled by calcTrail at launch and drawn by
	 * drawTrail2.
	 */
	private Array<Vector2> aTrail;
	
	/**
	 * Achievement flags are set while scoring and passed to EndScreen. isStartMessage is true
	 * while the opening instructions fade. canSpeedUp lets rising glasses use glassVelY only while
	 * a single set of three glasses exists.
	 */
	private boolean isStartMessage, ach1_250Bonus, ach2_50Points, 
			ach3_13BallsRet, ach4_4Balls, ach5_AllBallsCups, canSpeedUp;
	
	/**
	 * Holds the current round's three glass types (0..8) in shuffled order, and createGlass reads
	 * entry id for each glass; createRounds also uses it as scratch.
	 */
	private Array<Integer> aGlassOrder;
	private ComparatorAsc comparatorAsc;
	/**
	 * Every round code from createRounds, sorted ascending; pointerRound walks through it and
	 * wraps.
	 */
	private Array<Integer> aRounds;

	/**
	 * gameOverTimer is an absolute time on the getSecondsTime() clock; fadeAlpha is the black
	 * overlay's alpha, where 1 is fully black.
	 */
	private float gameOverTimer, fadeAlpha;
	public World world;
	/**
	 * Filter given to a glass's fixtures once it has risen in: category GLASS, hitting only BALL.
	 */
	private Filter glassFilter;
		
	public GameManager(GameScreen gameScreen) {
		super(gameScreen.getStage());
		aBallBodies = new Array<Body>();
		aGlassBodies = new Array<Body>();
		aDeadIndexes = new Array<Integer>();
		aTrail = new Array<Vector2>();
		aGlassOrder = new Array<Integer>();
		comparatorAsc = new ComparatorAsc();
		aRounds = new Array<Integer>();
		isShooting = false;
		isCatapultOn = false;
    	this.gameScreen = gameScreen;
		audioManager = new AudioManager();
		// setUpWorld must run first, since hideBalloon and the layer calls below use the layers it
		// creates.
		setUpWorld();
		setUpActorsListener();
		
		gameOverTimer = 2;
		fadeAlpha = 1;
		hideBalloon();
		
		layerHUDBottomLeft.setTouchable(Touchable.disabled);
		layerHUDTopLeft.setTouchable(Touchable.disabled);
		layerHUDTopCenter.setTouchable(Touchable.disabled);
		layerHUDTopRight.setTouchable(Touchable.disabled);
		layerGameOver.setTouchable(Touchable.disabled);
		layerPauseDialog.setTouchable(Touchable.disabled);
		layerHelpDialog.setTouchable(Touchable.disabled);
		layerBalloon.setTouchable(Touchable.disabled);
		
		layerGameOver.setVisible(false);
		layerPauseDialog.setVisible(false);
		layerHelpDialog.setVisible(false);

		// The world must exist before startLevel fills it. Gravity is -10 m/s² and bodies may
		// sleep, which updateBalls uses to count resting outside balls as lost.
		world = new World(new Vector2(0, -10f), true);
		world.setContactListener(new ContactManager(this));	
		
		glassFilter = new Filter();
		glassFilter.categoryBits = GLASS;
		glassFilter.maskBits = BALL;		
		// The saved round index is the first round of the first game and of every restart;
		// startLevel wraps it to 0 if it lies past the round list.
		startingRound = SettingsManager.getRound();
		createRounds();
		startLevel(0);

		df1 = new DecimalFormat("0.0");
		df1.setRoundingMode(RoundingMode.DOWN);
		df2 = new DecimalFormat("0.000");
		df2.setRoundingMode(RoundingMode.DOWN);

		// The state machine starts by fading the black overlay away.
		setGameStatus(GAME_FADE_IN);
		
	}
	
	/**
	 * set up the layers and add them to the Stage
	 * **/
	public void setUpWorld() {
		float w = gameScreen.getGame().screenWidthMax;
		float h = gameScreen.getGame().screenHeightMax;
		layerWorld = new GameWorldLayer(this, 0, 0, w, h);
		layerBack = new GameBackLayer(this, 0, 0, w, h);
		layerActors = new GameActorsLayer(this, 0, 0, w, h);
		layerHUDBottomLeft = new GameHUDBottomLeftLayer(this, 0, 0, 1, 1);
		layerHUDTopLeft = new GameHUDTopLeftLayer(this, 0, 0, 1, 1);
		layerHUDTopCenter = new GameHUDTopCenterLayer(this, 0, 0, w, 1);
		layerHUDTopRight = new GameHUDTopRightLayer(this, 0, 0, 1, 1);
		layerGameOver = new GameOverDialogLayer(this, 0, 0, w, h);
		layerPauseDialog = new GamePauseDialogLayer(this, 0, 0, w, h);
		layerHelpDialog = new GameHelpDialogLayer(this, 0, 0, w, h);
		layerBalloon = new GameBalloonLayer(this, 0, 0, 1, 1);
		
		// Children draw in the order they are added, so the dialogs and the balloon appear above
		// the actors and the HUD.
		layerWorld.addActor(layerBack); 
		layerWorld.addActor(layerActors); 
		layerWorld.addActor(layerHUDBottomLeft); 
		layerWorld.addActor(layerHUDTopLeft);
		layerWorld.addActor(layerHUDTopCenter);
		layerWorld.addActor(layerHUDTopRight); 
		layerWorld.addActor(layerGameOver);
		layerWorld.addActor(layerPauseDialog);
		layerWorld.addActor(layerHelpDialog);
		layerWorld.addActor(layerBalloon);
		getStage().addActor(layerWorld);
	}
	
	/**play sounds**/
	public void playSoundButton() {
		audioManager.playSound(gameScreen.soundButton, 1);
	}
	public void playSoundDialog() {
		audioManager.playSound(gameScreen.soundDialog, 1);
	}
	public void playSoundStart() {
		audioManager.playSound(gameScreen.soundStart, 1);
	}	
	public void playSoundPlop() {
		audioManager.playSound(gameScreen.soundPlop, 1);
	}
	
	public void playSoundCatapult() {
		audioManager.playSound(gameScreen.soundCatapult, 1);
	}
	public void playSoundGlop() {
		audioManager.playSound(gameScreen.soundGlop, 1);
	}
	public void playSoundDrop() {
		audioManager.playSound(gameScreen.soundDrop, 1);
	}
	public void playSoundPoints() {
		audioManager.playSound(gameScreen.soundPoints, 1);
	}	
	public void playSoundBreak() {
		audioManager.playSound(gameScreen.soundBreak, 1);
	}
	public void playSoundGameOver() {
		audioManager.playSound(gameScreen.soundGameOver, 1);
	}
	
	/**
	 * Both fixtures come from the body model's shapes scaled by 2.25 and share one FixtureDef, so
	 * the sensor keeps the density and friction set above. The solid fixture keeps Box2D's default
	 * filter, category 0x0001, which equals BALL, so balls collide with it; the sensor's filter
	 * reports only ball contacts.
	 */
	public void createLauncher() {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(0, 0);
		
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = 100f;
		fixtureDef.friction = 0.14f;
		fixtureDef.restitution = 0f;
		
		Body bodyLauncher = world.createBody(bodyDef);
		bodyLauncher.setUserData("launcher");
		gameScreen.bodyModel.attachFixture(bodyLauncher, "Launcher2", fixtureDef, 2.25f);
		
		// launcher sensor
		fixtureDef.isSensor = true;
		fixtureDef.filter.categoryBits = LAUNCHER_SENSOR;
		fixtureDef.filter.maskBits = BALL;
		gameScreen.bodyModel.attachFixture(bodyLauncher, "Launcher2_Sensor", fixtureDef, 2.25f);
				
		// This UserData replaces the string set above; its name tags the body as the launcher.
		UserData data = new UserData();
		data.name = "launcher";
		bodyLauncher.setUserData(data);
	}

	/**
	 * Takes layout pixels, shifts them by O_X and O_Y and converts them to metres. fillWorld's
	 * first ball, (35, 610), lands at (62, 670) px, which is (0.62, 6.70) m, and each following
	 * ball is 0.4 m higher. The mask lets a ball meet other balls, glasses, glass sensors and the
	 * launcher sensor, but a glass's solid fixture must also list BALL in its own mask before they
	 * touch.
	 */
	public void createBall(int x, int y, int id) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		bodyDef.position.set((x + O_X)*SCREEN_TO_BOX, (y + O_Y)*SCREEN_TO_BOX);
	
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = 100f;
		fixtureDef.friction = 0.1f;
		fixtureDef.restitution = 0.3f;
		fixtureDef.filter.categoryBits = BALL;
		fixtureDef.filter.maskBits = BALL | GLASS | GLASS_SENSOR | LAUNCHER_SENSOR;
			
		CircleShape circleShape = new CircleShape();
		circleShape.setRadius(BALL_RADIUS*SCREEN_TO_BOX);
		fixtureDef.shape = circleShape;
		
		Body bodyBall = world.createBody(bodyDef);
		bodyBall.createFixture(fixtureDef);
		bodyBall.setFixedRotation(true);
		
		UserData data = new UserData();
		data.name = "ball";
		// ids run from 1 in fillWorld. updateBalls reads status: 0 is counted as created, 1 in the
		// launcher, 2 outside, 3 in a glass and 4 on the ramp.
		data.id = id;
		bodyBall.setUserData(data);
		
		aBallBodies.add(bodyBall);		
		// createFixture copies the shape into the fixture, so the native CircleShape can be freed
		// here.
		circleShape.dispose();
	}

	/**
	 * The glass model name comes from the type: "Glass01" to "Glass09". value keeps that number
	 * (1..9) as the points multiplier and, minus one, as the sprite index. The solid fixture
	 * starts with mask GLASS_INIT, so it ignores balls while rising in until updateGlasses applies
	 * glassFilter.
	 */
	private void createGlass(int x, int id) {
		String strGlass = "Glass0" + (aGlassOrder.get(id) + 1); 
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.KinematicBody;
		// -0.55 m is 55 px below the bottom edge. With the 5 m/s upward velocity set below, the
		// glass shoots up until updateGlasses slows it.
		bodyDef.position.set((x + O_X)*SCREEN_TO_BOX, -0.55f);			
	
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = 1f;
		fixtureDef.friction = 0.1f;
		fixtureDef.restitution = 0f;
			
		Body bodyGlass = world.createBody(bodyDef);

		// glass
		fixtureDef.isSensor = false;
		fixtureDef.filter.categoryBits = GLASS;
		fixtureDef.filter.maskBits = GLASS_INIT;
		gameScreen.bodyModel.attachFixture(bodyGlass, strGlass, fixtureDef, 1f);

		// glass sensor
		fixtureDef.isSensor = true;
		fixtureDef.filter.categoryBits = GLASS_SENSOR;
		fixtureDef.filter.maskBits = BALL;
		gameScreen.bodyModel.attachFixture(bodyGlass, strGlass + "_Sensor", fixtureDef, 1);
		
		int glassNo = aGlassOrder.get(id) + 1;
		UserData data = new UserData();
		data.name = "glass";
		data.id = id;
		// status -1 is the first stage of the path that updateGlasses drives.
		data.status = -1;
		data.value = glassNo;
		bodyGlass.setUserData(data);
				
		bodyGlass.setLinearVelocity(0, 5f);
		
		aGlassBodies.add(bodyGlass);		
	}
	
	/**
	 * Destroys the tracked glasses and balls, then every body still in the world, such as the
	 * launcher, and empties the lists. startLevel calls it before fillWorld, and GAME_END calls it
	 * before leaving the screen.
	 */
	private void clearWorld() {
		int i;
		for (i = aGlassBodies.size - 1; i >= 0; i--) {
			destroyBody(aGlassBodies.pop());
		}
		for (i = aBallBodies.size - 1; i >= 0; i--) {
			destroyBody(aBallBodies.pop());
		}

		Body body;
		Array<Body> bodies = new Array<Body>();
		world.getBodies(bodies);
		Iterator<Body> iter = bodies.iterator();
		while (iter.hasNext()) {
			body = iter.next();
			if (body != null) {
				destroyBody(body);
			}
		}
		aGlassBodies.clear();
		aBallBodies.clear();
		aDeadIndexes.clear();
	}

	/**
	 * nextRound must run before the three createGlass calls because they read aGlassOrder. The
	 * glasses start at x 520, 625 and 730 (547, 652 and 757 px after O_X) with ids 0 to 2, and the
	 * 40 balls form one column at x 35 with ids 1 to 40.
	 */
	private void fillWorld() {
		int i;
		createLauncher();
		nextRound();
		createGlass(520, 0);
		createGlass(625, 1);
		createGlass(730, 2);
		nBallsCounter = 0;
		for(i = 0; i < MAX_BALLS; i++) {
			nBallsCounter++;
			createBall(i * 0 + 35, i * 40 + 610, nBallsCounter);
		}
	}
	
	/**
	 * Counts through all 729 triples of glass types 0..8 like an odometer. It starts from -1, so
	 * the first triple is (0,0,0), and the loop ends after (8,8,8). A triple is kept only when its
	 * digits are already ascending, which leaves one entry per combination, 165 in all. Each code
	 * is 1000 times the product of the multipliers plus the digits: (0,0,1) becomes 2×1000+1 =
	 * 2001. The final sort orders the rounds by that product.
	 */
	private void createRounds() {
		glassType1 = glassType2 = glassType3 = -1;
		aRounds.clear();
		
		do {
			glassType3 = (glassType3 + 1) % 9;
			if (glassType3 == 0) {
				glassType2 = (glassType2 + 1) % 9;
				if (glassType2 == 0) {
					glassType1 = (glassType1 + 1) % 9;
				}
			}
			
			aGlassOrder.clear();
			aGlassOrder.add(glassType1);
			aGlassOrder.add(glassType2);
			aGlassOrder.add(glassType3);
			
			int number1 = aGlassOrder.get(0) * 100 + aGlassOrder.get(1) * 10 + aGlassOrder.get(2);
			
			aGlassOrder.sort(comparatorAsc);

			int number2 = aGlassOrder.get(0) * 100 + aGlassOrder.get(1) * 10 + aGlassOrder.get(2);

			// number2 is the smallest number those digits can form, so equality holds only for
			// non-decreasing digits. (1,0,0) gives 100 > 1 and is skipped.
			if (number1 <= number2) {
				aRounds.add(1000 * (glassType1 + 1) * (glassType2 + 1) * (glassType3 + 1) + number1);
			}
		} while(!(glassType1 == 8 && glassType2 == 8 && glassType3 == 8));

		aRounds.sort();
		
	}
	
	/**
	 * Decodes the last three digits of the code: 2001 gives types 1, 0 and 0. Codes are at least
	 * 1000, so three digits always exist. Shuffling varies which glass gets which type.
	 * currentRound keeps the index now being played, which GAME_END saves. pointerRound moves on
	 * and wraps to 0 after the last code. Each call also raises glassSpeed by 0.005 until it
	 * reaches MAX_GLASS_SPEED.
	 */
	private void nextRound() {
		String roundCode = "" + aRounds.get(pointerRound);
		glassType1 = Integer.parseInt(String.valueOf(roundCode.charAt(roundCode.length() - 1)));
		glassType2 = Integer.parseInt(String.valueOf(roundCode.charAt(roundCode.length() - 2)));
		glassType3 = Integer.parseInt(String.valueOf(roundCode.charAt(roundCode.length() - 3)));
		
		aGlassOrder.clear();
		aGlassOrder.add(glassType1);
		aGlassOrder.add(glassType2);
		aGlassOrder.add(glassType3);	
		aGlassOrder.shuffle();
		
		currentRound = pointerRound;
		pointerRound++;
		if(pointerRound >= aRounds.size) {
			pointerRound = 0;
		}
		
		if(glassSpeed < MAX_GLASS_SPEED) {
			glassSpeed = glassSpeed + 0.005f;
		}
	}
	
	/**
	 * Callers remove the body from aBallBodies or aGlassBodies before passing it here.
	 */
	private void destroyBody(Body body) {
		world.destroyBody(body);
		body.setUserData(null);
	}
	
	/**
	 * Runs on touchUp with the aim point. First -2 is resolved to the status-4 ramp ball. That
	 * ball is launched only once it is more than 10 px below the aim: an aim at y 300 px needs the
	 * ball under 2.90 m, so the height handed to the velocity math is positive. After a launch
	 * idxBallShot is -1, so the last block loads the lowest launcher ball under 600 px onto the
	 * ramp at once.
	 */
	public void shootBall(float x, float y) {
		int i;
		
		if (idxBallShot == -2) {
			for(i = 0; i < aBallBodies.size; i++) {
				UserData data = (UserData) aBallBodies.get(i).getUserData();
				if (data.status == 4) {
					idxBallShot = i;
					break;
				}
			}
		}
		
		if (idxBallShot >= 0) {
			ballStartPos = aBallBodies.get(idxBallShot).getPosition();
			if (ballStartPos.y < (shotY - 10f)*SCREEN_TO_BOX) {
				playSoundPlop();
				// calcTrail reads idxBallShot and ballStartPos, so it must run before the ball
				// gets its velocity and the index is cleared.
				calcTrail();
				Vector2 pos = new Vector2(x*SCREEN_TO_BOX, y*SCREEN_TO_BOX);
				((UserData) aBallBodies.get(idxBallShot).getUserData()).status = 2;
				aBallBodies.get(idxBallShot).setLinearVelocity(getComputerLaunchVelocity(pos));
				idxBallShot = -1;
			}
		} 
		
		if (idxBallShot == -1) {
			UserData data;
			float limitY = 600f;
			for (i = 0; i < aBallBodies.size; i++)  {
				data = (UserData) aBallBodies.get(i).getUserData();
				if (data.status == 1) {
					Vector2 point2 = aBallBodies.get(i).getPosition().scl(BOX_TO_SCREEN);
					if (point2.y < limitY) {
						limitY = point2.y;
						idxBallShot = i;
					}
				}
			}	
			
			if(idxBallShot != -1) {
				playSoundGlop();
				data = (UserData) aBallBodies.get(idxBallShot).getUserData();
				data.status = 4;
				// Moves the ball to the ramp start and pushes it down at 3 m/s; status 4 keeps it
				// out of later launcher searches.
				aBallBodies.get(idxBallShot).setTransform(BALL_SHOT_X, BALL_SHOT_Y, 0);
				aBallBodies.get(idxBallShot).setLinearVelocity(0, -3f);			
	        }
		}
	}
	
	/**
	 * Works in per-step units: velocity times STEP and gravity times STEP squared. The vertical
	 * velocity reaches zero after -v/g steps, and one is subtracted. For vy of 6 m/s: 0.1 /
	 * 0.00278 - 1 = 35 steps. Vector2.scl changes the vector in place, so the argument is altered
	 * and callers pass a throwaway vector.
	 */
	float getTimestepsToTop(Vector2 startingVelocity) {
		Vector2 stepVelocity = startingVelocity.scl(STEP);
		Vector2 stepGravity = world.getGravity().scl(STEP * STEP);
		float timesteps = -stepVelocity.y/stepGravity.y - 1;
		return timesteps;
	}

	/**
	 * Finds the per-step vertical velocity v whose stepped arc peaks at desiredHeight by solving
	 * a·v² + 0.5·v + h = 0, with a = 0.5 divided by the per-step gravity, then multiplies by FREQ
	 * to get m/s. For h = 1 m: a = -180, and the root (-0.5 - 26.84)/(-360) = 0.0759 gives 4.56
	 * m/s, a little above the continuous √(2gh) = 4.47. A height of zero or less returns 0.
	 */
	private float calculateVerticalVelocityForHeight(float desiredHeight) {
	    float result = 0;
	    
		if (desiredHeight > 0) {
		    float a = 0.5f/ world.getGravity().scl(STEP * STEP).y;
		    float b = 0.5f;
		    float c = desiredHeight;
	
		    float x = (float) Math.sqrt(b*b - 4*a*c);
		    float resultA1 = (-b - x)/ (2 * a);
		    float resultA2 = (-b + x)/ (2 * a);
	
		    float bestA;
	
		    // Keeps the non-negative root, which is the upward velocity.
		    if (resultA1 < 0) {
		        bestA = resultA2;
		    }
		    else {
		        bestA = resultA1;
		    }
	
		    result = FREQ * bestA;
	    }
		
	    return result;
	}

	/**
	 * Makes the apex of the arc land on the target: the vertical speed reaches the target height,
	 * and the horizontal speed covers the x distance in the steps to the top. For a 1 m rise (4.56
	 * m/s, about 26.3 steps) and a 1 m x distance, vx = 1 / 26.3 × 60 ≈ 2.28 m/s. ballStartPos
	 * must be set before the call.
	 */
	private Vector2 getComputerLaunchVelocity(Vector2 targetLocation) {
		float ballVY = calculateVerticalVelocityForHeight(targetLocation.y - ballStartPos.y);
		Vector2 startingVelocity = new Vector2(0, ballVY);
		
		float timestepsToTop = getTimestepsToTop(startingVelocity);
        float distanceToTarget = targetLocation.x - ballStartPos.x;
        float ballVX = (distanceToTarget / timestepsToTop) * FREQ;
        return new Vector2(ballVX, ballVY);
	}

	/**
	 * Straight-line variant: dist·cos and dist·sin of the atan2 angle give back the x and y
	 * distances, so the result is four times the offset to the target.
	 */
	private Vector2 getComputerLaunchVelocity2(Vector2 targetLocation) {
		float distanceX = targetLocation.x - ballStartPos.x;
		float distanceY = targetLocation.y - ballStartPos.y;
		float dist = (float) Math.sqrt(distanceX*distanceX + distanceY*distanceY);
		float ang = (float) Math.atan2(distanceY, distanceX);
		return new Vector2((float) (dist*Math.cos(ang)*4), (float) (dist*Math.sin(ang)*4));
	}

	/**
	 * Draws the aiming arc each frame for the current aim point, using the same ramp-ball lookup
	 * and 10 px gate as shootBall, so dots appear only when releasing would fire.
	 */
	public void drawTrail(SpriteBatch batch) {
		int i;
		
		if (idxBallShot == -2) {
			for(i = 0; i < aBallBodies.size; i++) {
				UserData data = (UserData) aBallBodies.get(i).getUserData();
				if (data.status == 4) {
					idxBallShot = i;
					break;
				}
			}
		}
		
		if (idxBallShot >= 0) {
			ballStartPos = aBallBodies.get(idxBallShot).getPosition();
			if (ballStartPos.y < (shotY - 10f)*SCREEN_TO_BOX) {
				if(isCatapultOn) {
					playSoundCatapult();
					isCatapultOn = false;
				}
				
				// Dots are two physics steps apart. direction counts +1 while the vertical
				// velocity is positive and -1 after that, so the loop stops when the falling dots
				// equal the rising ones. For vy of 4.56 m/s, gravity adds -0.333 m/s per dot: the
				// first 12 dots rise and the loop ends at 24 dots. A very small vy gives a single
				// dot.
				final float tbetween = STEP * 2;
			
				Vector2 position = new Vector2(ballStartPos); 
				Vector2 velocity = getComputerLaunchVelocity(new Vector2(shotX*SCREEN_TO_BOX, shotY*SCREEN_TO_BOX));
				Vector2 gravity = new Vector2(0, world.getGravity().y * tbetween);
				float posX, posY;
				int direction = 0;
				
				// draw trail dots until the trajectory has come back down past its peak
				do {
					position.x += velocity.x * tbetween;
					position.y += velocity.y * tbetween;
					position.y += gravity.y * tbetween;
					gravity.y += world.getGravity().y * tbetween;
					direction += (velocity.y + gravity.y > 0) ? 1 : -1;
					
					posX = position.x * BOX_TO_SCREEN;
					posY = position.y * BOX_TO_SCREEN;
					if (gameScreen.isFlipMode) {
						posX = FLIP_X - posX - 3;
					}
	        		layerActors.sTrail.setPosition(posX, posY);
	        		layerActors.sTrail.draw(batch);
				} while (direction > 0);				
			} 
		}
	}	

	/**
	 * Computes the same arc as drawTrail but stores it, with a 1.5 px shift on each point, so
	 * drawTrail2 keeps showing the last shot's path after the ball leaves the ramp. idxBallShot
	 * must be a valid ball index when it is called.
	 */
	private void calcTrail() {
		float posX, posY, tbetween = STEP * 2;
		int direction = 0;		
		aTrail.clear();
		
		ballStartPos = aBallBodies.get(idxBallShot).getPosition();
		Vector2 position = new Vector2(ballStartPos); 
		Vector2 velocity = getComputerLaunchVelocity(new Vector2(shotX*SCREEN_TO_BOX, shotY*SCREEN_TO_BOX));
		Vector2 gravity = new Vector2(0, world.getGravity().y * tbetween);
		do {
			position.x += velocity.x * tbetween;
			position.y += velocity.y * tbetween;
			position.y += gravity.y * tbetween;
			gravity.y += world.getGravity().y * tbetween;
			
			direction += (velocity.y + gravity.y > 0) ? 1 : -1;
	        
			posX = position.x * BOX_TO_SCREEN + 1.5f;
			posY = position.y * BOX_TO_SCREEN + 1.5f;
			if (gameScreen.isFlipMode) {
				posX = FLIP_X - posX - 3;
			}
			aTrail.add(new Vector2(posX, posY));
		} while (direction > 0);				
	}
	
	public void drawTrail2(SpriteBatch batch) {
		for(int i=0;i<aTrail.size;i++) {
     		layerActors.sTrail.setPosition(aTrail.get(i).x, aTrail.get(i).y);
     		layerActors.sTrail.draw(batch);
		}
	}	
	
	/**
	 * Converts body centres to pixels and shifts them by the radius to get the sprite corner. In
	 * flip mode x becomes FLIP_X - x - BALL_SIZE, so a ball at 62 px is drawn at 57, or at 854 -
	 * 57 - 11 = 786 when flipped. One sprite is repositioned and drawn for every ball.
	 */
	public void drawBalls(SpriteBatch batch) {
		Vector2 pos;
		for(int i = 0; i < aBallBodies.size; i++) {
			pos = aBallBodies.get(i).getPosition().scl(BOX_TO_SCREEN).add(-BALL_RADIUS, -BALL_RADIUS);
			if (gameScreen.isFlipMode) {
				pos.x = FLIP_X - pos.x - BALL_SIZE;
			}
			layerActors.sBall.setPosition(pos.x, pos.y);
			layerActors.sBall.draw(batch);
		}
	}

	/**
	 * Each glass draws the sprite at index value - 1 with its body angle in degrees. Flip mode
	 * mirrors x using Data.CUP_WIDTH and negates the angle so the tilt mirrors too.
	 */
	public void drawGlasses(SpriteBatch batch) {
		Vector2 pos;
		float ang;
		int idx;
		UserData data;
		
		for(int i = 0; i < aGlassBodies.size; i++) {
			data = (UserData) aGlassBodies.get(i).getUserData();

			idx = data.value - 1; 
			pos = aGlassBodies.get(i).getPosition().scl(BOX_TO_SCREEN).add(-50, -50);
			ang = aGlassBodies.get(i).getAngle() * RAD_TO_DEG;
			if (gameScreen.isFlipMode) {
				pos.x = FLIP_X - pos.x - Data.CUP_WIDTH;
				ang *= -1;
			}
			layerActors.sGlasses.get(idx).setPosition(pos.x, pos.y);
			layerActors.sGlasses.get(idx).setRotation(ang);
			layerActors.sGlasses.get(idx).draw(batch);
		}
	}

	/**
	 * Runs each running frame before updateBalls. When no ball is on the ramp, it loads the
	 * launcher ball lowest on screen, but only if that ball is under 180 px, so a ball is fed only
	 * once it has settled low; the search in shootBall uses 600 px right after a shot.
	 */
	private void updateBallForShot() {
		if(idxBallShot == -1) {
			UserData data;
			float limitY = 180f;
			for (int i = 0; i < aBallBodies.size; i++)  {
				data = (UserData) aBallBodies.get(i).getUserData();
				if (data.status == 1) {
					Vector2 point2 = aBallBodies.get(i).getPosition().scl(BOX_TO_SCREEN);
					if (point2.y < limitY) {
						limitY = point2.y;
						idxBallShot = i;
					}
				}
			}	
			
			if(idxBallShot != -1) {
				playSoundGlop();
				data = (UserData) aBallBodies.get(idxBallShot).getUserData();
				data.status = 4;
				aBallBodies.get(idxBallShot).setTransform(BALL_SHOT_X, BALL_SHOT_Y, 0);
				aBallBodies.get(idxBallShot).setLinearVelocity(0, -3f);			
	        }
		}
	}
	
	/**
	 * Rebuilds the ball counts from each ball's status, records the ramp ball's index and removes
	 * balls that fell below -11 px. The first status-0 ball seen after startLevel plays the start
	 * sound, because isRestart is then cleared.
	 */
	private void updateBalls() {
		int i;
		UserData data;
		nBallsCreated = nBallsInLauncher = nBallsInGlasses = nBallsOnRamp =
				nBallsOutside = nBallsAwake = 0;
		Vector2 pos;
		
		for(i = 0; i < aBallBodies.size; i++) {
			pos = aBallBodies.get(i).getPosition().scl(BOX_TO_SCREEN);
			data = (UserData) aBallBodies.get(i).getUserData();
			if(data.status == 0) {
				if(isRestart) {
					playSoundStart();
					isRestart = false;
				}
				nBallsCreated++;
			} else if(data.status == 1) {
				nBallsInLauncher++;
			} else if(data.status == 2) {
				nBallsOutside++;
				if(aBallBodies.get(i).isAwake()) {
					nBallsAwake++;
				}
			} else if(data.status == 3) {
				nBallsInGlasses++;
			} else if(data.status == 4) {
				idxBallShot = i;
				nBallsOnRamp++;
			} 
			
			if(pos.y < -11) {
				aDeadIndexes.add(i);
			}
		}
		
		if(aDeadIndexes.size > 0) {
			for(i = aDeadIndexes.size - 1; i >= 0; i--) {
				// If the ramp ball is removed, the index becomes -1 so a new ball is loaded.
				// Otherwise the stored index may have shifted, so -10 holds shooting off until the
				// next scan finds the status-4 ball again.
				if(idxBallShot == aDeadIndexes.get(i)) {
					idxBallShot = -1;
				}
				destroyBody(aBallBodies.removeIndex(aDeadIndexes.pop()));
			}		
			if(idxBallShot != -1) {
				idxBallShot = -10;
			}
		}
		// Outside balls that Box2D has put to sleep count as lost: 40 bodies with 5 outside, 2 of
		// them still awake, gives 37.
		balls = aBallBodies.size - (nBallsOutside - nBallsAwake);
	}
	
	/**
	 * Moves every glass along a fixed path by its status. Status -1 rises, 0 lifts to its height,
	 * 1 moves left and speeds up, 2 starts to spin, 3 records its balls at 90°, 4 finishes at 180°
	 * and 5 leaves to the left. An empty glass branches to 10 and 11, where it falls and breaks.
	 * The set is scored when glass 2 leaves status 4, and the next set is spawned as the newest
	 * glass rises.
	 */
	private void updateGlasses() {
		int i, j;
		UserData data;				
		float glassVelY = glassSpeed;
		float posX, posY, angle;
		
		// Once no ball is waiting, on the ramp, newly created or still moving, glasses holding
		// balls hurry up at 1 m/s to finish; if no glass holds a ball, the game ends.
		if(nBallsInLauncher == 0 && nBallsOnRamp == 0 && nBallsCreated == 0 && nBallsAwake == 0) {
			if(nBallsInGlasses > 0) {
				glassVelY = 1f;
			} else {
				isGameOver = true;
			}
		}
						
		// alphaPoints above 1 only counts frames down, and from 1 the message fades by 0.01 per
		// frame: from 250 it waits 249 frames, then fades over about 100.
		if(isStartMessage && alphaPoints > 0) {
			if(alphaPoints <= 1) {
				alphaPoints = alphaPoints - 0.01f;
				if(alphaPoints <= 0) {
					alphaPoints = 0;
					layerHUDTopCenter.textMsg.setText("");
					isStartMessage = false;
				}
				layerHUDTopCenter.gameHUD.setAlphaMsg(alphaPoints);
			} else {
				alphaPoints = alphaPoints - 1;
			}
		}		
		
		// The label rises 0.7 px per frame while shown and holds while counterPoints counts down
		// from 170 to 49 (about 120 frames). It then fades by 0.014 per frame, about 72 frames,
		// after which the round advances and the label clears.
		if(counterPoints > 0) {
			if(counterPoints < 50) {
				alphaPoints = alphaPoints - 0.014f;
				if(alphaPoints <= 0) {
					alphaPoints = 0;
					round++;
					strRound = "Round:$" + round;
					strPoints = "";
					layerHUDTopLeft.textRound.setText(strRound);
					layerActors.textPoints.setText(strPoints);
					counterPoints = 0;
				}
				layerActors.setAlphaPoints(alphaPoints);
			} else {
				counterPoints--;
			}
			layerActors.textPoints.setY(layerActors.textPoints.getY() + 0.7f);
		}

		for(i = 0; i < aGlassBodies.size; i++) {
			data = (UserData) aGlassBodies.get(i).getUserData();
			posX = aGlassBodies.get(i).getPosition().x * BOX_TO_SCREEN; 
			posY = aGlassBodies.get(i).getPosition().y * BOX_TO_SCREEN;
			angle = aGlassBodies.get(i).getAngle() * RAD_TO_DEG; 

			switch (data.status) {
				case -1:
					// Once the glass is up to 10 px it slows to glassSpeed, and every fixture
					// except the last in the body's list gets glassFilter so balls can hit it.
					if(posY > 10) {
						aGlassBodies.get(i).setLinearVelocity(0, glassSpeed);
						for(j = 0; j < aGlassBodies.get(i).getFixtureList().size; j++) {
							// the last fixture keeps its filter
							if(j < aGlassBodies.get(i).getFixtureList().size - 1) {   
								aGlassBodies.get(i).getFixtureList().get(j).setFilterData(glassFilter);
							}
						}
						data.status++;
					}
					break;
				case 0:
					// Stops lifting at 420, 450 or 480 px for ids 0, 1 and 2, then heads left;
					// while canSpeedUp is set, the lifting speed follows glassVelY.
					if (posY > (data.id * 30) + 420) {
						aGlassBodies.get(i).setLinearVelocity(-1.5f, 0);
						data.status++;
					} else {
						if(canSpeedUp) {
							aGlassBodies.get(i).setLinearVelocity(0, glassVelY);
						}
					}
					break;
				case 1: 
					// Leftward speed steps from 1.5 to 2, 2.5 and 3 m/s as x passes 485, 470 and
					// 455 px, plus 100 px per id.
					if (posX < (data.id * 100) + 455) {
						aGlassBodies.get(i).setLinearVelocity(-3f, 0);				
						data.status++;
					} else if(posX < (data.id * 100) + 470) {
						aGlassBodies.get(i).setLinearVelocity(-2.5f, 0);
					} else if(posX < (data.id * 100) + 485) {
						aGlassBodies.get(i).setLinearVelocity(-2f, 0);
					}					
					break;					
				case 2: 
					// Starts turning at 2 rad/s once it is left of 380 px plus 25 px per id.
					if (posX < (data.id * 25) + 380) {
						aGlassBodies.get(i).setLinearVelocity(-2f, 0);
						aGlassBodies.get(i).setAngularVelocity(2f);
						data.status++;
					}					
					break;					
				case 3: 
					// At 90° the ball count in the glass's UserData counter is fixed and scored as
					// counter times value. Glass 0 also cuts short any points label still fading
					// from the last set, so the round still advances once.
					if (angle >= 90) {
						data.status++;
						if(data.id == 0) {
							nBallsInGlass1 = data.counter;
							pointsGlass1 = (data.counter * data.value);
							if(counterPoints > 0) {
								counterPoints = 0;
								alphaPoints = 0;
								round++;
							}
							strRound = "Round:$" + round + "\nPoints :$[" + pointsGlass1 + "]";
							strPoints = "";
							layerActors.textPoints.setText(strPoints);
						} else if(data.id == 1) {
							nBallsInGlass2 = data.counter;
							pointsGlass2 = (data.counter * data.value);
							strRound = strRound + " [" + pointsGlass2 + "]";
						} else if(data.id == 2) {
							nBallsInGlass3 = data.counter;
							pointsGlass3 = (data.counter * data.value);
							strRound = strRound + " [" + pointsGlass3 + "]";
						}
						layerHUDTopLeft.textRound.setText(strRound);
					}
					break;					
				case 4:
					// At 180° the glass stops turning. Past 115°, a glass recorded with no balls
					// switches to status 10 and takes the breaking path.
					if (angle >= 180) {
						playSoundPoints();
						aGlassBodies.get(i).setAngularVelocity(0);
						data.status++;
					} else if (angle > 115) {
						if((data.id == 0 && nBallsInGlass1 == 0) || (data.id == 1 && nBallsInGlass2 == 0) ||
								(data.id == 2 && nBallsInGlass3 == 0)) {
							data.status = 10;
						}						
					}
					
					// When glass 2 leaves status 4, emptied or breaking, the set is scored. Points
					// are the sum of the three glasses' points and bonus is their product, so any
					// empty glass means no bonus. For example, 6, 10 and 4 give 20 + 240 and raise
					// the score by 260.
					if(data.status != 4) {
						if(data.id == 2) {
							counterPoints = 170;
							alphaPoints = 1;
							int add_points = pointsGlass1 + pointsGlass2 + pointsGlass3;
							int add_bonus = pointsGlass1 * pointsGlass2 * pointsGlass3;
							points += add_points;
							bonus += add_bonus;
							score += add_points + add_bonus;
							drawScore();
							
							if(add_bonus >= 250) {
								ach1_250Bonus = true;
							}
							if(add_points >= 50) {
								ach2_50Points = true;
							}
							if((nBallsInGlass1 + nBallsInGlass2 + nBallsInGlass3) >= 13) {
								ach3_13BallsRet = true;
							}
							if(nBallsInGlass1 >= 4 && nBallsInGlass2 >= 4 && nBallsInGlass3 >= 4) {
								ach4_4Balls = true;
							}
							if(round == 10 && balls == MAX_BALLS && cups == MAX_CUPS) {
								ach5_AllBallsCups = true;
							}
							strPoints = add_points + "+" + add_bonus;	
							layerActors.setAlphaPoints(alphaPoints);
							layerActors.textPoints.setText(strPoints);
							// Centres the label in a 140 px wide box starting at 43 px, or at 671
							// in flip mode, at a height of 380.
							float pointsX = gameScreen.isFlipMode ? 671 : 43;
							pointsX += (140 - new GlyphLayout(layerActors.textPoints.getBitMapFont(), strPoints).width)/2;
							layerActors.textPoints.setPosition(pointsX, 380);
						}
					}
					break;					
				case 5:
				    if (posX < -100) {
						aDeadIndexes.add(i);
				    }
					break;					
				case 10: 
					// An empty glass drops once it is left of 120 px, and a zero mask stops all
					// its fixtures from colliding.
					if (posX < 120) {
						aGlassBodies.get(i).setLinearVelocity(0, -2f);				
						Filter filter = new Filter();
						filter.maskBits = 0;
						for(j = 0; j < aGlassBodies.get(i).getFixtureList().size; j++) {
							aGlassBodies.get(i).getFixtureList().get(j).setFilterData(filter);
						}
						data.status++;
					}
					break;					
				case 11: 
					// Each frame adds 0.5 m/s of fall and 0.35 rad/s of spin. Below -100 px the
					// glass breaks and costs a cup, and reaching zero cups ends the game.
					aGlassBodies.get(i).setLinearVelocity(0, aGlassBodies.get(i).getLinearVelocity().y - 0.5f);				
					aGlassBodies.get(i).setAngularVelocity(aGlassBodies.get(i).getAngularVelocity() + 0.35f);				
					if (posY < -100) {
						playSoundBreak();
						aDeadIndexes.add(i);
						cups--;
						if(cups <= 0) {
							cups = 0;
							isGameOver = true;
						}
						
						layerHUDTopRight.textCups.setText("Cups:$" + cups);
					}
					break;										
			}
		}
		
		// Indexes were added in ascending order, so popping removes the highest first and the
		// remaining ones stay valid.
		for(i = aDeadIndexes.size - 1; i >= 0; i--) {
			destroyBody(aGlassBodies.removeIndex(aDeadIndexes.pop()));
		}		
		
		// When the newest glass rises past 420 px, the next round's set is spawned. canSpeedUp
		// stays off until the old set is gone and only three glasses remain.
		if(aGlassBodies.size > 0) {
			if(aGlassBodies.peek().getPosition().y * BOX_TO_SCREEN > 420) {
				nextRound();
				createGlass(520, 0);
				createGlass(625, 1);
				createGlass(730, 2);
				canSpeedUp = false;
			}
			if(aGlassBodies.size == 3) {
				canSpeedUp = true;
			}
		}
	}
	
	/**
	 * Aiming works only in GAME_RUNNING: touchDown starts it, pan moves the aim and touchUp fires
	 * through shootBall. In flip mode x is stored as FLIP_X - x, so the shot math always uses
	 * unflipped coordinates.
	 */
	private void setUpActorsListener() {
		layerActors.addListener(new ActorGestureListener() {
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (gameState == GAME_RUNNING) {
					super.touchDown(event, x, y, pointer, button);
					if(!isShooting) {
						shotX = gameScreen.isFlipMode ? (FLIP_X - x) : x;
						shotY = y;
						isShooting = true;
						isCatapultOn = true;
					}
				}
			}

			public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
				if (gameState == GAME_RUNNING) {
					super.pan(event, x, y, deltaX, deltaY);
					if(isShooting) {
						shotX = gameScreen.isFlipMode ? (FLIP_X - x) : x;
						shotY = y;
					}
				}
			}	

			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (gameState == GAME_RUNNING) {
					if(isShooting) {
						shotX = gameScreen.isFlipMode ? (FLIP_X - x) : x;
						shotY = y;
						shootBall(shotX, shotY);
						isShooting = false;
					}
				}
			}
			
		});
	}

	public GameScreen getScreen() {
		return gameScreen;  
	}
		
	public void setGameStatus(GameState gameStatus) {
		this.gameState = gameStatus;
	}
	
	public GameState getGameStatus() {
		return gameState;
	}
	
	private void resetActor(Actor button) {
		button.clearActions();
		button.setScale(1);
		button.setRotation(0);
	}
	
	/**
	 * Clears actions and resets rotation to 0; a negative scale leaves the scale as it is.
	 */
	public void resetActor(Actor button, float scale, float rotate) {
		button.clearActions();
		if (scale >= 0) {
			button.setScale(scale);
		}
		button.setRotation(0);
	}
	
	/**
	 * Only a running game is paused by the screen, and handleScreenResumed resumes only that
	 * state, so a dialog in progress is left alone.
	 */
	public void handleScreenPaused() {
		if(getGameStatus() == GAME_RUNNING) {
			setGameStatus(GAME_PAUSED_SCREEN);
		}
	}

	public void handleScreenResumed() {
		if(getGameStatus() == GAME_PAUSED_SCREEN) {
			layerHUDBottomLeft.setTouchable(Touchable.enabled);
			setGameStatus(GAME_RUNNING);
		}
	}
	
	public void handleButtonPaused() {
	}

	public void handleButtonResumed() {
		layerHUDBottomLeft.setTouchable(Touchable.enabled);
		setGameStatus(GAME_RUNNING);
	}
	
	/**
	 * Back key: a running game enters the pause sequence, an open pause dialog continues, and the
	 * start and help dialogs get their back action; other states ignore it.
	 */
	public void onKeyBackPressed() {
		switch (gameState) {
			case GAME_RUNNING:
					handleButtonPaused();
					setGameStatus(GAME_PAUSE_BTN_UP);
				break;
			case GAME_PAUSED:
					setGameStatus(PAUSE_CONTINUE_BTN_ACTION);
				break;
			case START_DLG_SHOW:
				setGameStatus(START_BACK_BTN_UP);
				break;
			case HELP_DLG_SHOW:
				setGameStatus(HELP_BACK_BTN_UP);
				break;
		}
	}
	
	public void sendFacebookMessage() {
		getScreen().getGame().openFacebookURI("I am playing Pong Ball Catapult game on my android device!");
	}

	/**
	 * The text is URL-encoded as UTF-8; if encoding throws, the raw text is sent.
	 */
	public void sendTwitterMessage() {
		String tweetText = "I am playing Pong Ball Catapult game on my android device! ";
    	try {
    		tweetText = URLEncoder.encode(tweetText, "UTF-8");
		} 
    	catch (UnsupportedEncodingException e) { }
        getScreen().getGame().openTwitterURI(tweetText, "http://link.example/game", 
        			"Say a word about Pong Ball Catapult on your Twitter profile!");
	}
	
	/**
	 * Slides the HUD in; GAME_HUD_MOVE waits for those actions to end before play starts.
	 */
	private void openStartDialog() {
		hideBalloon();
		layerHUDBottomLeft.gameHUD.sendInPauseButton();
		layerHUDTopLeft.gameHUD.sendInText();
		layerHUDTopCenter.gameHUD.sendInText();
		layerHUDTopRight.gameHUD.sendInText();
		setGameStatus(GAME_HUD_MOVE);
	}

	/**
	 * First step of pausing: the dialog back slides in, then PAUSE_DLG_BACK_SEND_IN sends in the
	 * body, and PAUSE_DLG_SEND_IN enables input and the ad view.
	 */
	public void openPauseDialog() {
		playSoundDialog();
		resetActor(layerHUDBottomLeft.btnPause);
		getScreen().calculateAdPosition(layerPauseDialog.gamePauseDialog);
		layerPauseDialog.gamePauseDialog.updatePosition();
		layerPauseDialog.gamePauseDialog.sendInDialogBack();
		layerHUDBottomLeft.setTouchable(Touchable.disabled);
		layerPauseDialog.setVisible(true);
		
		setGameStatus(PAUSE_DLG_BACK_SEND_IN);
	}
	
	/**
	 * Starts the close sequence. PAUSE_DLG_BACK_SEND_AWAY later reads quitMode to resume, restart
	 * or fade out.
	 */
	public void closePauseDialog() {
		playSoundDialog();
		resetActor(layerPauseDialog.btnContinue);
		resetActor(layerPauseDialog.btnBack);
		layerPauseDialog.gamePauseDialog.sendAwayDialog();
		layerPauseDialog.setTouchable(Touchable.disabled);
		
		setGameStatus(PAUSE_DLG_SEND_AWAY);
	}
	
	/**
	 * The pause dialog slides out and help slides in; help only takes input from HELP_DLG_SHOW,
	 * which HELP_DLG_SEND_IN reaches.
	 */
	public void openHelpDialog() {
		playSoundDialog();
		resetActor(layerPauseDialog.btnHelp);
		layerPauseDialog.gamePauseDialog.sendOutDialog();
		layerPauseDialog.setTouchable(Touchable.disabled);		
		layerHelpDialog.setVisible(true);
		layerHelpDialog.setTouchable(Touchable.disabled);		
		getScreen().calculateAdPosition(layerHelpDialog.gameHelpDialog);
		layerHelpDialog.gameHelpDialog.updatePosition();
		layerHelpDialog.gameHelpDialog.sendInDialog();
		setGameStatus(HELP_DLG_SEND_IN);
	}
	
	/**
	 * Sends help away and brings the pause body back; HELP_DLG_SEND_AWAY then returns to
	 * PAUSE_DLG_SEND_IN to finish.
	 */
	public void closeHelpDialog() {
		playSoundDialog();
		resetActor(layerHelpDialog.btnBack);
		layerHelpDialog.gameHelpDialog.sendAwayDialog();
		layerHelpDialog.setTouchable(Touchable.disabled);
		layerPauseDialog.setVisible(true);
		layerPauseDialog.setTouchable(Touchable.disabled);		
		getScreen().calculateAdPosition(layerPauseDialog.gamePauseDialog);
		layerPauseDialog.gamePauseDialog.updatePosition();
		layerPauseDialog.gamePauseDialog.sendInDialog();
		setGameStatus(GameState.HELP_DLG_SEND_AWAY);
	}

	/**
	 * quitMode 2 makes PAUSE_DLG_BACK_SEND_AWAY call startLevel and resume, and makes GAME_END do
	 * nothing.
	 */
	public void restartGame() {
		playSoundDialog();
		resetActor(layerPauseDialog.btnRestart);
		quitMode = 2;
		layerPauseDialog.gamePauseDialog.sendAwayDialog();
		layerPauseDialog.setTouchable(Touchable.disabled);
		layerHUDBottomLeft.setTouchable(Touchable.disabled);
		setGameStatus(PAUSE_DLG_SEND_AWAY);
	}

	/**
	 * The dialog is not sent away: the fade from 0 to black covers it, and GAME_END with quitMode
	 * 1 opens the menu.
	 */
	public void quitGame() {
		playSoundDialog();
		resetActor(layerPauseDialog.btnQuit);
		quitMode = 1;
		fadeAlpha = 0;
		layerPauseDialog.setTouchable(Touchable.disabled);
		layerHUDBottomLeft.setTouchable(Touchable.disabled);
		setGameStatus(GAME_FADE_OUT);
	}
	
	/**
	 * Win and lose differ only in the dialog shown. The timer is set GAME_OVER_IDLE_TIME ahead,
	 * and update then walks through SEND_SCORE, SEND_IN, START and END before the ad and the
	 * fade-out.
	 */
	private void openWinDialog() {
		layerGameOver.gameOverDialog.sendInDialog(layerGameOver.dlgWin);
		layerGameOver.setVisible(true);
		gameOverTimer = gameScreen.getSecondsTime() + GAME_OVER_IDLE_TIME;
		isGameOver = true;
		setGameStatus(GAME_OVER_DLG_SEND_SCORE);
	}
	
	private void openLoseDialog() {
		layerGameOver.gameOverDialog.sendInDialog(layerGameOver.dlgLose);
		layerGameOver.setVisible(true);
		gameOverTimer = gameScreen.getSecondsTime() + GAME_OVER_IDLE_TIME;
		isGameOver = true;
		setGameStatus(GAME_OVER_DLG_SEND_SCORE);
	}
	
	private void shakeGameOverDialog() {
		if (layerGameOver.dlgWin.isVisible()) {
			layerGameOver.gameOverDialog.shakeDialog(layerGameOver.dlgWin);
		}
		if (layerGameOver.dlgLose.isVisible()) {
			layerGameOver.gameOverDialog.shakeDialog(layerGameOver.dlgLose);
		}
	}
	
	/**
	 * Text wider than 160 px in the balloon's font selects the larger balloon.
	 */
	public void showBalloon(String strText) {
		if(new GlyphLayout(layerBalloon.txtMessage.getBitMapFont(), strText).width > 160) {
			layerBalloon.gameBalloon.setBalloonSize(true);
		} else {
			layerBalloon.gameBalloon.setBalloonSize(false);
		}
		layerBalloon.dlgBalloon.setVisible(true);
		layerBalloon.txtMessage.setText(strText);
		layerBalloon.txtMessage.setVisible(true);
	}

	public void hideBalloon() {
		layerBalloon.dlgBalloon.setVisible(false);
		layerBalloon.txtMessage.setVisible(false);
	}
	
	/**
	 * Draws a full-window black rectangle at fadeAlpha, resetting the projection to window pixels
	 * on each call. Starting from 1, the fade-in steps of 0.04 reach zero in about 25 frames.
	 */
	private void drawFade() {
		if(fadeAlpha > 1) {
			fadeAlpha = 1;
		}
		
		color.set(0, 0, 0, fadeAlpha);
		Gdx.gl.glEnable(GL20.GL_BLEND);
		RendererUtils.getProjectionMatrix().setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		RendererUtils.fillRectangle(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), color);
		Gdx.gl.glDisable(GL20.GL_BLEND);		
	}
	
	/**
	 * Pads the score to five digits, so 260 shows as 00260; scores above 99999 are shown in full.
	 */
	private void drawScore() {
		if(score > 99999) {
			layerHUDTopCenter.textScore.setText("" + score);
		} else {
			String str = "" + score;
			str = "00000".substring(str.length()) + str;
			layerHUDTopCenter.textScore.setText(str);
		}		
	}
	
	/**
	 * Resets scores, counters, flags and the round pointer, then rebuilds the world. clearWorld
	 * must come before fillWorld, and pointerRound and glassSpeed must be set first because
	 * fillWorld calls nextRound. Both the first game and every restart begin at startingRound.
	 */
	public void startLevel(int startAtLevel) { 
		quitMode = 0;
		isGameOver = false;
		isRestart = true;

		score = 0;
		points = 0;
		bonus = 0;
		round = 1;
		cups = MAX_CUPS;
		balls = MAX_BALLS;

		ach1_250Bonus = false;
		ach2_50Points = false;
		ach3_13BallsRet = false;
		ach4_4Balls = false;
		ach5_AllBallsCups = false;
		
		isShooting = false;
		isCatapultOn = false;
		aTrail.clear();
		idxBallShot = -1;
		nBallsCounter = 0;
		nBallsCreated = 0;
		nBallsInLauncher = 0;
		nBallsOnRamp = 0;
		nBallsInGlasses = 0;
		nBallsOutside = 0;
		nBallsAwake = 0;

		nBallsInGlass1 = 0;
		nBallsInGlass2 = 0;
		nBallsInGlass3 = 0;
		pointsGlass1 = 0;
		pointsGlass2 = 0;
		pointsGlass3 = 0;		
				
		glassSpeed = 0.25f;			
		addSpeed = 0.01f;
		glassType1 = glassType2 = glassType3 = -1;
		pointerRound = startingRound;
		if(pointerRound >= aRounds.size) {
			pointerRound = 0;
		}
		currentRound = pointerRound;
		counterPoints = 0;
		// 250 holds the start message for about 249 frames before it fades; see updateGlasses.
		alphaPoints = 250;
		canSpeedUp = false;
		
		isStartMessage = true;
 
		clearWorld();
		fillWorld();

		strRound = "Round:$" + round;
		strPoints = "";
		layerHUDTopLeft.textRound.setText(strRound);
		layerHUDTopRight.textCups.setText("Cups:$" + cups);
		
		layerActors.setAlphaPoints(1);
		layerActors.textPoints.setText(strPoints);
		layerActors.textPoints.setPosition(70, 505);

		layerHUDTopCenter.gameHUD.setAlphaMsg(1);
		layerHUDTopCenter.textMsg.setText("TAP TO FIRE BALL\n\nPoints = Cup1 + Cup2 + Cup3\nBonus = Cup1 x Cup2 x Cup3"); 		
		
		drawScore();		
	}
	private DecimalFormat df1, df2;
    
	/**
	 * handling the state machine
	 * @param delta time between updates
	 */	
	public void update(float delta) {
		// Called every frame, and also draws the fades. Most cases wait for a scene2d animation to
		// finish, that is, no actions left, before moving to the next state.
		switch (gameState) {
			case GAME_FADE_IN:
				drawFade();
				if(fadeAlpha > 0) {
					fadeAlpha -= 0.04;
				} else {
					layerHUDBottomLeft.setTouchable(Touchable.disabled);
					layerGameOver.setTouchable(Touchable.disabled);
					layerPauseDialog.setTouchable(Touchable.disabled);
					layerHelpDialog.setTouchable(Touchable.disabled);
					layerGameOver.setVisible(false);
					layerPauseDialog.setVisible(false);
					layerHelpDialog.setVisible(false);
					openStartDialog();
				}
				break;
			case GAME_HUD_MOVE:
				if (layerHUDBottomLeft.btnPause.getActions().size == 0 && layerHUDTopLeft.textRound.getActions().size == 0) {
					layerHUDBottomLeft.setTouchable(Touchable.enabled);
					hideBalloon();
					setGameStatus(GAME_RUNNING);
				}
				break;
			case GAME_RUNNING:
				// Game over is checked before stepping: with no cups left the lose dialog opens,
				// otherwise the win dialog.
				if (isGameOver) {
					playSoundGameOver();
					if (cups == 0) {
						openLoseDialog();
					} else {
						openWinDialog();
					}
				} else {
					// A fixed 1/60 s step with 3 velocity and 1 position iterations, whatever
					// delta is; the shot and trail math assume this step.
					world.step(1 / FREQ, 3, 1);
					// The order matters: a ramp ball is loaded first, then balls are recounted
					// (which may remove balls and change idxBallShot), then glasses are moved
					// using those counts.
					updateBallForShot();
					updateBalls();
					updateGlasses();
				}
				break;
			case GAME_LOAD_AD:
				// getVersion is the Android API level and 0 on desktop, so only a device checks
				// the interstitial. Status 1 shows it, 0 keeps waiting, and any other value goes
				// on to the fade.
				if(Gdx.app.getVersion() > 0) {
					int ad_status = gameScreen.getGame().getAndroidInterface().getAdInterStatus();
					if(ad_status == 1) {
						gameScreen.getGame().showAdInter();
						setGameStatus(GAME_SHOWING_AD);
						fadeAlpha = 1;
						drawFade();
					} else if(ad_status != 0) {
						setGameStatus(GAME_FADE_OUT);
					}
				} else {
					setGameStatus(GAME_FADE_OUT);
				}				
				break;
			case GAME_SHOWING_AD:
				if(Gdx.app.getVersion() > 0) {
					int ad_status = gameScreen.getGame().getAndroidInterface().getAdInterStatus();
					// Status 2 or 4 loads the next interstitial and continues to the fade-out.
					if(ad_status == 2 || ad_status == 4) {
						gameScreen.getGame().loadAdInter();
						setGameStatus(GAME_FADE_OUT);
					}
				} else {
					setGameStatus(GAME_FADE_OUT);
				}
				break;
			case GAME_FADE_OUT:
			drawFade();
			if(fadeAlpha < 1) {
				fadeAlpha += 0.04;
			} else {
				fadeAlpha = 1;
				setGameStatus(GAME_END);
			}
			break;
		case GAME_END:
			drawFade();
			// quitMode 1 quits to the menu. quitMode 2 (restart) is handled when the pause
			// dialog closes, so nothing happens here. quitMode 0 is game over, which saves
			// currentRound so the next game continues from it.
			if(quitMode == 1) {
				clearWorld();
				gameScreen.getGame().setScreen(new MenuScreen(gameScreen.getGame(), 
						"Main Menu", true));
			} else if(quitMode != 2) {
				clearWorld();
				SettingsManager.setRound(currentRound);
				gameScreen.getGame().setScreen(new EndScreen(gameScreen.getGame(), 
						"End Screen", points, bonus, score, round, 
						ach1_250Bonus, ach2_50Points, ach3_13BallsRet, 
						ach4_4Balls, ach5_AllBallsCups));
			} 
			break;			
		case GAME_OVER_DLG_SEND_SCORE:
			setGameStatus(GAME_OVER_DLG_SEND_IN);
			break;
		case GAME_OVER_DLG_SEND_IN:
			if (layerGameOver.dlgWin.getActions().size == 0 && layerGameOver.dlgLose.getActions().size == 0) {
				shakeGameOverDialog();
				setGameStatus(GAME_OVER_DLG_START);
			}
			break;
		case GAME_OVER_DLG_START:
			if(gameScreen.getSecondsTime() > gameOverTimer) {
				shakeGameOverDialog();
				setGameStatus(GAME_OVER_DLG_END);
			}
			break;
		case GAME_OVER_DLG_END:
			// Leaves once the win dialog is idle and a second idle period has passed, about four
			// seconds after the dialog opened.
			if (layerGameOver.dlgWin.getActions().size == 0 && gameScreen.getSecondsTime() > gameOverTimer + GAME_OVER_IDLE_TIME) {
				setGameStatus(GAME_LOAD_AD);
			}
			break;
		case GAME_PAUSE_BTN_UP:
			layerHUDBottomLeft.setTouchable(Touchable.disabled);
			if(layerHUDBottomLeft.btnPause.getActions().size == 0) {
				openPauseDialog();
			}
			break;
		case PAUSE_DLG_BACK_SEND_IN:
			if(layerPauseDialog.dlgPauseBack.getActions().size == 0) {
				layerPauseDialog.gamePauseDialog.sendInDialog();
				setGameStatus(PAUSE_DLG_SEND_IN);
			}
			break;
		case PAUSE_DLG_SEND_IN:
			if(layerPauseDialog.gamePauseDialog.dlgBody.getActions().size == 0) {
				layerPauseDialog.setTouchable(Touchable.enabled);	
				hideBalloon();
				gameScreen.getGame().setLayoutMargin(getScreen().adX, getScreen().adY);
				gameScreen.getGame().showAdView(true);
				setGameStatus(GAME_PAUSED);
			} 
			break;
		case PAUSE_DLG_RESUME:
			layerPauseDialog.setTouchable(Touchable.enabled);	
			hideBalloon();
			setGameStatus(GAME_PAUSED);
			break;
		case PAUSE_DLG_SEND_AWAY:
			if(layerPauseDialog.gamePauseDialog.dlgBody.getActions().size == 0) {
				layerPauseDialog.setTouchable(Touchable.disabled);	
				layerPauseDialog.gamePauseDialog.sendAwayDialogBack();
				hideBalloon();
				setGameStatus(PAUSE_DLG_BACK_SEND_AWAY);
			} 
			break;
		case PAUSE_DLG_BACK_SEND_AWAY:
			if(layerPauseDialog.dlgPauseBack.getActions().size == 0) {
				layerPauseDialog.setVisible(false);
				if (quitMode == 1) {
					setGameStatus(GAME_FADE_OUT);
				} else if (quitMode == 2) {
					startLevel(0);
					layerHUDBottomLeft.setTouchable(Touchable.enabled);
					setGameStatus(GAME_RUNNING);
				} else {
					handleButtonResumed();
				}				
			}
			break;
		// Each *_BTN_UP state waits for the pressed button's animation, sends the button away and
		// moves to its *_ACTION state, which acts once that animation ends.
		case PAUSE_CONTINUE_BTN_UP:
			layerPauseDialog.setTouchable(Touchable.disabled);	
			if(layerPauseDialog.btnContinue.getActions().size == 0) {
				layerPauseDialog.gamePauseDialog.sendAwayButton(layerPauseDialog.btnContinue);
				setGameStatus(PAUSE_CONTINUE_BTN_ACTION);
			}
			break;
		case PAUSE_CONTINUE_BTN_ACTION:
			if(layerPauseDialog.btnContinue.getActions().size == 0) {
				gameScreen.getGame().showAdView(false);
				closePauseDialog();
				break;
			}
			break;
		case PAUSE_RESTART_BTN_UP:
			layerPauseDialog.setTouchable(Touchable.disabled);	
			if(layerPauseDialog.btnRestart.getActions().size == 0) {
				layerPauseDialog.gamePauseDialog.sendAwayButton(layerPauseDialog.btnRestart);
				setGameStatus(PAUSE_RESTART_BTN_ACTION);
			}
			break;
		case PAUSE_RESTART_BTN_ACTION:
			if(layerPauseDialog.btnRestart.getActions().size == 0) {
				gameScreen.getGame().showAdView(false);
				restartGame();
				break;
			}
			break;
		case PAUSE_HELP_BTN_UP:
			layerPauseDialog.setTouchable(Touchable.disabled);	
			if(layerPauseDialog.btnHelp.getActions().size == 0) {
				layerPauseDialog.gamePauseDialog.sendAwayButton(layerPauseDialog.btnHelp);
				setGameStatus(GameState.PAUSE_HELP_BTN_ACTION);
			}
			break;
		case PAUSE_HELP_BTN_ACTION:
			if(layerPauseDialog.btnHelp.getActions().size == 0) {
				openHelpDialog();
				break;
			}
			break;
		case PAUSE_QUIT_BTN_UP:
			layerPauseDialog.setTouchable(Touchable.disabled);	
			if(layerPauseDialog.btnQuit.getActions().size == 0) {
				layerPauseDialog.gamePauseDialog.sendAwayButton(layerPauseDialog.btnQuit);
				setGameStatus(PAUSE_QUIT_BTN_ACTION);
			}
			break;
		case PAUSE_QUIT_BTN_ACTION:
			if(layerPauseDialog.btnQuit.getActions().size == 0) {
				gameScreen.getGame().showAdView(false);
				quitGame();
				break;
			}
			break;
		// Music and sound toggle in place: the setting flips, the button image swaps and the
		// dialog returns to GAME_PAUSED without closing.
		case PAUSE_MUSIC_BTN_UP:
			layerPauseDialog.setTouchable(Touchable.disabled);
			if(layerPauseDialog.btnMusic.getActions().size == 0) {
				TextureRegion region;
				resetActor(layerPauseDialog.btnMusic);
				hideBalloon();
				if (SettingsManager.isMusicOn()) {
					SettingsManager.setMusic(false);
					gameScreen.getGame().getMusicManager().stopMusic();
					region = getScreen().getAtlasGUI().findRegion("btn_music_off");
				} else {
					SettingsManager.setMusic(true);
					gameScreen.getGame().getMusicManager().playMusic(0, true, 1);
					region = getScreen().getAtlasGUI().findRegion("btn_music_on");
				}
				layerPauseDialog.btnMusic.setTextureRegion(region, true);				
				layerPauseDialog.setTouchable(Touchable.enabled);
				setGameStatus(GAME_PAUSED);
			}
			break;
		case PAUSE_SOUND_BTN_UP:
			layerPauseDialog.setTouchable(Touchable.disabled);
			if(layerPauseDialog.btnSound.getActions().size == 0) {
				TextureRegion region;
				resetActor(layerPauseDialog.btnSound);
				hideBalloon();
				if (SettingsManager.isSoundOn()) {
					SettingsManager.setSound(false);
					region = getScreen().getAtlasGUI().findRegion("btn_sound_off");
				} else {
					SettingsManager.setSound(true);
					region = getScreen().getAtlasGUI().findRegion("btn_sound_on");
				}
				layerPauseDialog.btnSound.setTextureRegion(region, true);				
				layerPauseDialog.setTouchable(Touchable.enabled);
				setGameStatus(GAME_PAUSED);
			}
			break;
		case PAUSE_FACEBOOK_BTN_UP:
			layerPauseDialog.setTouchable(Touchable.disabled);
			if(layerPauseDialog.btnFacebook.getActions().size == 0) {
				layerPauseDialog.gamePauseDialog.sendAwayButton(layerPauseDialog.btnFacebook);
				setGameStatus(PAUSE_FACEBOOK_BTN_ACTION);
			}
			break;
		case PAUSE_FACEBOOK_BTN_ACTION:
			if(layerPauseDialog.btnFacebook.getActions().size == 0) {
				resetActor(layerPauseDialog.btnFacebook, 1, 0);
				// PAUSE_DLG_RESUME re-enables the dialog on the next frame; the message is sent
				// after the state is set.
				setGameStatus(PAUSE_DLG_RESUME);
				sendFacebookMessage();
			}
			break;
		case PAUSE_TWITTER_BTN_UP:
			layerPauseDialog.setTouchable(Touchable.disabled);
			if(layerPauseDialog.btnTwitter.getActions().size == 0) {
				layerPauseDialog.gamePauseDialog.sendAwayButton(layerPauseDialog.btnTwitter);
				setGameStatus(PAUSE_TWITTER_BTN_ACTION);
			}
			break;
		case PAUSE_TWITTER_BTN_ACTION:
			if(layerPauseDialog.btnTwitter.getActions().size == 0) {
				resetActor(layerPauseDialog.btnTwitter, 1, 0);
				setGameStatus(PAUSE_DLG_RESUME);
				sendTwitterMessage();
			}
			break;			
		case PAUSE_BACK_BTN_UP:
			if(layerPauseDialog.btnBack.getActions().size == 0) {
				gameScreen.getGame().showAdView(false);
				closePauseDialog();
				break;
			}
			break;
		// Help has arrived: the pause layer is hidden, help takes input and the ad view is shown.
		case HELP_DLG_SEND_IN:
			if(layerHelpDialog.gameHelpDialog.dlgBody.getActions().size == 0) {
				layerPauseDialog.setVisible(false);
				layerHelpDialog.dlgPauseBack.setVisible(true);
				layerHelpDialog.setTouchable(Touchable.enabled);
				hideBalloon();
				gameScreen.getGame().setLayoutMargin(getScreen().adX, getScreen().adY);
				gameScreen.getGame().showAdView(true);
				setGameStatus(GameState.HELP_DLG_SHOW);
			}
			break;
		case HELP_DLG_SEND_AWAY:
			if(layerHelpDialog.gameHelpDialog.dlgBody.getActions().size == 0) {
				layerHelpDialog.setVisible(false);
				layerPauseDialog.setTouchable(Touchable.enabled);
				hideBalloon();
				gameScreen.getGame().setLayoutMargin(getScreen().adX, getScreen().adY);
				gameScreen.getGame().showAdView(true);
				// PAUSE_DLG_SEND_IN finishes once the pause body that closeHelpDialog sent in has
				// arrived.
				setGameStatus(GameState.PAUSE_DLG_SEND_IN);
			}
			break;
		case HELP_BACK_BTN_UP:
			layerHelpDialog.setTouchable(Touchable.disabled);	
			if(layerHelpDialog.btnBack.getActions().size == 0) {
				layerHelpDialog.dlgPauseBack.setVisible(false);
				closeHelpDialog();
				break;
			}
	        break; 
		}
	}
	
	/**
	 * Ascending integer order, used by the sort in createRounds.
	 */
	private class ComparatorAsc implements Comparator<Integer> {
		@Override
		public int compare(Integer num1, Integer num2) {
			return num1 > num2 ? 1 : num1 < num2 ? -1 : 0;
		}
	}
	
}
