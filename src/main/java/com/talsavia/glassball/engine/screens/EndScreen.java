/*
 * Shows the end-of-run results. The constructor takes one run's points, bonus, score, round count
 * and five achievement flags, merges them with the best score and win count kept by
 * SettingsManager, and writes both back before anything is drawn. It then loads the end-screen
 * atlas, two fonts and two sounds, and measures the widest counter so labels can be aligned.
 * Per-frame work and the back key go to the EndManager built last from this screen. On resize, the
 * screen re-places the manager's world layer and moves its dialog.
 */
package com.talsavia.glassball.engine.screens;

import com.talsavia.glassball.FrameworkGame;
import com.talsavia.glassball.engine.EndManager;
import com.talsavia.glassball.engine.SettingsManager;
import com.talsavia.glassball.screens.MainScreen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class EndScreen extends MainScreen
{
    // Attributes

    public boolean ach1_250Bonus;

    /**
     * The five achievement flags are copied as passed in and are never changed in this class.
     */
    public boolean ach2_50Points;

    public boolean ach3_13BallsRet;

    public boolean ach4_4Balls;

    public boolean ach5_AllBallsCups;

    public int points;

    public int bonus;

    public int score;

    public int rounds;

    /**
     * After construction this holds the higher of the stored best and this run's score; with a
     * stored 500 and a score of 620 it becomes 620 and is saved.
     */
    public int best_score;

    /**
     * Holds the stored win count plus one, already saved by the constructor.
     */
    public int wins;

    private TextureAtlas taGUI;

    // Fonts
    private BitmapFont font_dlg_text;

    private BitmapFont font_dlg_text_small;

    // Sounds
    public Sound soundButton;

    public Sound soundDialog;

    // Formats
    private DecimalFormat df1;

    private DecimalFormat df2;

    /**
     * Pixel width of the largest of the six counters as drawn in the dialog font.
     */
    public float text_width;

    // Managers
    public EndManager endManager;

    // ------------------------------------------------------------------------
    // Constructor
    // ------------------------------------------------------------------------

    public EndScreen(FrameworkGame game, String screenName, int points, int bonus, int score, int rounds, boolean achieve1, boolean achieve2, boolean achieve3, boolean achieve4, boolean achieve5)
    {
        super(game, screenName);

        // Achievements
        ach1_250Bonus = achieve1;
        ach2_50Points = achieve2;
        ach3_13BallsRet = achieve3;
        ach4_4Balls = achieve4;
        ach5_AllBallsCups = achieve5;
        // Scores
        this.points = points;
        this.bonus = bonus;
        this.score = score;
        this.rounds = rounds;

        // Read best score
        best_score = SettingsManager.getScore();

        // Set it
        if (score > best_score)
        {
            // The comparison is strict, so a score equal to the stored best leaves the setting
            // unwritten.
            best_score = score;
            // Save it
            SettingsManager.setScore(best_score);
        }

        // Increase wins
        wins = SettingsManager.getWins();
        // Every construction of this screen counts as one more win, whatever the flags or score
        // are.
        wins++;

        // Save it
        SettingsManager.setWins(wins);

        setBackButtonActive(true);
        // Background color
        setOpenGLClearColor(0f, 0f, 0f, 1.0f);

        // ---- Load individual assets
        taGUI = getAssetManager().get("data/glass_end.pack");

        font_dlg_text = getAssetManager().get("data/font_leela24.fnt");
        // Linear filtering smooths the glyph texture when the font is scaled.
        font_dlg_text.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        font_dlg_text_small = getAssetManager().get("data/font_comicsans22.fnt");
        font_dlg_text_small.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // Sound FX
        soundButton = getAssetManager().get("data/snd_button.mp3", Sound.class);
        soundDialog = getAssetManager().get("data/snd_swoosh.mp3", Sound.class);

        // Format for the labels
        df1 = new DecimalFormat("0.00");
        // DOWN truncates instead of rounding: 1.239 formats as 1.23, and df2 below turns 2.7189
        // into 2.718.
        df1.setRoundingMode(RoundingMode.DOWN);

        df2 = new DecimalFormat("0.000");
        df2.setRoundingMode(RoundingMode.DOWN);


        // Picks the largest of the six counters. For points 40, bonus 250, score 290, rounds 3,
        // best 500 and wins 12 the result is 500, and the width of the text 500 becomes
        // text_width.
        int num_largest = points;
        if (bonus > num_largest)
            num_largest = bonus;
        if (score > num_largest)
            num_largest = score;
        if (rounds > num_largest)
            num_largest = rounds;
        if (best_score > num_largest)
            num_largest = best_score;
        if (wins > num_largest)
            num_largest = wins;

        // Width of the largest number in the dialog font
        text_width = new GlyphLayout(getFontDlgText(), "" + num_largest).width;

        // Init end manager
        endManager = new EndManager(this);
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

        // Base class handling runs first, then the manager reacts to the back key.
        endManager.onKeyBackPressed();
    }

    // ----------------------------------------------------------------------------

    @Override
    public void resume()
    {
        super.resume();
    }

    // --------------------------------------------------------------
    // Renderer
    // --------------------------------------------------------------

    @Override
    public void render(float delta)
    {
        super.render(delta);

        // The manager advances after the base render with the same frame delta; the null check
        // skips the update when no manager is set.
        if (endManager != null)
            endManager.update(delta);
    }

    // --------------------------------------------------------------
    // Orientation change
    // --------------------------------------------------------------

    @Override
    public void resize(int width, int height)
    {
        super.resize(width, height);

        // The world layer is re-placed on every resize, while the end dialog is moved only when it
        // is visible.
        replaceStaticLayer(endManager.layerWorld);

        // Replace dynamic part
        if (endManager.layerDialog.endDialog.isVisible())
        {
            // Recalculate the ad position for the dialog and update it
            calculateAdPosition(endManager.layerDialog.endDialog);
            // The ad position is recalculated before the dialog repositions itself.
            endManager.layerDialog.endDialog.updatePosition();
        }
    }

}
