/*
 * Builds the sprite batch and the state stack in create, loads the stored best score and pushes
 * the menu. Each render then clears the screen to black, advances the top state by the frame's
 * seconds and draws it. highscore is static, so any class can read it without a reference to the
 * game.
 */
package flappy.nelson.mondialu;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * The game that the launchers start. It runs the states, beginning with the menu.
 */
public class MyGame extends ApplicationAdapter {
    public static int highscore;

    private SpriteBatch batch;
    GameStateManager gsm;
    AdHandler handler;

    public MyGame(AdHandler adHandler) {
        handler = adHandler;
    }

    @Override
    public void create() {
        batch = new SpriteBatch();
        gsm = new GameStateManager();
        // PlayState stores a beaten high score under the same preferences and key.
        highscore = Gdx.app.getPreferences("gamePreferences").getInteger("highScore");
        // The back key reaches the states' keyDown, which asks for the interstitial.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        gsm.push(new MenuState(gsm, handler));
    }

    @Override
    public void render() {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Update runs first, so a state that replaces itself during update is already gone when
        // render looks at the top of the stack.
        gsm.update(Gdx.graphics.getDeltaTime());
        gsm.render(batch);
    }

    @Override
    public void dispose() {
        batch.dispose();
    }
}
