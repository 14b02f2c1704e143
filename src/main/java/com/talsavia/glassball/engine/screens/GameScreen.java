/*
 * Runs the play screen for one game, in normal or flip mode as chosen by the caller. The
 * constructor loads two atlases, five fonts, ten sounds and a Box2D body model from the asset
 * manager, then builds the GameManager, which can reach them through the public fields and
 * getters. The back key, pause, resume and every frame's render are passed to the manager after
 * the base screen's own handling. On resize, the world layer, four HUD layers and the balloon
 * layer are re-placed for the new view, and the pause and help dialogs are moved while shown.
 */
package com.talsavia.glassball.engine.screens;

import com.talsavia.glassball.FrameworkGame;
import com.talsavia.glassball.engine.GameManager;
import com.talsavia.glassball.engine.box2d.BodyModel;
import com.talsavia.glassball.screens.MainScreen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class GameScreen extends MainScreen
{
    // Attributes

    public boolean isFlipMode;

    // atlases
    private TextureAtlas atlas_gui;

    /**
     * Sprite atlas kept apart from the GUI atlas and exposed through getAtlasSprites.
     */
    private TextureAtlas atlas_sprites;

    // Fonts

    private BitmapFont font_scores;

    private BitmapFont font_dlg_text;

    private BitmapFont font_dlg_text_small;

    private BitmapFont font_points;

    private BitmapFont font_msg;

    // Sounds
    public Sound soundButton;

    public Sound soundDialog;

    public Sound soundStart;

    public Sound soundPlop;

    public Sound soundCatapult;

    public Sound soundGlop;

    public Sound soundDrop;

    public Sound soundPoints;

    public Sound soundBreak;

    public Sound soundGameOver;

    // Models
    public BodyModel bodyModel;

    // Managers
    public GameManager gameManager;

    // ------------------------------------------------------------------------
    // Constructor
    // ------------------------------------------------------------------------

    public GameScreen(FrameworkGame game, String screenName, boolean bFlipMode)
    {
        // Everything below is assigned before the GameManager is created on the last line, so the
        // manager is handed a screen whose assets are all in place.
        super(game, screenName);

        // Stored as given; resize reads it to decide where the bottom-left HUD layer goes.
        isFlipMode = bFlipMode;

        // Turns on back-key handling for this screen.
        setBackButtonActive(true);

        // Background color
        setOpenGLClearColor(0f, 0f, 0f, 1.0f);

        // ---- Load individual assets
        atlas_gui = getAssetManager().get("data/glass_gui.pack");
        // The asset manager hands back assets that were loaded earlier; get fails for an asset
        // that was not loaded beforehand.
        atlas_sprites = getAssetManager().get("data/glass_sprites.pack");

        font_scores = getAssetManager().get("data/font_leela20.fnt");
        // Each of the five fonts gets linear filtering on its glyph texture, which smooths text
        // when it is scaled.
        font_scores.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        font_dlg_text = getAssetManager().get("data/font_lacart24.fnt");
        font_dlg_text.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        font_dlg_text_small = getAssetManager().get("data/font_comicsans22.fnt");
        font_dlg_text_small.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        font_points = getAssetManager().get("data/font_leela20_white.fnt");
        font_points.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        font_msg = getAssetManager().get("data/font_leela20_yellow.fnt");
        font_msg.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // Sound FX
        soundButton = getAssetManager().get("data/snd_button.mp3", Sound.class);
        soundDialog = getAssetManager().get("data/snd_swoosh.mp3", Sound.class);
        soundStart = getAssetManager().get("data/snd_start.mp3", Sound.class);
        soundPlop = getAssetManager().get("data/snd_plop.mp3", Sound.class);
        soundCatapult = getAssetManager().get("data/snd_catapult.mp3", Sound.class);
        soundGlop = getAssetManager().get("data/snd_glop.mp3", Sound.class);
        soundDrop = getAssetManager().get("data/snd_drop_in_cup.mp3", Sound.class);
        soundPoints = getAssetManager().get("data/snd_points.mp3", Sound.class);
        soundBreak = getAssetManager().get("data/snd_break_glass.mp3", Sound.class);
        // Sounds are fetched by path with an explicit type; this screen never plays them itself.
        soundGameOver = getAssetManager().get("data/snd_over.mp3", Sound.class);

        // Box2D models
        bodyModel = getAssetManager().get("data/glasses.json", BodyModel.class);

        // Init game manager
        gameManager = new GameManager(this);
    }

    // ------------------------------------------------------------------------
    // Internal getters
    // ------------------------------------------------------------------------

    public TextureAtlas getAtlasGUI()
    {

        return atlas_gui;
    }

    // ----------------------------------------------------------------------------

    public TextureAtlas getAtlasSprites()
    {

        return atlas_sprites;
    }

    // ----------------------------------------------------------------------------

    public BitmapFont getFontScores()
    {

        return font_scores;
    }

    // ----------------------------------------------------------------------------

    public BitmapFont getFontDlgText()
    {

        return font_dlg_text;
    }

    // ----------------------------------------------------------------------------

    public BitmapFont getFontDlgTextSmall()
    {

        return font_dlg_text_small;
    }

    // ----------------------------------------------------------------------------

    public BitmapFont getFontPoints()
    {

        return font_points;
    }

    // ----------------------------------------------------------------------------

    public BitmapFont getFontMsg()
    {
        return font_msg;
    }

    // --------------------------------------------------------------
    // Input
    // --------------------------------------------------------------

    @Override
    public void keyBackPressed()
    {
        super.keyBackPressed();

        // Base handling runs before the manager sees the back key.
        gameManager.onKeyBackPressed();
    }

    @Override
    public void pause()
    {
        super.pause();

        // The manager is told of the pause after the base screen has paused.
        gameManager.handleScreenPaused();
    }

    @Override
    public void resume()
    {
        super.resume();

        // Resume is mirrored: the base screen resumes first, then the manager's resumed handler
        // runs.
        gameManager.handleScreenResumed();
    }

    @Override
    public void render(float delta)
    {
        // Each frame the base screen renders first and the game logic is updated afterwards with
        // the same delta.
        super.render(delta);

        // Simply call the specific screen manager
        if (gameManager != null)
            gameManager.update(delta);
    }

    // --------------------------------------------------------------
    // Orientation change
    // --------------------------------------------------------------

    @Override
    public void resize(int width, int height)
    {
        super.resize(width, height);

        // After the base resize, the world layer is re-placed, then each floating layer is
        // re-placed with a width and height argument chosen per layer.
        replaceStaticLayer(gameManager.layerWorld);

        // Replace other parts
        replaceFloatLayer(gameManager.layerHUDTopLeft, getViewWidth(), gameManager.layerHUDTopLeft.getHeight());
        // The top-center HUD is centered horizontally and only its height is passed.
        replaceFloatLayerCenteredX(gameManager.layerHUDTopCenter, gameManager.layerHUDTopCenter.getHeight());
        // The top-right layer passes its own width and height, whereas the top-left layer passes
        // the view width.
        replaceFloatLayer(gameManager.layerHUDTopRight, gameManager.layerHUDTopRight.getWidth(), gameManager.layerHUDTopRight.getHeight());

        // Flip mode is read through the manager's screen. When it is set, the bottom-left layer
        // gets the view width as in the top-left case, otherwise its own width, and the view
        // height is passed in both branches.
        if (gameManager.getScreen().isFlipMode)
            replaceFloatLayer(gameManager.layerHUDBottomLeft, getViewWidth(), getViewHeight());
        else
            replaceFloatLayer(gameManager.layerHUDBottomLeft, gameManager.layerHUDBottomLeft.getWidth(), getViewHeight());

        // The balloon layer is placed like the top-left HUD, using the view width and its own
        // height.
        replaceFloatLayer(gameManager.layerBalloon, getViewWidth(), gameManager.layerBalloon.getHeight());

        // Replace dynamic part
        if (gameManager.layerPauseDialog.gamePauseDialog.isVisible())
        {
            // Recalculate the ad position for the dialog and update it
            calculateAdPosition(gameManager.layerPauseDialog.gamePauseDialog);
            // The pause and help dialogs are checked separately, so both are repositioned if both
            // are visible; hidden ones are skipped.
            gameManager.layerPauseDialog.gamePauseDialog.updatePosition();
        }

        // Replace dynamic part
        if (gameManager.layerHelpDialog.gameHelpDialog.isVisible())
        {
            // Recalculate the ad position for the dialog and update it
            calculateAdPosition(gameManager.layerHelpDialog.gameHelpDialog);
            // As with the pause dialog, the ad position is recomputed before updatePosition.
            gameManager.layerHelpDialog.gameHelpDialog.updatePosition();
        }

    }

}
