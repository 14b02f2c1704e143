/*
 * Runs the end-of-game screen as a state machine that update(delta) advances once per frame. It
 * fades in from black, slides the result dialog in, submits the score and achievements to Google
 * Play Games, shows the ad view, and then waits for button states. The *_BTN_UP states are entered
 * from outside through setEndState; each one disables touch, waits for the button's actions, sends
 * the button away, and then runs its share, leaderboard, achievements or back step. Animation end
 * is detected by polling for an empty action list, so a state moves on only after its animation
 * has finished. The layers must exist before anything touches layerDialog.
 */
package com.talsavia.glassball.engine;

import com.talsavia.glassball.engine.data.EndState;
import com.talsavia.glassball.engine.layers.EndBackLayer;
import com.talsavia.glassball.engine.layers.EndDialogLayer;
import com.talsavia.glassball.engine.layers.EndWorldLayer;
import com.talsavia.glassball.engine.screens.EndScreen;
import com.talsavia.glassball.engine.screens.MenuScreen;
import com.talsavia.glassball.graphics.RendererUtils;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.moribitotech.mtx.AbstractGameManager;

import java.io.UnsupportedEncodingException;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.DecimalFormat;

public class EndManager extends AbstractGameManager {
	
	public EndWorldLayer layerWorld;
	public EndBackLayer layerBack;
	public EndDialogLayer layerDialog;
		
	private EndScreen endScreen;
	private EndState endState;
	private AudioManager audioManager;
	/**
	 * Alpha of the black overlay: it starts at 1 and drops by 0.04 per frame in END_FADE_IN, which
	 * takes about 25 frames to reach zero.
	 */
	private float fadeAlpha;
	private Color color = new Color();
	private DecimalFormat df;
	
	// constructor
	public EndManager(EndScreen endScreen) { 
		super(endScreen.getStage());
		this.endScreen = endScreen;
	
		audioManager = new AudioManager();
				
		// Must run before hideBalloon and setButtonSign below, since both dereference layerDialog.
		setUpWorld();
		
		fadeAlpha = 1.0f;
		
		// The pattern groups digits by thousands, so 12345 becomes "12,345", or "12.345" in a
		// locale whose grouping mark is a dot; the share texts later turn dots back into commas.
		// RoundingMode.DOWN truncates instead of rounding.
		df = new DecimalFormat("#,###,###");
		df.setRoundingMode(RoundingMode.DOWN);
		
		hideBalloon();
		
		setButtonSign();
		
		// Touch stays off through the fade and slide-in and is enabled only once the dialog body
		// has stopped animating.
		layerDialog.setTouchable(Touchable.disabled);
		
		setEndState(EndState.END_FADE_IN);
	}
	
	// SET UP ALL THE LAYERS 
	public void setUpWorld() {
		
		// virtual screen size
		float width = endScreen.getGame().screenWidthMax;
		float height = endScreen.getGame().screenHeightMax;
		
		layerWorld = new EndWorldLayer(this, 0, 0, width, height);
		layerBack = new EndBackLayer(this, 0, 0, width, height);
		layerDialog = new EndDialogLayer(this, 0, 0, width, height);
		
		// The back and dialog layers are children of the world layer, so they are drawn in that
		// order above it, and only the world layer is added to the stage.
		layerWorld.addActor(layerBack);
		layerWorld.addActor(layerDialog);
	
		getStage().addActor(layerWorld);
	}
	
	//setButtonSign
	private void setButtonSign() {		
		// The sign-in texture mirrors the current Play Games sign-in state; END_DLG_WAIT calls
		// this again because a login attempt may have changed that state.
		if (getScreen().getGame().getSignedInGPGS()) {
			layerDialog.endDialog.setImgSignedTexture(true);				
		} else {
			layerDialog.endDialog.setImgSignedTexture(false);					
		}
	}
	
	//playSoundButton
	public void playSoundButton() {
		audioManager.playSound(endScreen.soundButton, 1.0f);			
	}
	
	//playSoundDialog
	public void playSoundDialog() {
		audioManager.playSound(endScreen.soundDialog, 1.0f);		
	}
	
	//getEndScreen
	public EndScreen getScreen() {
		return endScreen;
	}
		
	//setEndState
	public void setEndState(EndState endState) {
		this.endState = endState;
	}
	
	//getEndState
	public EndState getEndState() {
		return endState;
	}
		
	public void onKeyBackPressed() {
		// The back key acts only while the dialog is fully shown, and it jumps straight to
		// BACK_BTN_ACTION without the button send-away that BACK_BTN_UP does; in every other
		// state, including mid-animation, it is ignored.
		switch (endState) {
			case END_DLG_SHOW:
				setEndState(EndState.BACK_BTN_ACTION);
			break;
			default:
			break;
		}
	}
	
	// RESET ACTOR 
	public void resetActor(Actor actor, float scale, float rotate) {
		// Clearing the actions stops any running animation at once; a negative scale keeps the
		// current scale, while the rotation is always reset to 0.
		actor.clearActions();
		if (scale >= 0f)
			actor.setScale(scale);
		actor.setRotation(0f);
	}
	
	//showBalloon
	public void showBalloon(String strText){
		//scale
		if (new GlyphLayout(layerDialog.txtMessage.getBitMapFont(), strText).width > 160.0f) {
			layerDialog.endDialog.setBalloonSize(true);
		} else {
			layerDialog.endDialog.setBalloonSize(false);
		}
		
		layerDialog.dlgBalloon.setVisible(true);
		layerDialog.txtMessage.setText(strText);
		layerDialog.txtMessage.setVisible(true);
	}
	
	//hideBalloon
	public void hideBalloon(){
		layerDialog.dlgBalloon.setVisible(false);
		layerDialog.txtMessage.setVisible(false);
	}
	
	private void drawFade() {   
        // Covers the whole window with black at fadeAlpha. The projection is reset to window
        // pixels first, and blending is enabled only for this one fill so other drawing is
        // unaffected.
        color.set(0f, 0f, 0f, fadeAlpha);
        Gdx.gl.glEnable(GL20.GL_BLEND);
        RendererUtils.getProjectionMatrix().setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        RendererUtils.fillRectangle(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), color);   
        Gdx.gl.glDisable(GL20.GL_BLEND);                
    }
	
	//submitScore
	private void submitScore() {
		//check SignIn in GPS
		if (getScreen().getGame().getSignedInGPGS() &&
				getScreen().score > 0) {				
				
			//SUBMIT HIGH SCORE
			getScreen().getGame().submitScoreGPGS(getScreen().score);
			
			//UNLOCK ACHIEVEMENTS SCORE
			if (getScreen().score >= 500) {
				getScreen().getGame().unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_SCORE_500");//Score 500					
			}		
			if (getScreen().score >= 1000) {
				getScreen().getGame().unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_SCORE_1000");//Score 1,000					
			}
			if (getScreen().score >= 2500) {
				getScreen().getGame().unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_SCORE_2500");//Score 2,500					
			}
			if (getScreen().score >= 5000) {
				getScreen().getGame().unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_SCORE_5000");//Score 5,000					
			}
			if (getScreen().score >= 10000) {
				getScreen().getGame().unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_SCORE_10000");//Score 10,000					
			}	
					
			//UNLOCK ACHIEVEMENTS ROUND
			if (getScreen().rounds >= 10) {
				getScreen().getGame().unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_ROUND_10");//Round 10					
			}
			if (getScreen().rounds >= 20) {
				getScreen().getGame().unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_ROUND_20");//Round 20					
			}
			if (getScreen().rounds >= 30) {
				getScreen().getGame().unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_ROUND_30");//Round 30					
			}
			if (getScreen().rounds >= 40) {
				getScreen().getGame().unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_ROUND_40");//Round 40					
			}
			if (getScreen().rounds >= 50) {
				getScreen().getGame().unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_ROUND_50");//Round 50					
			}
			
			//UNLOCK ACHIEVEMENTS SPECIAL
			if (getScreen().ach1_250Bonus) {
				getScreen().getGame().unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_250_BONUS");//250BONUS					
			}
			if (getScreen().ach2_50Points) {
				getScreen().getGame().unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_50_POINTS");//50POINTS					
			}
			if (getScreen().ach3_13BallsRet) {
				getScreen().getGame().unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_13_BALLS_RET");//13BALLSRET				
			}
			if (getScreen().ach4_4Balls) {
				getScreen().getGame().unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_4_BALLS");//4BALLS					
			}
			if (getScreen().ach5_AllBallsCups) {
				getScreen().getGame().unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_ALL_BALLS_CUPS");//ALLCUPS					
			}	
			
			//UNLOCK ACHIEVEMENTS WINS (highest reached step only)
			if (getScreen().wins >= 50) {
				// Because this is an else-if chain, 30 wins unlocks only the 25-wins achievement.
				getScreen().getGame().unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_WINS_50");//Wins 50	
			} else if (getScreen().wins >= 25) {
				getScreen().getGame().unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_WINS_25");//Wins 25
			} else if (getScreen().wins >= 15) {						
				getScreen().getGame().unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_WINS_15");//Wins 15
			} else if (getScreen().wins >= 10) {						
				getScreen().getGame().unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_WINS_10");//Wins 10	
			} else if (getScreen().wins >= 5) {						
				getScreen().getGame().unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_WINS_5");//Wins 5
			}				
		}			
	}
	
	// UPDATE
	public void update(float delta) {
		
		switch (endState) {
			
			case END_FADE_IN:
					
				drawFade();
				
				// The overlay is drawn even on the frame where the fade ends, and the else branch
				// runs on the first frame at which fadeAlpha is no longer above zero.
				if (fadeAlpha > 0.0f) {
					fadeAlpha -= 0.04;
				} else {				
					//calculatePosition
					getScreen().calculateAdPosition(layerDialog.endDialog);
					
					//SHOW DIALOG
					layerDialog.setVisible(true);		
					layerDialog.endDialog.updatePosition();
					
					//SEND IN
					layerDialog.endDialog.sendInDialog();	
					
					layerDialog.setTouchable(Touchable.disabled);																	
												
					//SUBMIT SCORES & UNLOCK ACHIEVEMENTS
					submitScore();
									
					//PLAY SOUND
					playSoundDialog();
					setEndState(EndState.END_DLG_SEND_IN);															
				}
				
			break;
			
			case END_DLG_SEND_IN:
				
				// The slide-in is treated as finished when dlgBody has no actions left. The ad
				// margin from the screen's adX/adY is set before the ad view is shown.
				if (layerDialog.endDialog.dlgBody.getActions().size == 0) {
																		
					layerDialog.setTouchable(Touchable.enabled);																		
					hideBalloon();																																												
					//ADMOB: SET LAYOUT MARGIN
					endScreen.getGame().setLayoutMargin(getScreen().adX, getScreen().adY);
					//ADMOB SHOW ADVIEW
					endScreen.getGame().showAdView(true);
					setEndState(EndState.END_DLG_SHOW);
				
				}
				
			break;
			
			// Common return point after the share and Play Games steps: it re-enables touch, hides
			// the balloon and goes back to the idle shown state.
			case END_DLG_RESUME:				
				layerDialog.setTouchable(Touchable.enabled);							
				hideBalloon();
				setEndState(EndState.END_DLG_SHOW);
			break;
			
			case END_DLG_WAIT:
								
				// Waits for as long as the Play Games activity reports it is active, then
				// refreshes the sign-in button before resuming.
				if (!getScreen().getGame().getActivityGPGS()) {
					setButtonSign();
					setEndState(EndState.END_DLG_RESUME);					
				}		
				
			break;
			
			case END_DLG_SEND_AWAY: 
			
				//ENDDLG SEND AWAY
				if (layerDialog.endDialog.dlgBody.getActions().size == 0) {
					setEndState(EndState.END_FADE_OUT);							
				}		
			
			break;
			
			case END_FADE_OUT:
				
				// Replaces this screen with the main menu screen.
				endScreen.getGame().setScreen(new MenuScreen(endScreen.getGame(), "Main Menu", false));
				
			break;
			
			
			case FACEBOOK_BTN_UP:
				
				// Touch is disabled on every frame of this state so that no other button can be
				// pressed while this one animates.
				layerDialog.setTouchable(Touchable.disabled);
				if (layerDialog.btnFacebook.getActions().size == 0) {	
																			
					//HIDE BALLOON
					hideBalloon();
					
					//SEND AWAY BUTTON
					layerDialog.endDialog.sendAwayButton(layerDialog.btnFacebook);
																								
					setEndState(EndState.FACEBOOK_BTN_ACTION);																					
				}	
				
			break;
			
			case FACEBOOK_BTN_ACTION:
						
				if (layerDialog.btnFacebook.getActions().size == 0) {
					
					// Restores the button to scale 1 and rotation 0 after its send-away animation
					// has finished.
					resetActor(layerDialog.btnFacebook, 1.0f, 0.0f);
												
					//OPEN URI FACEBOOK SHARE				
					getScreen().getGame().openFacebookURI("I just scored " + df.format(getScreen().score).replace(".", ",") + " points in Pong Ball Catapult game!");
	
					setEndState(EndState.END_DLG_RESUME);										
				}	
								
			break;
			
			
			case TWITTER_BTN_UP:
							
				layerDialog.setTouchable(Touchable.disabled);
				if (layerDialog.btnTwitter.getActions().size == 0) {	
																			
					//HIDE BALLOON
					hideBalloon();
					
					//SEND AWAY BUTTON
					layerDialog.endDialog.sendAwayButton(layerDialog.btnTwitter);
																								
					setEndState(EndState.TWITTER_BTN_ACTION);																					
				}	
								
			break;
			
			case TWITTER_BTN_ACTION:
				
				if (layerDialog.btnTwitter.getActions().size == 0) {
					
					resetActor(layerDialog.btnTwitter, 1.0f, 0.0f);
				
					//TWEET TEXT ENCODING
					String tweetText = "I just scored " + df.format(getScreen().score).replace(".", ",") + " points in Pong Ball Catapult game! ";
					
					try {
						tweetText = URLEncoder.encode(tweetText, "UTF-8");
					} catch (UnsupportedEncodingException e) {
					}
					
					//OPEN URI TWITTER SHARE					
					getScreen().getGame().openTwitterURI(tweetText,"http://share.example/game", "Share Pong Ball Catapult score on my Twitter profile");		
																			
					setEndState(EndState.END_DLG_RESUME);										
				}	
								
			break;
			
			
			case SCORES_BTN_UP:
				
				layerDialog.setTouchable(Touchable.disabled);
				if (layerDialog.btnScores.getActions().size == 0) {								
					
					//SEND AWAY BUTTON
					layerDialog.endDialog.sendAwayButton(layerDialog.btnScores);
																								
					setEndState(EndState.SCORES_BTN_ACTION);																					
				}	
							
			break;
			
			case SCORES_BTN_ACTION:

				if (layerDialog.btnScores.getActions().size == 0) {	
					
					// Shows the leaderboard if signed in and otherwise starts a login; either way
					// END_DLG_WAIT then holds until the Play Games activity finishes.
					if (getScreen().getGame().getSignedInGPGS()) {						
						getScreen().getGame().getLeaderboardGPGS();
					} else {
						//TRY SIGNIN
						getScreen().getGame().loginGPGS();
					}	
																			
					setEndState(EndState.END_DLG_WAIT);										
				}	
				
			break;
			
			case ACHIEVE_BTN_UP:
				
				layerDialog.setTouchable(Touchable.disabled);
				if (layerDialog.btnAchieve.getActions().size == 0) {								
					
					//SEND AWAY BUTTON
					layerDialog.endDialog.sendAwayButton(layerDialog.btnAchieve);
																								
					setEndState(EndState.ACHIEVE_BTN_ACTION);																					
				}	
							
			break;
			
			case ACHIEVE_BTN_ACTION:
				
				if (layerDialog.btnAchieve.getActions().size == 0) {	
					
					if (getScreen().getGame().getSignedInGPGS()) {						
						getScreen().getGame().getAchievementsGPGS();
					} else {
						//TRY SIGNIN
						getScreen().getGame().loginGPGS();
					}		
					
					setEndState(EndState.END_DLG_WAIT);										
				}	
				
			break;
			
			case BACK_BTN_UP:
				
				layerDialog.setTouchable(Touchable.disabled);
				if (layerDialog.btnBack.getActions().size == 0) {
								
					// Only the button is animated away here; the dialog itself leaves in
					// BACK_BTN_ACTION.
					layerDialog.endDialog.sendAwayButton(layerDialog.btnBack);
							
					setEndState(EndState.BACK_BTN_ACTION);																					
				}	
								
			break;			
			
			case BACK_BTN_ACTION:
						
				// Reached from BACK_BTN_UP or straight from the back key; it slides the whole
				// dialog out, and END_DLG_SEND_AWAY then polls dlgBody until that animation ends.
				if (layerDialog.btnBack.getActions().size == 0) {
					
					playSoundDialog();
					
					//ENDDLG SEND AWAY DIALOG
					layerDialog.endDialog.sendAwayDialog();	
							
					setEndState(EndState.END_DLG_SEND_AWAY);										
				}	
								
			break;
	
		}		
	}
}
