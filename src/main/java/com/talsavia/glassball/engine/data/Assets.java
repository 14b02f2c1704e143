/*
 * Queues every game asset on the AssetManager from the base class: five texture atlases, seven
 * bitmap fonts, one music track, ten sounds and one body-model JSON file. The path constants
 * double as the keys for fetching loaded assets, while the img constants are region names inside
 * the atlases, not files. loadAll calls each loader group in a fixed order, and several groups are
 * empty. Queuing loads nothing by itself: the manager must be updated or finished before any asset
 * can be fetched.
 */
package com.talsavia.glassball.engine.data;

import com.talsavia.glassball.engine.box2d.BodyLoader;
import com.talsavia.glassball.engine.box2d.BodyModel;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.moribitotech.mtx.AbstractAssets;

public class Assets extends AbstractAssets {

    //TextureAtlas
    public static final String TA_MENU_BACK = "data/glass_menu_back.pack";
    /**
     * Atlas file paths; each is loaded as a TextureAtlas and must be fetched with the same path
     * string.
     */
    public static final String TA_GAME_BACK = "data/glass_game_back.pack";
    public static final String TA_GUI = "data/glass_gui.pack";
    public static final String TA_SPRITES = "data/glass_sprites.pack";
    public static final String TA_END = "data/glass_end.pack";
    
    //Images from TextureAtlas
    public static final String imgMenuBack = "img_menu_back";
    /**
     * Region names looked up inside a loaded atlas; nothing in this class ties a region to a
     * particular atlas.
     */
    public static final String imgGameBack = "img_game_back";
    
    /**
     * Regions are matched by exact name, so a region renamed in the packed atlas fails at run
     * time, not at compile time.
     */
    public static final String imgDlgBase1 = "dlg_base1";
    public static final String imgDlgBase2 = "dlg_base2";
    public static final String imgDlgBalloon = "dlg_balloon";
    public static final String imgDlgBalloonWide = "dlg_balloon_wide";
    
    public static final String imgRectAlpha = "rect_blackalpha";    
    public static final String imgTxtMenu = "txt_menu";
    public static final String imgTxtHelp = "txt_instructions";
    public static final String imgTxtCredits = "txt_credits";
    public static final String imgTxtExit = "txt_exit";
    public static final String imgTxtPause = "txt_pause";
    public static final String imgTxtSignIn = "txt_signed_in";
    public static final String imgTxtSignOut = "txt_signed_out";
    public static final String imgTxtScoreboard = "txt_scoreboard";
    public static final String imgTxtStatus = "txt_status";
    
    public static final String imgObjGameTitle = "txt_title";
    public static final String imgObjGameOverBalls = "txt_game_over_balls";
    public static final String imgObjGameOverCups = "txt_game_over_cups";
    public static final String imgObjVertSlider = "img_vert_slider";
    
    public static final String imgBtnPlay = "btn_play";
    public static final String imgBtnPlayLeft = "btn_play_left";    	
    public static final String imgBtnPlayRight = "btn_play_right";    	
    public static final String imgBtnMusicOn = "btn_music_on";    	
    public static final String imgBtnMusicOff = "btn_music_off";    	
    public static final String imgBtnSoundOn = "btn_sound_on";    	
    public static final String imgBtnSoundOff = "btn_sound_off";    	
    public static final String imgBtnScores = "btn_scores";
    public static final String imgBtnAchieve = "btn_achieve";    
    public static final String imgBtnCredits = "btn_credits";
    public static final String imgBtnProducts = "btn_more_games";
    public static final String imgBtnHelp = "btn_help";
    public static final String imgBtnSettings = "btn_settings";    
    public static final String imgBtnSignIn = "btn_sign_in";
    public static final String imgBtnSignOut = "btn_sign_out";
    public static final String imgBtnFacebook = "btn_facebook";
    public static final String imgBtnTwitter = "btn_twitter";    
    public static final String imgBtnRate = "btn_rate";
    public static final String imgBtnRestart = "btn_restart";
    public static final String imgBtnContinue = "btn_continue";
    public static final String imgBtnQuit = "btn_quit";
    public static final String imgBtnYes = "btn_yes";        
    public static final String imgBtnNo = "btn_no";
    public static final String imgBtnClose = "btn_close";		
    public static final String imgBtnVertSlider = "btn_vert_slider";
    public static final String imgBtnPause = "btn_pause";    
    /**
     * These hold the same region names as imgBtnSignIn and imgBtnSignOut, so both pairs draw
     * identical images.
     */
    public static final String imgBtnSignInMain = "btn_sign_in";    
    public static final String imgBtnSignOutMain = "btn_sign_out";    
	public static final String imgBtnHome = "btn_home";
	
	public static final String imgHelp = "img_help";	
	public static final String imgLinkCC30 = "link_cc30";
	public static final String imgLinkMusic = "link_music";
	public static final String imgLinkSound1 = "link_sound1";
	public static final String imgLinkSound2 = "link_sound2";
	public static final String imgLinkAskForGameTask = "link_askforgametask";
    
	//BitmapFonts
	public static final String BF_FONT_SCORES = "data/font_leela24.fnt";
	/**
	 * Font descriptor paths; each .fnt refers to its page images, which the manager queues as
	 * dependencies of the font.
	 */
	public static final String BF_FONT_SCORES_SMALL = "data/font_leela20.fnt";
	public static final String BF_FONT_DLG_TEXT = "data/font_lacart24.fnt";
	public static final String BF_FONT_DLG_TEXT_SMALL = "data/font_comicsans22.fnt";
	public static final String BF_FONT_DLG_TEXT_BIG = "data/font_lacart28.fnt";
	public static final String BF_FONT_POINTS = "data/font_leela20_white.fnt";
	public static final String BF_FONT_MESSAGE = "data/font_leela20_yellow.fnt";
	
    //Musics
    public static final String MUSIC_LOOP1 = "data/music_loop.mp3";
    
    //Sounds
    public static final String SOUND_BUTTON = "data/snd_button.mp3";
    /**
     * Sound paths load as Sound, fully decoded in memory, while MUSIC_LOOP1 loads as Music and is
     * streamed.
     */
    public static final String SOUND_DIALOG = "data/snd_swoosh.mp3";
    public static final String SOUND_START = "data/snd_start.mp3";
    public static final String SOUND_POINTS = "data/snd_points.mp3";
    public static final String SOUND_PLOP = "data/snd_plop.mp3";
    public static final String SOUND_CATAPULT = "data/snd_catapult.mp3";
    public static final String SOUND_DROP = "data/snd_drop_in_cup.mp3";
    public static final String SOUND_GLOP = "data/snd_glop.mp3";
    public static final String SOUND_BREAK = "data/snd_break_glass.mp3";
    public static final String SOUND_GAMEOVER = "data/snd_over.mp3";

	/**
	 * JSON body definitions, loaded as a BodyModel through the loader registered in
	 * loadBodyModels.
	 */
	public static final String B2_BODY_LOADER = "data/glasses.json";
	
	//--------------------------------
	
    @Override
    public void loadAll() {
    	
        // Each call only adds to the manager's queue; the skin, image, map and animation groups
        // queue nothing.
        loadSkin();
        loadTextureAtlas();
        loadImages();
        loadMaps();
        loadFonts();
        loadAnimations();
        loadSoundsAndMusics();
        // Body models come last; their loader is registered inside loadBodyModels, and queuing
        // BodyModel before that registration would find no loader for the type.
        loadBodyModels();
    }
    
    //--------------------------------
    
    @Override
	public void loadSkin() {
	}
    
    //--------------------------------
	
	@Override
	public void loadTextureAtlas() {
        //Texture Atlases
        getAssetManager().load(TA_MENU_BACK, TextureAtlas.class);    
        getAssetManager().load(TA_GAME_BACK, TextureAtlas.class);
        getAssetManager().load(TA_GUI, TextureAtlas.class);
        getAssetManager().load(TA_SPRITES, TextureAtlas.class);
        getAssetManager().load(TA_END, TextureAtlas.class);		
	}

	//--------------------------------
	
	@Override
	public void loadImages() {
	}

	//--------------------------------
	
	@Override
	public void loadFonts() {
        // The queue order differs from the declaration order, which has no effect on which key
        // retrieves which font.
        getAssetManager().load(BF_FONT_SCORES, BitmapFont.class);
        getAssetManager().load(BF_FONT_SCORES_SMALL, BitmapFont.class);
        getAssetManager().load(BF_FONT_DLG_TEXT_SMALL, BitmapFont.class);
        getAssetManager().load(BF_FONT_DLG_TEXT, BitmapFont.class);        
        getAssetManager().load(BF_FONT_DLG_TEXT_BIG, BitmapFont.class);
        getAssetManager().load(BF_FONT_POINTS, BitmapFont.class);
        getAssetManager().load(BF_FONT_MESSAGE, BitmapFont.class);		
	}

	//--------------------------------
	
	@Override
	public void loadMaps() {
		
	}

	//--------------------------------
	
	@Override
	public void loadAnimations() {
		
	}

	//--------------------------------
	
	@Override
	public void loadSoundsAndMusics() {
        //Music
        getAssetManager().load(MUSIC_LOOP1, Music.class);
        //Sounds
        getAssetManager().load(SOUND_BUTTON, Sound.class);
        // Every declared sound is queued; a missing file fails only when the manager processes the
        // queue, not here.
        getAssetManager().load(SOUND_DIALOG, Sound.class);
        getAssetManager().load(SOUND_START, Sound.class);
        getAssetManager().load(SOUND_PLOP, Sound.class);
        getAssetManager().load(SOUND_CATAPULT, Sound.class);
        getAssetManager().load(SOUND_GLOP, Sound.class);
        getAssetManager().load(SOUND_DROP, Sound.class);
        getAssetManager().load(SOUND_POINTS, Sound.class);
        getAssetManager().load(SOUND_BREAK, Sound.class);
        getAssetManager().load(SOUND_GAMEOVER, Sound.class);		
	}
	
	//--------------------------------
	
	public void loadBodyModels() {
		// Registers BodyLoader before queuing because the manager rejects a type that has no
		// loader; the resolver is passed in, but the loader reads by internal path itself.
		getAssetManager().setLoader(BodyModel.class, new BodyLoader(new InternalFileHandleResolver()));
		// Fetch this later as BodyModel under the same path string.
		getAssetManager().load(B2_BODY_LOADER, BodyModel.class);
	}

	//--------------------------------
}
