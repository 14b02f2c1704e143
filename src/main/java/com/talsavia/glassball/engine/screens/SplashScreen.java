/*
 * Shows the startup splash on a dark gray background. A SplashManager built from this screen does
 * the work, and the back key, resume and each frame are forwarded to it after the base screen's
 * handling. On resize, the world layer is re-placed and its objects are laid out again.
 */
package com.talsavia.glassball.engine.screens;

import com.talsavia.glassball.FrameworkGame;
import com.talsavia.glassball.engine.SplashManager;
import com.talsavia.glassball.screens.MainScreen;

public class SplashScreen extends MainScreen
{
    // Manager
    public SplashManager splashManager;

    // ------------------------------------------------------------------------
    // Constructor
    // ------------------------------------------------------------------------

    public SplashScreen(FrameworkGame game, String screenName)
    {
        // Unlike the other screens, this one loads no assets and does not enable the back button
        // explicitly.
        super(game, screenName);

        // Background color
        setOpenGLClearColor(.1f, .1f, .1f, 1.0f);

        // Init splash manager
        splashManager = new SplashManager(this);
    }

    // --------------------------------------------------------------
    // Input
    // --------------------------------------------------------------

    @Override
    public void keyBackPressed()
    {
        super.keyBackPressed();

        splashManager.onKeyBackPressed();
    }

    // ----------------------------------------------------------------------------

    @Override
    public void resume()
    {
        super.resume();

        splashManager.handleScreenResumed();
    }

    // --------------------------------------------------------------
    // Renderer
    // --------------------------------------------------------------

    @Override
    public void render(float delta)
    {
        super.render(delta);

        // The null check skips the manager update when no manager is set.
        if (splashManager != null)
            splashManager.update(delta);
    }

    // --------------------------------------------------------------
    // Orientation change
    // --------------------------------------------------------------

    @Override
    public void resize(int width, int height)
    {
        super.resize(width, height);

        // After the layer is re-placed, the objects inside it are placed again for the new size.
        replaceStaticLayer(splashManager.layerWorld);

        // Reset/replace intro scene
        splashManager.layerWorld.replaceObjects();

    }

}
