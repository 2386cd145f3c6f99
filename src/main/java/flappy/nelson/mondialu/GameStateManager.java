/*
 * Passes each frame's update and render to the state on top of the stack. peek and pop throw
 * EmptyStackException on an empty stack, so a state must be pushed before the first frame or the
 * first set.
 */
package flappy.nelson.mondialu;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Stack;

/**
 * A stack of states. Only the top one is updated and rendered.
 */
public class GameStateManager {
    Stack<State> states = new Stack<State>();

    public void push(State state) {
        states.push(state);
    }

    /**
     * Disposes the top state and puts the given one in its place.
     */
    public void set(State state) {
        states.pop().dispose();
        states.push(state);
    }

    public void update(float dt) {
        states.peek().update(dt);
    }

    public void render(SpriteBatch spriteBatch) {
        states.peek().render(spriteBatch);
    }
}
