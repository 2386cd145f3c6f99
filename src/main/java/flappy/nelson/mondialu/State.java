/*
 * Subclasses get the shared manager, through which they can push or set the next screen. Each
 * frame GameStateManager calls update and then render on the top state, and it calls dispose when
 * set replaces that state.
 */
package flappy.nelson.mondialu;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * One screen of the game. Each state sets its camera to the 240x400 world in its constructor.
 */
public abstract class State {
    protected OrthographicCamera cam;
    protected GameStateManager gsm;

    protected State(GameStateManager gsm) {
        this.gsm = gsm;
        cam = new OrthographicCamera();
    }

    protected abstract void handleInput();

    public abstract void update(float dt);

    public abstract void render(SpriteBatch spriteBatch);

    public abstract void dispose();
}
