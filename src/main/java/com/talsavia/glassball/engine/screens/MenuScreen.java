/*
 * Sets up the main menu. It loads the GUI atlas, three dialog fonts and two sounds, starts the
 * looping background music only when none is current, and builds the MenuManager that runs the
 * menu. The back key, resume and each frame's render are forwarded to that manager after the base
 * screen's handling. On resize, the world and environment layers are re-placed, the balloon and
 * top buttons are repositioned, and each of the four menu dialogs is moved while visible.
 */
package com.talsavia.glassball.engine.screens;

import com.talsavia.glassball.FrameworkGame;
import com.talsavia.glassball.engine.MenuManager;
import com.talsavia.glassball.screens.MainScreen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.moribitotech.mtx.settings.MtxLogger;

public class MenuScreen extends MainScreen
{
    // Attributes

    public boolean flagFadeIn;

    // atlases
    private TextureAtlas taGUI;

    // Fonts
    private BitmapFont font_dlg_text;

    private BitmapFont font_dlg_text_big;

    private BitmapFont font_dlg_text_small;

    // Sounds
    public Sound soundButton;

    public Sound soundDialog;

    // Managers
    public MenuManager menuManager;

    // ------------------------------------------------------------------------
    // Constructor
    // ------------------------------------------------------------------------

    public MenuScreen(FrameworkGame game, String screenName, boolean flagFadeIn)
    {
        super(game, screenName);

        // Kept only as a public flag here; nothing in this class reads it.
        this.flagFadeIn = flagFadeIn;

        setBackButtonActive(true);

        // Background color
        setOpenGLClearColor(0f, 0f, 0f, 1.0f);

        // ---- Load individual assets
        taGUI = getAssetManager().get("data/glass_gui.pack");

        font_dlg_text = getAssetManager().get("data/font_lacart24.fnt");
        // Linear filtering on each font's texture smooths scaled text.
        font_dlg_text.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        font_dlg_text_big = getAssetManager().get("data/font_lacart28.fnt");
        font_dlg_text_big.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        font_dlg_text_small = getAssetManager().get("data/font_comicsans22.fnt");
        font_dlg_text_small.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // Special music handling
        if (getGame().getMusicManager().getCurrentMusic() == null)
        {
            // Skipped when any music is current, so coming back to the menu while music plays
            // neither adds the track again nor restarts it.
            getGame().getMusicManager().addMusicToShuffleList(getAssetManager().get("data/music_loop.mp3", Music.class));

            // Start the only track in the list, looping
            getGame().getMusicManager().playMusic(0, true, 1.0f);
        }

        // Sound FX
        soundButton = getAssetManager().get("data/snd_button.mp3", Sound.class);
        soundDialog = getAssetManager().get("data/snd_swoosh.mp3", Sound.class);

        // Init menu manager
        menuManager = new MenuManager(this);

    }

    // ------------------------------------------------------------------------
    // Internal getters
    // ------------------------------------------------------------------------

    public TextureAtlas getAtlasGUI()
    {

        return taGUI;
    }

    // ----------------------------------------------------------------------------

    public BitmapFont getFontDlgText()
    {

        return font_dlg_text;
    }

    // ----------------------------------------------------------------------------

    public BitmapFont getFontDlgTextBig()
    {

        return font_dlg_text_big;
    }

    // ----------------------------------------------------------------------------

    public BitmapFont getFontDlgTextSmall()
    {

        return font_dlg_text_small;
    }

    // --------------------------------------------------------------
    // Input
    // --------------------------------------------------------------

    @Override
    public void keyBackPressed()
    {
        super.keyBackPressed();

        // Base handling runs first, then the manager reacts to the back key.
        menuManager.onKeyBackPressed();
    }

    // ----------------------------------------------------------------------------

    @Override
    public void resume()
    {
        super.resume();

        // The manager is notified only after the base screen has resumed.
        menuManager.handleScreenResumed();
    }

    // --------------------------------------------------------------
    // Renderer
    // --------------------------------------------------------------

    @Override
    public void render(float delta)
    {
        super.render(delta);

        // The base render draws first, then the manager updates with the frame delta; the null
        // check skips the update when no manager is set.
        if (menuManager != null)
            menuManager.update(delta);
    }

    // --------------------------------------------------------------
    // Dispose
    // --------------------------------------------------------------

    @Override
    public void dispose()
    {
        // Passes the inherited logActive value to MtxLogger along with the message, then lets the
        // base screen dispose.
        MtxLogger.log(logActive, true, "MtxScreenLog", "MenuScreen disposing ========================== : ");
        super.dispose();
    }

    // --------------------------------------------------------------
    // Orientation change
    // --------------------------------------------------------------

    @Override
    public void resize(int width, int height)
    {
        super.resize(width, height);

        // Layers are re-placed in order: the world first, then the environment with the view width
        // and its own height.
        replaceStaticLayer(menuManager.layerWorld);

        // Replace other parts
        replaceFloatLayer(menuManager.layerEnvironment, getViewWidth(), menuManager.layerEnvironment.getHeight());

        // This call recomputes the menu dialog's ad position even when the dialog is hidden; the
        // visible case below computes it again before updatePosition.
        calculateAdPosition(menuManager.layerMenuDialog.menuMenuDialog);

        // Replace balloon
        menuManager.layerEnvironment.menuEnvironment.replaceBalloon();

        // and the top buttons
        menuManager.layerButtons.menuButtons.replaceTopButtons();

        // Each of the four dialogs is checked on its own, so every visible one is repositioned and
        // hidden ones keep their old position.
        if (menuManager.layerMenuDialog.menuMenuDialog.isVisible())
        {
            calculateAdPosition(menuManager.layerMenuDialog.menuMenuDialog);
            // The ad position is recalculated before the dialog's updatePosition in each of these
            // branches.
            menuManager.layerMenuDialog.menuMenuDialog.updatePosition();
        }

        if (menuManager.layerHelpDialog.menuHelpDialog.isVisible())
        {
            calculateAdPosition(menuManager.layerHelpDialog.menuHelpDialog);
            menuManager.layerHelpDialog.menuHelpDialog.updatePosition();
        }

        if (menuManager.layerCreditsDialog.menuCreditsDialog.isVisible())
        {
            calculateAdPosition(menuManager.layerCreditsDialog.menuCreditsDialog);
            menuManager.layerCreditsDialog.menuCreditsDialog.updatePosition();
        }

        if (menuManager.layerExitDialog.menuExitDialog.isVisible())
        {
            calculateAdPosition(menuManager.layerExitDialog.menuExitDialog);
            menuManager.layerExitDialog.menuExitDialog.updatePosition();
        }

    }

}
