/*
 * Runs MyGame and FlappyNelson frame by frame without a display. A headless application provides
 * Gdx.app and the preferences, and Mockito supplies GL, graphics, audio and input. Each test calls
 * render itself and sets justTouched before every frame. It reaches the states' input through the
 * processor they registered, and it reads their fields directly to force tube positions or to
 * check score and best score. The textures counter shows whether every texture that was made was
 * also deleted.
 */
package flappy.nelson.mondialu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.stubbing.Answer;

import java.lang.reflect.Field;
import java.nio.IntBuffer;

/**
 * Drives MyGame as a launcher does, on libGDX's headless backend, with a 480x800 screen.
 */
public class MyGameTest {
    /**
     * Until stubbed, the mock answers false and 0, so with no touch set a frame sees no input at
     * all.
     */
    private final Input input = mock(Input.class);
    /**
     * Every newMusic call returns this one mock, so its isPlaying answers for every clip at once.
     */
    private final Music music = mock(Music.class);
    private final AdHandler handler = mock(AdHandler.class);
    private HeadlessApplication app;
    private Preferences prefs;
    private MyGame game;
    /** Textures alive: each glGenTexture makes one, each glDeleteTexture frees one. */
    private int textures;

    @Before
    public void setUp() {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // A negative rate stops the headless loop from rendering, so only the test's own render
        // calls move frames forward.
        config.updatesPerSecond = -1;
        // Keeps this test's stored score in its own folder; setUp empties it before each test.
        config.preferencesDirectory = ".prefs-flappy-nelson-test/";
        // The empty listener only brings up Gdx.app and the file access; the game under test is
        // created and rendered by hand.
        app = new HeadlessApplication(new ApplicationAdapter() {
        }, config);
        // No GL here: shaders report compiled and linked, every other call does nothing.
        GL20 gl = mock(GL20.class);
        // Non-zero handles, because a handle of 0 means that creation failed.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        Answer<Void> ok = invocation -> {
            // Argument 2 is the IntBuffer of results; writing 1 there reports GL_TRUE for compile
            // and link status, which ShaderProgram checks.
            invocation.<IntBuffer>getArgument(2).put(0, 1);
            return null;
        };
        doAnswer(ok).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
        doAnswer(ok).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
        // Each new texture raises the live count and each delete lowers it, whatever handle is
        // passed.
        when(gl.glGenTexture()).thenAnswer(invocation -> ++textures);
        doAnswer(invocation -> textures--).when(gl).glDeleteTexture(anyInt());
        // Set after the headless application is built, so these mocks replace whatever its
        // constructor installed.
        Gdx.gl = Gdx.gl20 = gl;
        Gdx.graphics = mock(Graphics.class);
        when(Gdx.graphics.getWidth()).thenReturn(480);
        when(Gdx.graphics.getHeight()).thenReturn(800);
        // RETURNS_MOCKS makes calls such as newSound return mocks instead of null, and newMusic is
        // pinned to the single shared mock.
        Gdx.audio = mock(Audio.class, RETURNS_MOCKS);
        when(Gdx.audio.newMusic(any())).thenReturn(music);
        Gdx.input = input;
        // Gdx.app is the headless application, which caches preferences by name, so this is the
        // same object MyGame writes to.
        prefs = Gdx.app.getPreferences("gamePreferences");
        // Cleared and flushed so that a score stored by an earlier test cannot leak into this one.
        prefs.clear();
        prefs.flush();
        // The game is only constructed here, because some tests store a score first and create
        // reads it only once.
        game = new MyGame(handler);
    }

    @After
    public void tearDown() {
        app.exit();
    }

    /**
     * The stubbed answer lasts until the next call, so touches sent between frames see the value
     * set here.
     */
    private void frame(boolean touched) {
        when(input.justTouched()).thenReturn(touched);
        game.render();
    }

    /**
     * getValue returns the argument of the latest setInputProcessor call, so after a change of
     * state this reaches whatever was registered last.
     */
    private InputProcessor processor() {
        ArgumentCaptor<InputProcessor> set = ArgumentCaptor.forClass(InputProcessor.class);
        verify(input, atLeastOnce()).setInputProcessor(set.capture());
        return set.getValue();
    }

    /**
     * The position is stubbed on Gdx.input and also passed to touchDown, for code that reads
     * either source.
     */
    private void touch(int x, int y) {
        when(input.getX()).thenReturn(x);
        when(input.getY()).thenReturn(y);
        processor().touchDown(x, y, 0, 0);
    }

    private State top() {
        // Reads the stack directly; the field is package-private and the test shares the game's
        // package.
        return game.gsm.states.peek();
    }

    /** Creates the game and touches the menu's play button, at the screen's centre. */
    private PlayState play() {
        game.create();
        frame(false);
        touch(240, 400);
        frame(false);
        return (PlayState) top();
    }

    /** Scores one point by moving the next tube past the head, then crashes into that tube. */
    private GameoverState scoreOneAndCrash(PlayState play) {
        // A touch starts the round; until then the tubes do not move.
        frame(true);
        // From 119, one frame's step carries tube 0 across the point where a tube scores.
        play.tubeXPosition[0] = 119;
        frame(false);
        // With tube 0 at 60 and offset -100, its pipes cover the head. The next frames let the hit
        // register and the state switch; the cast throws if that has not happened.
        play.tubeXPosition[0] = 60;
        play.tubeOffset[0] = -100;
        frame(false);
        frame(false);
        frame(false);
        return (GameoverState) top();
    }

    /**
     * Rebuilds the drawn text from the private layout, whose glyphs keep their character codes in
     * id but not the string itself.
     */
    private String best(GameoverState gameover) throws Exception {
        Field field = GameoverState.class.getDeclaredField("highScoreTypeLayout");
        field.setAccessible(true);
        StringBuilder text = new StringBuilder();
        for (GlyphLayout.GlyphRun run : ((GlyphLayout) field.get(gameover)).runs) {
            for (BitmapFont.Glyph glyph : run.glyphs) {
                text.append((char) glyph.id);
            }
        }
        return text.toString();
    }

    @Test
    public void menuHidesTheBannerAndOnlyThePlayButtonStartsAGame() {
        game.create();
        frame(false);
        assertTrue(top() instanceof MenuState);
        verify(handler).showAds(false);
        // Live textures after the first menu frame; an equal count after the next frame means that
        // frame made no new textures.
        int live = textures;
        ((MenuState) top()).startTime = 0;
        frame(false);
        assertEquals(live, textures);
        // Same height as the play button but to its left, so this touch must not start a game.
        touch(40, 400);
        assertTrue(top() instanceof MenuState);
        touch(240, 400);
        assertTrue(top() instanceof PlayState);
    }

    @Test
    public void aTouchStartsTheRoundPassingATubeScoresAndATubeEndsIt() {
        PlayState play = play();
        // Tube 1 is used to see movement because the helpers move tube 0 by hand; a delta of 0
        // asks for an exact match.
        float waiting = play.tubeXPosition[1];
        frame(false);
        assertEquals(waiting, play.tubeXPosition[1], 0);
        frame(true);
        frame(false);
        assertNotEquals(waiting, play.tubeXPosition[1], 0);
        scoreOneAndCrash(play);
        assertEquals(1, play.score);
    }

    @Test
    public void theGroundEndsTheRound() {
        PlayState play = play();
        frame(true);
        // Capped at 100 frames, so a head that never lands fails the assertion instead of looping
        // forever.
        for (int i = 0; i < 100 && top() == play; i++) {
            frame(false);
        }
        assertTrue(top() instanceof GameoverState);
        assertEquals(0, play.score);
    }

    @Test
    public void aBeatenHighScoreIsStoredAndShownAsBest() throws Exception {
        GameoverState gameover = scoreOneAndCrash(play());
        assertEquals(1, prefs.getInteger("highScore"));
        assertEquals("Best: 1", best(gameover));
    }

    @Test
    public void aLowerScoreLeavesTheHighScore() throws Exception {
        // Stored before play() calls create, which reads the best score only once.
        prefs.putInteger("highScore", 5);
        prefs.flush();
        GameoverState gameover = scoreOneAndCrash(play());
        assertEquals(5, prefs.getInteger("highScore"));
        assertEquals("Best: 5", best(gameover));
    }

    @Test
    public void gameOverStartsANewGameOnlyOnceItsClipHasEnded() {
        PlayState play = play();
        int oneGame = textures;
        GameoverState gameover = scoreOneAndCrash(play);
        // The shared music mock stands for the game-over clip: while it reports playing, a touch
        // leaves the game-over state on top.
        when(music.isPlaying()).thenReturn(true);
        touch(240, 400);
        assertSame(gameover, top());
        when(music.isPlaying()).thenReturn(false);
        touch(240, 400);
        assertTrue(top() instanceof PlayState);
        assertNotSame(play, top());
        // Nothing of the menu, the first round, its point or the game over is left alive.
        assertEquals(oneGame, textures);
    }

    @Test
    public void theBackKeyAsksForTheInterstitialInEveryState() {
        game.create();
        verify(input).setCatchKey(Input.Keys.BACK, true);
        frame(false);
        processor().keyDown(Input.Keys.BACK);
        touch(240, 400);
        frame(false);
        processor().keyDown(Input.Keys.BACK);
        scoreOneAndCrash((PlayState) top());
        processor().keyDown(Input.Keys.BACK);
        // One request each from the menu, the round and the game-over state.
        verify(handler, times(3)).showInterstitialAd(true);
    }

    @Test
    public void flappyNelsonStartsOnATouchEndsOnTheGroundAndRestarts() {
        FlappyNelson flappy = new FlappyNelson();
        flappy.create();
        int live = textures;
        float start = flappy.tubeXPosition[1];
        when(input.justTouched()).thenReturn(false);
        flappy.render();
        assertEquals(start, flappy.tubeXPosition[1], 0);
        when(input.justTouched()).thenReturn(true);
        flappy.render();
        when(input.justTouched()).thenReturn(false);
        // Starting at 239, tube 0 is passed once within the 100 frames, which also give the
        // untouched head time to reach the ground.
        flappy.tubeXPosition[0] = 239;
        for (int i = 0; i < 100; i++) {
            flappy.render();
        }
        assertEquals(1, flappy.score);
        float ended = flappy.tubeXPosition[1];
        assertTrue(ended < start);
        flappy.render();
        // An unchanged position shows that the round has stopped.
        assertEquals(ended, flappy.tubeXPosition[1], 0);
        when(input.justTouched()).thenReturn(true);
        flappy.render();
        assertEquals(start, flappy.tubeXPosition[1], 0);
        // The restart put tube 1 back at its start, and the equal count shows the restart left no
        // extra textures alive.
        assertEquals(live, textures);
    }
}
