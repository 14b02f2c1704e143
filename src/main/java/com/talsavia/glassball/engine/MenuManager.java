/*
 * Runs a libGDX game's main menu as a state machine that update(float) advances once per call,
 * with MenuState held in menuState. Button presses and dialog open or close calls only set a state
 * and start actor animations. Each later update polls whether the relevant actors' action queues
 * are empty before it enables touch, swaps dialogs, opens external pages or calls the GPGS methods
 * on the game object. Full-screen black fades at entry, at the start of play and at exit are drawn
 * by drawFade and paced by fadeAlpha. Layers are built in setUpMenu, and their child order decides
 * which dialog draws above which.
 */
package com.talsavia.glassball.engine;

import com.talsavia.glassball.engine.data.MenuState;
import com.talsavia.glassball.engine.layers.MenuBackLayer;
import com.talsavia.glassball.engine.layers.MenuButtonsLayer;
import com.talsavia.glassball.engine.layers.MenuCreditsDialogLayer;
import com.talsavia.glassball.engine.layers.MenuEnvironmentLayer;
import com.talsavia.glassball.engine.layers.MenuExitDialogLayer;
import com.talsavia.glassball.engine.layers.MenuHelpDialogLayer;
import com.talsavia.glassball.engine.layers.MenuMenuDialogLayer;
import com.talsavia.glassball.engine.layers.MenuWorldLayer;
import com.talsavia.glassball.engine.screens.GameScreen;
import com.talsavia.glassball.engine.screens.MenuScreen;
import com.talsavia.glassball.graphics.RendererUtils;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.moribitotech.mtx.AbstractGameManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MenuManager extends AbstractGameManager {
	
	// game title
	private final float GAME_TITLE_IDLE_TIME = 3.0f; // seconds
	/**
	 * Holds an absolute time on the menu screen's seconds clock, not a countdown. The constructor
	 * seeds it with the bare 3-second constant, and MENU_MOVE overwrites it with "now + 3" before
	 * the title can shake.
	 */
	private float gameTitleTimer;	

	/**
	 * Black overlay opacity, where 1 is fully black and 0 is clear. The fade states step it by
	 * 0.04 per update call, so a full fade takes about 25 calls.
	 */
	private float fadeAlpha;	
	/**
	 * Reused by drawFade on every frame so that fading does not allocate a new Color each time.
	 */
	private Color color = new Color();

	/**
	 * Public so that the layers and other menu classes can reach each other's actors through this
	 * manager.
	 */
	public MenuBackLayer layerBack;
	public MenuButtonsLayer layerButtons;
	public MenuMenuDialogLayer layerMenuDialog;
	public MenuHelpDialogLayer layerHelpDialog;
	public MenuCreditsDialogLayer layerCreditsDialog;
	public MenuExitDialogLayer layerExitDialog;
	public MenuEnvironmentLayer layerEnvironment;
	public MenuWorldLayer layerWorld;

	private MenuScreen menuScreen;
	private MenuState menuState;
	/**
	 * Set by startToPlayGame and passed to the new GameScreen when the fade-out ends.
	 */
	private boolean isFlipMode = false;
	
	// audio
	private AudioManager audioManager;
	
	/**
	 * Layers must exist before anything else here touches them, so setUpMenu runs first. Every
	 * layer then starts untouchable and every dialog starts hidden. Input is enabled later only by
	 * the state machine, once animations finish.
	 */
	public MenuManager(MenuScreen menuScreen) {
		// The stage is handed to AbstractGameManager so that getStage() in setUpMenu can return
		// it.
		super(menuScreen.getStage());
		
		this.menuScreen = menuScreen;
		audioManager = new AudioManager();
		
		// world setup
		setUpMenu();
		
		// init values
		gameTitleTimer = GAME_TITLE_IDLE_TIME;
		fadeAlpha = 1.0f;
		
		// dialogs and balloon
		hideBalloon();
		layerButtons.setTouchable(Touchable.disabled);
		layerMenuDialog.setTouchable(Touchable.disabled);
		layerHelpDialog.setTouchable(Touchable.disabled);
		layerCreditsDialog.setTouchable(Touchable.disabled);
		layerExitDialog.setTouchable(Touchable.disabled);
		layerMenuDialog.setVisible(false);
		layerHelpDialog.setVisible(false);
		layerCreditsDialog.setVisible(false);
		layerExitDialog.setVisible(false);
		
		// With the fade-in flag, the overlay starts fully black and MENU_FADE_IN clears it before
		// calling sendInMainMenu. Without the flag, the title and buttons are sent in right away.
		if(menuScreen.flagFadeIn) {
			menuState = MenuState.MENU_FADE_IN;
		}
		else {
			sendInMainMenu();
		}
		
		setButtonSign();
	}
	
	/**
	 * Every layer spans the game's maximum virtual screen size, except the environment layer,
	 * which is only 1.0 high.
	 */
	public void setUpMenu() {		
		// virtual screen size of the game
		float width = menuScreen.getGame().screenWidthMax;
		float height = menuScreen.getGame().screenHeightMax;
		layerWorld = new MenuWorldLayer(this, 0, 0, width, height);
		layerBack = new MenuBackLayer(this, 0, 0, width, height);		
		layerEnvironment = new MenuEnvironmentLayer(this, 0, 0, width, 1.0f);
		layerButtons = new MenuButtonsLayer(this, 0, 0, width, height);
		layerMenuDialog = new MenuMenuDialogLayer(this, 0, 0, width, height);
		layerHelpDialog = new MenuHelpDialogLayer(this, 0, 0, width, height);
		layerCreditsDialog = new MenuCreditsDialogLayer(this, 0, 0, width, height);
		layerExitDialog = new MenuExitDialogLayer(this, 0, 0, width, height);
		// Draw order follows child order in layerWorld. The environment layer is added last so
		// that it draws above the buttons and dialogs.
		layerWorld.addActor(layerBack);		
		layerWorld.addActor(layerButtons);
		layerWorld.addActor(layerMenuDialog);
		layerWorld.addActor(layerHelpDialog);
		layerWorld.addActor(layerCreditsDialog);
		layerWorld.addActor(layerExitDialog);
		layerWorld.addActor(layerEnvironment);
		// Each toBack moves a layer to index 0, so after these four calls the dialogs sit in
		// reverse order (exit, credits, help, menu) behind the back layer. The open methods later
		// pull one dialog and then the environment to the front.
		layerMenuDialog.toBack();
		layerHelpDialog.toBack();
		layerCreditsDialog.toBack();
		layerExitDialog.toBack();
		// Only layerWorld is attached to the stage; every other layer is reached through it.
		getStage().addActor(layerWorld);
	}
	
	/**
	 * Mirrors the game's signed-in flag onto both the sign-in button and the environment image. It
	 * is called again after any GPGS activity ends, so a login or logout made outside the menu
	 * shows up.
	 */
	private void setButtonSign() {
		if(getScreen().getGame().getSignedInGPGS()) {
			layerButtons.menuButtons.setButtonSignedIn(true);
			layerEnvironment.menuEnvironment.setImgSignedTexture(true);
		}
		else {
			layerButtons.menuButtons.setButtonSignedIn(false);
			layerEnvironment.menuEnvironment.setImgSignedTexture(false);
		}	
	}
	
	// sound
	public void playSoundButton() {
		audioManager.playSound(menuScreen.soundButton, 1.0f);
	}
	
	public void playSoundDialog() {
		audioManager.playSound(menuScreen.soundDialog, 1.0f);
	}

	public MenuScreen getScreen() {
		return menuScreen;
	}
	
	public void setMenuState(MenuState newState) {
		menuState = newState;
	}
	
	public MenuState getMenuState() {
		return menuState;
	}	

	/**
	 * Used before swapping a toggle button's texture: it stops pending actions and restores a
	 * neutral scale of 1 and rotation of 0.
	 */
	private void resetActor(Actor actor) {
		actor.clearActions();
		actor.setScale(1.0f);
		actor.setRotation(0.0f);
	}
	
	/**
	 * A negative scale leaves the actor's current scale as it is; any scale of zero or more is
	 * applied. Rotation is reset to zero.
	 */
	public void resetActor(Actor actor, float scale, float rotation) {
		actor.clearActions();
		if(scale >= 0) actor.setScale(scale);
		actor.setRotation(0.0f);
	}
	
	/**
	 * Stops every running title, button and dialog animation so that a new transition starts from
	 * a known state.
	 */
	private void resetActorsActions() { 
		resetActor(layerEnvironment.gameTitle);
		// The main buttons are collapsed to scale 0 rather than 1, so they stay invisible until
		// something scales them up again.
		resetActor(layerButtons.btnPlay, 0.0f, 0.0f);
		resetActor(layerButtons.btnPlayRight, 0.0f, 0.0f);
		resetActor(layerButtons.btnMenu, 0.0f, 0.0f);
		resetActor(layerButtons.btnSignin, 0.0f, 0.0f);
		resetActor(layerButtons.btnSignout, 0.0f, 0.0f);
		// The dialog bodies only have their actions cleared; their scale and rotation are left as
		// they are.
		layerMenuDialog.menuMenuDialog.clearActions();
		layerHelpDialog.menuHelpDialog.clearActions();
		layerCreditsDialog.menuCreditsDialog.clearActions();
		layerExitDialog.menuExitDialog.clearActions();	
	}
	
	/**
	 * Touch is disabled and fadeAlpha is reset to 0 so that MENU_FADE_OUT fades from clear to
	 * black before it switches to the GameScreen. The ad view is hidden for the fade.
	 */
	public void startToPlayGame(boolean bReflex) {
		isFlipMode = bReflex;
		resetActorsActions();
		fadeAlpha = 0.0f;
		layerButtons.setTouchable(Touchable.disabled);
		menuScreen.getGame().showAdView(false);
		menuState = MenuState.MENU_FADE_OUT; 
	}
	
	// menu open/close dialog menu
	public void openMenuDialog() {
		// Moves the title and buttons out, brings the menu dialog and then the environment to the
		// front, and places the dialog using the ad position. The dialog stays untouchable until
		// MENU_DLG_SEND_IN sees its body's actions finish.
		playSoundDialog();
		resetActorsActions();
		layerEnvironment.menuEnvironment.sendAwayGameTitle();
		layerButtons.menuButtons.sendAwayButtons();
		layerButtons.setTouchable(Touchable.disabled);
		layerMenuDialog.toFront();
		layerEnvironment.toFront();
		layerMenuDialog.setVisible(true);
		layerMenuDialog.setTouchable(Touchable.disabled);
		// calculateAdPosition runs before updatePosition so that the dialog is laid out against
		// the ad coordinates just computed.
		getScreen().calculateAdPosition(layerMenuDialog.menuMenuDialog);
		layerMenuDialog.menuMenuDialog.updatePosition();
		layerMenuDialog.menuMenuDialog.sendInDialog();
		menuState = MenuState.MENU_DLG_SEND_IN;
	}
		
	/**
	 * Only starts the send-away. MENU_DLG_SEND_AWAY waits for both the dialog body and the back
	 * button to settle before it hides the layer and brings the main menu back.
	 */
	public void closeMenuDialog() {
		playSoundDialog();
		resetActorsActions();
		layerMenuDialog.menuMenuDialog.sendAwayDialog();
		layerMenuDialog.setTouchable(Touchable.disabled);
		layerButtons.setTouchable(Touchable.disabled);
		menuState = MenuState.MENU_DLG_SEND_AWAY;
	}
	
	// help open/close dialog
	public void openHelpDialog() {
		// The menu dialog is sent out rather than away and stays visible. HELP_DLG_SEND_IN hides
		// it once the help body has finished arriving.
		playSoundDialog();
		resetActorsActions();
		layerMenuDialog.menuMenuDialog.sendOutDialog();
		layerMenuDialog.setTouchable(Touchable.disabled);
		layerHelpDialog.toFront();
		layerEnvironment.toFront();
		layerHelpDialog.setVisible(true);
		layerHelpDialog.setTouchable(Touchable.disabled);
		getScreen().calculateAdPosition(layerHelpDialog.menuHelpDialog);
		layerHelpDialog.menuHelpDialog.updatePosition();
		layerHelpDialog.menuHelpDialog.sendInDialog();
		menuState = MenuState.HELP_DLG_SEND_IN;
	}
		
	public void closeHelpDialog() {
		playSoundDialog();
		resetActorsActions();
		layerHelpDialog.menuHelpDialog.sendAwayDialog();
		layerHelpDialog.setTouchable(Touchable.disabled);
		// The menu dialog's send-in is started here while help leaves. The state then passes
		// through HELP_DLG_SEND_AWAY and MENU_DLG_SEND_IN, and touch on the menu dialog only
		// returns after both bodies stop moving.
		layerMenuDialog.toFront();
		layerEnvironment.toFront();
		layerMenuDialog.setVisible(true);
		layerMenuDialog.setTouchable(Touchable.disabled);
		getScreen().calculateAdPosition(layerMenuDialog.menuMenuDialog);
		layerMenuDialog.menuMenuDialog.updatePosition();
		layerMenuDialog.menuMenuDialog.sendInDialog();
		menuState = MenuState.HELP_DLG_SEND_AWAY;
	}
	
	// credits dialog
	public void openCreditsDialog() {
		// Follows the same handover as openHelpDialog: the menu dialog slides out and stays
		// visible until CREDITS_DLG_SEND_IN hides it.
		playSoundDialog();
		resetActorsActions();
		layerMenuDialog.menuMenuDialog.sendOutDialog();
		layerMenuDialog.setTouchable(Touchable.disabled);
		layerCreditsDialog.toFront();
		layerEnvironment.toFront();
		layerCreditsDialog.setVisible(true);
		layerCreditsDialog.setTouchable(Touchable.disabled);
		getScreen().calculateAdPosition(layerCreditsDialog.menuCreditsDialog);
		layerCreditsDialog.menuCreditsDialog.updatePosition();
		layerCreditsDialog.menuCreditsDialog.sendInDialog();
		menuState = MenuState.CREDITS_DLG_SEND_IN;
	}
	
	/**
	 * Mirrors closeHelpDialog. The credits body leaves while the menu dialog body returns, and
	 * input waits for CREDITS_DLG_SEND_AWAY and then MENU_DLG_SEND_IN.
	 */
	public void closeCreditsDialog() {
		playSoundDialog();
		resetActorsActions();
		layerCreditsDialog.menuCreditsDialog.sendAwayDialog();
		layerCreditsDialog.setTouchable(Touchable.disabled);
		layerMenuDialog.toFront();
		layerEnvironment.toFront();
		layerMenuDialog.setVisible(true);
		layerMenuDialog.setTouchable(Touchable.disabled);
		getScreen().calculateAdPosition(layerMenuDialog.menuMenuDialog);
		layerMenuDialog.menuMenuDialog.updatePosition();
		layerMenuDialog.menuMenuDialog.sendInDialog();
		menuState = MenuState.CREDITS_DLG_SEND_AWAY;
	}
	
	// exit dialog
	public void openExitDialog() { 
		// Reached from the back key in MENU_SHOW. Like the menu dialog, it sends the title and
		// buttons away and keeps every layer untouchable until EXIT_DLG_SEND_IN completes.
		playSoundDialog();
		layerButtons.setTouchable(Touchable.disabled);
		resetActorsActions();
		layerExitDialog.toFront();
		layerEnvironment.toFront();
		layerExitDialog.setVisible(true);
		layerEnvironment.menuEnvironment.sendAwayGameTitle();
		layerButtons.menuButtons.sendAwayButtons();
		getScreen().calculateAdPosition(layerExitDialog.menuExitDialog);
		layerExitDialog.menuExitDialog.updatePosition();
		layerExitDialog.menuExitDialog.sendInDialog();
		layerButtons.setTouchable(Touchable.disabled);
		layerExitDialog.setTouchable(Touchable.disabled);		
		menuState = MenuState.EXIT_DLG_SEND_IN; 
	}
	
	/**
	 * EXIT_DLG_SEND_AWAY waits for both the dialog body and the No button to finish before it
	 * restores the main menu.
	 */
	public void closeExitDialog() {
		playSoundDialog();
		resetActorsActions();
		layerExitDialog.menuExitDialog.sendAwayDialog();
		layerExitDialog.setTouchable(Touchable.disabled);
		layerButtons.setTouchable(Touchable.disabled);
		menuState = MenuState.EXIT_DLG_SEND_AWAY; 
	}
	
	// websites, facebook and twitter
	public void sendFacebookMessage() {
		// The message is passed to the game object as plain text; only the Twitter path
		// URL-encodes its text.
		getScreen().getGame().openFacebookURI("I am playing Pong Ball Catapult game on my android device!");	
	}
	
	public void sendTwitterMessage() {
		String strText = "I am playing Pong Ball Catapult game on my android device! ";		
		try {
			// Encodes the text as a query value, so spaces become '+' and '!' becomes %21. If
			// UTF-8 were unsupported, the unencoded text would be sent.
			strText = URLEncoder.encode(strText, "UTF-8");
		} catch (UnsupportedEncodingException e) { }
		getScreen().getGame().openTwitterURI(strText, "http://goo.gl/UtuNnd",
				"Say a word about Pong Ball Catapult on your Twitter profile!"); 
	}
		
	public void showBalloon(String text) {
		// Measures the text in the balloon's own font. Text wider than 160 units, such as one
		// measuring 200, selects the large balloon; 160 or less keeps the small one.
		if(new GlyphLayout(layerEnvironment.txtMessage.getBitMapFont(), text).width > 160) {
			layerEnvironment.menuEnvironment.setBalloonSize(true);
		}
		else {
			layerEnvironment.menuEnvironment.setBalloonSize(false);
		}
		layerEnvironment.dlgBalloon.setVisible(true);
		layerEnvironment.txtMessage.setText(text);
		layerEnvironment.txtMessage.setVisible(true);    	
	}
    
    /**
     * Called on nearly every settled transition so that a stale message never outlives the state
     * that showed it.
     */
    public void hideBalloon() {
    	layerEnvironment.dlgBalloon.setVisible(false);
    	layerEnvironment.txtMessage.setVisible(false);
    }
    
    public void handleScreenResumed() {

    }
	
	/**
	 * Translates the back key into the same state that tapping the visible dialog's back or No
	 * button would set, so both paths run the same update branch. States in mid-animation ignore
	 * the key.
	 */
	public void onKeyBackPressed() {
		switch(menuState) {
			case MENU_SHOW: openExitDialog(); break;
			case MENU_DLG_SHOW: setMenuState(MenuState.MENU_BACK_BTN_UP); break;
			case HELP_DLG_SHOW: setMenuState(MenuState.HELP_BACK_BTN_UP); break;
			case CREDITS_DLG_SHOW: setMenuState(MenuState.CREDITS_BACK_BTN_UP); break;
			case EXIT_DLG_SHOW: setMenuState(MenuState.EXIT_NO_BTN_UP); break; 
			default: break;
		}
	}

	// menu initialization
	private void sendInMainMenu() {
		// fadeAlpha is zeroed so that no overlay remains when the fade-in ends. The ad margin is
		// set from the position calculated for the menu dialog before the ad is shown. MENU_MOVE
		// then waits for the title and buttons to arrive.
		fadeAlpha = 0.0f;
		layerEnvironment.menuEnvironment.sendInGameTitle();
		layerButtons.menuButtons.sendInButtons();
		layerButtons.setTouchable(Touchable.disabled);
		layerMenuDialog.setTouchable(Touchable.disabled);
		layerHelpDialog.setTouchable(Touchable.disabled);
		layerCreditsDialog.setTouchable(Touchable.disabled);
		layerExitDialog.setTouchable(Touchable.disabled);
		setButtonSign();
		menuScreen.calculateAdPosition(layerMenuDialog.menuMenuDialog);
		menuScreen.getGame().setLayoutMargin(getScreen().adX, getScreen().adY);
		menuScreen.getGame().showAdView(true);
		menuState = MenuState.MENU_MOVE;
	}
	
	/**
	 * The value is clamped to 0–1 first because the fade branches step by 0.04 and can overshoot
	 * either end.
	 */
	private void drawFade() {
		if(fadeAlpha > 1.0f) fadeAlpha = 1.0f;
		if(fadeAlpha < 0.0f) fadeAlpha = 0.0f;
		color.set(0.0f, 0.0f, 0.0f, fadeAlpha);
		Gdx.gl.glEnable(GL20.GL_BLEND);
		// The projection is reset to the real window size in pixels rather than the virtual size,
		// so the rectangle covers the whole window whatever the scaling.
		RendererUtils.getProjectionMatrix().setToOrtho2D(0.0f, 0.0f, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		RendererUtils.fillRectangle(0.0f, 0.0f, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), color);			
		Gdx.gl.glDisable(GL20.GL_BLEND);					
	}
	
	/**
	 * Called once per frame; each case is either a one-shot transition or a poll that repeats
	 * until actor actions or GPGS activity finish. Most *_BTN_UP cases disable the layer's touch,
	 * wait for the pressed button's own action to end, then either act or start a send-away and
	 * move to the matching *_ACTION state, which acts once that animation ends.
	 */
	public void update(float delta) {
		switch(menuState) {
			case MENU_FADE_IN:
				drawFade();
				// The fade is drawn before the step, so the last frame drawn has alpha at or near
				// 0 before sendInMainMenu takes over.
				if(fadeAlpha > 0.0f) fadeAlpha -= 0.04;
				else sendInMainMenu();
				break;
			// Only the title and the play button are checked; the other buttons are assumed to
			// arrive by the same time.
			case MENU_MOVE:
				if((layerEnvironment.gameTitle.getActions().size == 0) && 
						(layerButtons.btnPlay.getActions().size == 0)) {
					layerMenuDialog.toBack();
					layerHelpDialog.toBack();
					layerCreditsDialog.toBack();
					layerExitDialog.toBack();
					// If the screen clock reads 10.0 here, the title first shakes once it passes
					// 13.0, then after 16.0, and so on.
					gameTitleTimer = menuScreen.getSecondsTime() + GAME_TITLE_IDLE_TIME;
					layerButtons.setTouchable(Touchable.enabled);
					hideBalloon();
					menuState = MenuState.MENU_SHOW; 
				}				
				break;
			case MENU_SHOW:
				if(menuScreen.getSecondsTime() > gameTitleTimer) {
					if (layerEnvironment.gameTitle != null) {
						layerEnvironment.menuEnvironment.shakeGameTitle();
						gameTitleTimer = menuScreen.getSecondsTime() + GAME_TITLE_IDLE_TIME;					
					}
				}
				break;	
			// Reached after sign-in or sign-out has finished; it restores input without replaying
			// the send-in animation.
			case MENU_RESUME:
				layerButtons.setTouchable(Touchable.enabled);
				hideBalloon();
				setMenuState(MenuState.MENU_SHOW);
				break;
			// Polls every frame until the game reports no GPGS activity, then refreshes the sign
			// button, which may now be sign-in or sign-out.
			case MENU_SIGNING_WAIT: 
				if(getScreen().getGame().getActivityGPGS() == false) {
					setButtonSign();
					setMenuState(MenuState.MENU_RESUME);
				}		
				break;
			// When alpha reaches 1, the game switches to a GameScreen built with the stored flip
			// flag, and this menu screen is disposed.
			case MENU_FADE_OUT: 
				drawFade();			
				if(fadeAlpha < 1.0f) fadeAlpha += 0.04;
				else {
					hideBalloon();
					menuScreen.getGame().setScreen(new GameScreen(menuScreen.getGame(), "Game Screen", isFlipMode));		
					menuScreen.dispose();
				}
				break;
			case MENU_PLAY_BTN_UP:
				layerButtons.setTouchable(Touchable.disabled);
				if(layerButtons.btnPlay.getActions().size == 0) {
					startToPlayGame(false);
				}
				break;
			case MENU_PLAY_RIGHT_BTN_UP:
				layerButtons.setTouchable(Touchable.disabled);
				if(layerButtons.btnPlayRight.getActions().size == 0) {
					startToPlayGame(true);
				}
				break;
			case MENU_MENU_BTN_UP: 
				layerButtons.setTouchable(Touchable.disabled);
				if(layerButtons.btnMenu.getActions().size == 0) {
					openMenuDialog();
				}
				break;
			// The sign-in and sign-out buttons animate away before the GPGS call. Their ACTION
			// state restores scale 1 and then waits in MENU_SIGNING_WAIT.
			case MENU_SIGNIN_BTN_UP:
				layerButtons.setTouchable(Touchable.disabled);
				if(layerButtons.btnSignin.getActions().size == 0) {
					playSoundDialog();
					layerButtons.menuButtons.sendAwayButton(layerButtons.btnSignin);					
					setMenuState(MenuState.MENU_SIGNIN_BTN_ACTION);
				}
				break;
			// The state is set before loginGPGS is called, so the next update already polls for
			// the activity to end.
			case MENU_SIGNIN_BTN_ACTION:
				if(layerButtons.btnSignin.getActions().size == 0) {
					resetActor(layerButtons.btnSignin, 1.0f, 0.0f);
					setMenuState(MenuState.MENU_SIGNING_WAIT);
					getScreen().getGame().loginGPGS();
				}
				break;
			case MENU_SIGNOUT_BTN_UP:
				layerButtons.setTouchable(Touchable.disabled);
				if(layerButtons.btnSignout.getActions().size == 0) {
					playSoundDialog();
					layerButtons.menuButtons.sendAwayButton(layerButtons.btnSignout);					
					setMenuState(MenuState.MENU_SIGNOUT_BTN_ACTION);
				}
				break;
			case MENU_SIGNOUT_BTN_ACTION:
				if(layerButtons.btnSignout.getActions().size == 0) {
					resetActor(layerButtons.btnSignout, 1.0f, 0.0f);
					setMenuState(MenuState.MENU_SIGNING_WAIT);
					getScreen().getGame().logoutGPGS();
				}			
				break;
			// Scores and achievements need a signed-in session. When the player is not signed in,
			// the same tap starts a login instead, and MENU_DLG_WAIT waits for either activity.
			case MENU_SCORES_BTN_UP:
				layerMenuDialog.setTouchable(Touchable.disabled);
				if(layerMenuDialog.btnScores.getActions().size == 0) {
					layerMenuDialog.menuMenuDialog.sendAwayButton(layerMenuDialog.btnScores);
					setMenuState(MenuState.MENU_SCORES_BTN_ACTION);
				}				
				break;
			case MENU_SCORES_BTN_ACTION:
				if(layerMenuDialog.btnScores.getActions().size == 0) {
					if(getScreen().getGame().getSignedInGPGS())
						getScreen().getGame().getLeaderboardGPGS();
					else 
						getScreen().getGame().loginGPGS();
					setMenuState(MenuState.MENU_DLG_WAIT);
				}			
				break;
			case MENU_HELP_BTN_UP:
				layerMenuDialog.setTouchable(Touchable.disabled);
				if(layerMenuDialog.btnHelp.getActions().size == 0)
				{
					layerMenuDialog.menuMenuDialog.sendAwayButton(layerMenuDialog.btnHelp);
					setMenuState(MenuState.MENU_HELP_BTN_ACTION);
				}
				break;
			case MENU_HELP_BTN_ACTION:
				if(layerMenuDialog.btnHelp.getActions().size == 0) {
					openHelpDialog();
				}
				break;
			case MENU_CREDITS_BTN_UP:
				layerMenuDialog.setTouchable(Touchable.disabled);
				if(layerMenuDialog.btnCredits.getActions().size == 0) {
					layerMenuDialog.menuMenuDialog.sendAwayButton(layerMenuDialog.btnCredits);
					setMenuState(MenuState.MENU_CREDITS_BTN_ACTION);
				}
				break;
			case MENU_CREDITS_BTN_ACTION:
				if(layerMenuDialog.btnCredits.getActions().size == 0) {
					openCreditsDialog();
				}
				break;
			// The Rate, More Games, Facebook and Twitter actions set MENU_DLG_RESUME before they
			// open the external page, so the dialog becomes touchable again on the next update.
			case MENU_RATE_BTN_UP:
				layerMenuDialog.setTouchable(Touchable.disabled);
				if(layerMenuDialog.btnRate.getActions().size == 0) {
					hideBalloon();
					layerMenuDialog.menuMenuDialog.sendAwayButton(layerMenuDialog.btnRate); 
					setMenuState(MenuState.MENU_RATE_BTN_ACTION);
				}
				break;
			case MENU_RATE_BTN_ACTION:
				if(layerMenuDialog.btnRate.getActions().size == 0) {
					resetActor(layerMenuDialog.btnRate, 1.0f, 0.0f);				
					setMenuState(MenuState.MENU_DLG_RESUME);
					getScreen().getGame().openPlayStoreURI("https://play.google.com/store/apps/details?id=com.talsavia.glassball",
							"market://details?id=com.talsavia.glassball");
				}		
				break;
			case MENU_MOREGAMES_BTN_UP:
				layerMenuDialog.setTouchable(Touchable.disabled);
				if(layerMenuDialog.btnMoreGames.getActions().size == 0) {
					hideBalloon();
					layerMenuDialog.menuMenuDialog.sendAwayButton(layerMenuDialog.btnMoreGames);
					setMenuState(MenuState.MENU_MOREGAMES_BTN_ACTION);
				}				
				break;
			case MENU_MOREGAMES_BTN_ACTION:
				if(layerMenuDialog.btnMoreGames.getActions().size == 0) {
					resetActor(layerMenuDialog.btnMoreGames, 1.0f, 0.0f);				
					setMenuState(MenuState.MENU_DLG_RESUME);
					getScreen().getGame().openPlayStoreURI("http://play.google.com/store/search?q=pub:Example+Publisher", "market://search?q=pub:\"Example Publisher\"");
				}	
				break;
			case MENU_ACHIEVE_BTN_UP:
				layerMenuDialog.setTouchable(Touchable.disabled);
				if(layerMenuDialog.btnAchieve.getActions().size == 0) {
					layerMenuDialog.menuMenuDialog.sendAwayButton(layerMenuDialog.btnAchieve);
					setMenuState(MenuState.MENU_ACHIEVE_BTN_ACTION);
				}				
				break;
			case MENU_ACHIEVE_BTN_ACTION:
				if(layerMenuDialog.btnAchieve.getActions().size == 0) {
					if(getScreen().getGame().getSignedInGPGS())
						getScreen().getGame().getAchievementsGPGS();
					else 
						getScreen().getGame().loginGPGS();
					setMenuState(MenuState.MENU_DLG_WAIT);
				}
				break;				
			case MENU_FACEBOOK_BTN_UP:
				layerMenuDialog.setTouchable(Touchable.disabled);
				if(layerMenuDialog.btnFacebook.getActions().size == 0) {
					layerMenuDialog.menuMenuDialog.sendAwayButton(layerMenuDialog.btnFacebook);
					setMenuState(MenuState.MENU_FACEBOOK_BTN_ACTION);
				}	
				break;
			case MENU_FACEBOOK_BTN_ACTION:
				if(layerMenuDialog.btnFacebook.getActions().size == 0) {
					resetActor(layerMenuDialog.btnFacebook, 1.0f, 0.0f);
					setMenuState(MenuState.MENU_DLG_RESUME);
					sendFacebookMessage();
				}
				break;				
			case MENU_TWITTER_BTN_UP:
				layerMenuDialog.setTouchable(Touchable.disabled);
				if(layerMenuDialog.btnTwitter.getActions().size == 0) {
					layerMenuDialog.menuMenuDialog.sendAwayButton(layerMenuDialog.btnTwitter);
					setMenuState(MenuState.MENU_TWITTER_BTN_ACTION);
				}					
				break;
			case MENU_TWITTER_BTN_ACTION:
				if(layerMenuDialog.btnTwitter.getActions().size == 0) {
					resetActor(layerMenuDialog.btnTwitter, 1.0f, 0.0f);
					setMenuState(MenuState.MENU_DLG_RESUME);
					sendTwitterMessage();
				}			
				break;
			// The menu dialog becomes touchable only after its body's actions end. The ad is
			// placed at the position computed for this dialog.
			case MENU_DLG_SEND_IN:
				if(layerMenuDialog.menuMenuDialog.dlgBody.getActions().size == 0) {
					layerMenuDialog.setTouchable(Touchable.enabled);
					hideBalloon();
					menuScreen.getGame().setLayoutMargin(getScreen().adX, getScreen().adY);
					menuScreen.getGame().showAdView(true);
					menuState = MenuState.MENU_DLG_SHOW;
				}
				break;
			case MENU_DLG_RESUME:
				layerMenuDialog.setTouchable(Touchable.enabled);
				hideBalloon();
				setMenuState(MenuState.MENU_DLG_SHOW);
				break;
			// Keeps the dialog untouchable while a GPGS screen or login is running, then refreshes
			// the sign state and resumes.
			case MENU_DLG_WAIT:
				if(getScreen().getGame().getActivityGPGS() == false) {
					setButtonSign();
					setMenuState(MenuState.MENU_DLG_RESUME);
				}				
				break;
			// Both the dialog body and the back button must be idle before the layer is hidden;
			// otherwise the back button's own animation could be cut short.
			case MENU_DLG_SEND_AWAY:
				if((layerMenuDialog.menuMenuDialog.dlgBody.getActions().size == 0) &&
						(layerMenuDialog.btnBack.getActions().size == 0)) {
					layerMenuDialog.setVisible(false);
					layerEnvironment.menuEnvironment.sendInGameTitle();
					layerButtons.menuButtons.sendInButtons();
					menuState = MenuState.MENU_MOVE;					
				}
				break;
			case MENU_BACK_BTN_UP:
				layerMenuDialog.setTouchable(Touchable.disabled);
				if(layerMenuDialog.btnBack.getActions().size == 0) {
					closeMenuDialog();
				}				
				break;
			// The menu dialog layer is hidden only now, after its send-out has had the help body's
			// arrival time to finish.
			case HELP_DLG_SEND_IN: 
				if(layerHelpDialog.menuHelpDialog.dlgBody.getActions().size == 0)  {
					layerMenuDialog.setVisible(false);
					layerHelpDialog.setTouchable(Touchable.enabled);
					hideBalloon();
					menuScreen.getGame().setLayoutMargin(getScreen().adX, getScreen().adY);
					menuScreen.getGame().showAdView(true);
					menuState = MenuState.HELP_DLG_SHOW;
				}
				break;
			// Hands control to MENU_DLG_SEND_IN, which waits for the menu dialog body started in
			// closeHelpDialog and then enables its touch. The touch enabled here is cleared again
			// by that branch only if the body is still moving.
			case HELP_DLG_SEND_AWAY: 
				if(layerHelpDialog.menuHelpDialog.dlgBody.getActions().size == 0) {
					layerHelpDialog.setVisible(false);
					layerMenuDialog.setTouchable(Touchable.enabled);
					hideBalloon();
					menuScreen.getGame().setLayoutMargin(getScreen().adX, getScreen().adY);
					menuScreen.getGame().showAdView(true);
					menuState = MenuState.MENU_DLG_SEND_IN;
				}
				break;
			case HELP_BACK_BTN_UP:
				layerHelpDialog.setTouchable(Touchable.disabled);
				if(layerHelpDialog.btnBack.getActions().size == 0) {
					closeHelpDialog();
				}				
				break;
			case CREDITS_DLG_SEND_IN: 
				if(layerCreditsDialog.menuCreditsDialog.dlgBody.getActions().size == 0)  {
					layerMenuDialog.setVisible(false);
					layerCreditsDialog.setTouchable(Touchable.enabled);
					hideBalloon();
					menuScreen.getGame().setLayoutMargin(getScreen().adX, getScreen().adY);
					menuScreen.getGame().showAdView(true);
					menuState = MenuState.CREDITS_DLG_SHOW;
				}
				break;
			case CREDITS_DLG_RESUME:
				layerCreditsDialog.setTouchable(Touchable.enabled);
				hideBalloon();
				setMenuState(MenuState.CREDITS_DLG_SHOW);
				break;
			case CREDITS_DLG_SEND_AWAY:
				if(layerCreditsDialog.menuCreditsDialog.dlgBody.getActions().size == 0) {
					layerCreditsDialog.setVisible(false);
					layerMenuDialog.setTouchable(Touchable.enabled);
					hideBalloon();
					menuScreen.getGame().setLayoutMargin(getScreen().adX, getScreen().adY);
					menuScreen.getGame().showAdView(true);
					menuState = MenuState.MENU_DLG_SEND_IN;
				}
				break;
			// Each credits link switches back to CREDITS_DLG_RESUME before opening the page, so
			// input on the credits dialog returns on the next update.
			case CREDITS_LINK_ASKFORGAMETASK:			
				setMenuState(MenuState.CREDITS_DLG_RESUME);
				getScreen().getGame().openURI("http://www.game-studio.example");
				break;
			case CREDITS_LINK_MUSIC:
				setMenuState(MenuState.CREDITS_DLG_RESUME);
				getScreen().getGame().openURI("http://incompetech.com");
				break;
			case CREDITS_LINK_CC30:
				setMenuState(MenuState.CREDITS_DLG_RESUME);
				getScreen().getGame().openURI("http://creativecommons.org/licenses/by/3.0/");
				break;
			case CREDITS_LINK_SOUND1:
				setMenuState(MenuState.CREDITS_DLG_RESUME);
				getScreen().getGame().openURI("http://www.sound-artist.example");
				break;
			case CREDITS_LINK_SOUND2:
				setMenuState(MenuState.CREDITS_DLG_RESUME);
				getScreen().getGame().openURI("http://freesound.org");
				break;				
			case CREDITS_BACK_BTN_UP:
				layerCreditsDialog.setTouchable(Touchable.disabled);
				if(layerCreditsDialog.btnBack.getActions().size == 0) {
					closeCreditsDialog();
				}				
				break;
			// The setting is flipped and the music is stopped or restarted. The button's texture
			// is swapped to the matching on or off region, and the dialog is re-enabled without
			// any send-away animation.
			case SETTINGS_MUSIC_BTN_UP:
				layerMenuDialog.setTouchable(Touchable.disabled);
				if(layerMenuDialog.btnMusic.getActions().size == 0) {
					TextureRegion region = null;
					resetActor(layerMenuDialog.btnMusic);
					hideBalloon();
					if(SettingsManager.isMusicOn()) {
						SettingsManager.setMusic(false);
						menuScreen.getGame().getMusicManager().stopMusic();
						region = getScreen().getAtlasGUI().findRegion("btn_music_off");
					}
					else {
						SettingsManager.setMusic(true);
						menuScreen.getGame().getMusicManager().playMusic(0, true, 1.0f);
						region = getScreen().getAtlasGUI().findRegion("btn_music_on");
					}
					layerMenuDialog.btnMusic.setTextureRegion(region, true);
					layerMenuDialog.setTouchable(Touchable.enabled);
					menuState = MenuState.MENU_DLG_SHOW;			
				}
				break;
			// Only the stored sound flag and the button texture change here; any effect on
			// playback happens where the flag is read.
			case SETTINGS_SOUND_BTN_UP:
				layerMenuDialog.setTouchable(Touchable.disabled);
				if(layerMenuDialog.btnSound.getActions().size == 0) {
					TextureRegion region = null; 
					resetActor(layerMenuDialog.btnSound);
					hideBalloon();
					if(SettingsManager.isSoundOn()) {
						SettingsManager.setSound(false);
						region = getScreen().getAtlasGUI().findRegion("btn_sound_off");
					}
					else {
						SettingsManager.setSound(true);
						region = getScreen().getAtlasGUI().findRegion("btn_sound_on");	
					}
					layerMenuDialog.btnSound.setTextureRegion(region, true);
					layerMenuDialog.setTouchable(Touchable.enabled);
					menuState = MenuState.MENU_DLG_SHOW;
				}
				break;
			case EXIT_DLG_SEND_IN:
				if(layerExitDialog.menuExitDialog.dlgBody.getActions().size == 0) {
					layerExitDialog.setTouchable(Touchable.enabled);
					hideBalloon();
					menuScreen.getGame().setLayoutMargin(getScreen().adX, getScreen().adY);
					menuScreen.getGame().showAdView(true);
					menuState = MenuState.EXIT_DLG_SHOW;
				}
				break;
			case EXIT_DLG_SEND_AWAY:
				if((layerExitDialog.menuExitDialog.dlgBody.getActions().size == 0) &&
						(layerExitDialog.btnNo.getActions().size == 0)) {
					layerExitDialog.setVisible(false);
					layerEnvironment.menuEnvironment.sendInGameTitle();
					layerButtons.menuButtons.sendInButtons();
					menuState = MenuState.MENU_MOVE;
				}
				break;
			// The ad is hidden and the overlay restarts from clear for the exit fade.
			case EXIT_YES_BTN_UP:
				layerExitDialog.setTouchable(Touchable.disabled);
				if(layerExitDialog.btnYes.getActions().size == 0) {
					menuScreen.getGame().showAdView(false);
					fadeAlpha = 0.0f;
					setMenuState(MenuState.EXIT_FADE_OUT);				
				}				
				break;
			case EXIT_NO_BTN_UP:
				layerExitDialog.setTouchable(Touchable.disabled);
				if(layerExitDialog.btnNo.getActions().size == 0) {
					closeExitDialog();
				}				
				break;
			// Uses the same 0.04 step as the play fade, taking about 25 updates to reach full
			// black before EXIT_GAME.
			case EXIT_FADE_OUT:
				drawFade();			
				if(fadeAlpha < 1.0f) fadeAlpha += 0.04f;
				else setMenuState(MenuState.EXIT_GAME);
				break;
			// The black overlay is drawn once more so the frame before the app exits stays fully
			// dark.
			case EXIT_GAME:
				drawFade();
				Gdx.app.exit();
				break;
			default: break;			
		}
	}
	
}
