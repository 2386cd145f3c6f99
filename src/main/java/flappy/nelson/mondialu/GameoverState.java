/*
 * Shows a game-over screen on a fixed 240×400 camera with the run's score, the best score, a
 * replay button and a credit line, and plays one of several voice clips. All text layouts are
 * built once in the constructor, so the numbers shown are the score passed in and MyGame.highscore
 * at that moment. The state registers itself as input processor: a touch after the clip ends
 * replaces it with a new PlayState, and BACK asks the AdHandler for an interstitial. update and
 * handleInput do nothing; the work happens in the constructor, render and the input callbacks.
 */
package flappy.nelson.mondialu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.Random;

public class GameoverState extends State implements InputProcessor{
    private Texture background;
    private Texture nelsonHead;
    private Sprite nelsonHeadSprite;
    private Size nelsonHeadSize;
    Vector2 nelsonHeadPos;
    private int reachedScore = 0;
    Music gameOverSound;

    private Texture playBtn;
    private Sprite playBtnSprite;
    private Size playBtnSize;
    private Vector2 playBtnPos;
    private BitmapFont title;
    private BitmapFont highScoreType;
    private FreeTypeFontGenerator fontGenerator;
    private BitmapFont scoreType;
    private GlyphLayout titleLayout;
    private GlyphLayout scoreTypeLayout;
    private GlyphLayout highScoreTypeLayout;
    private BitmapFont creditsNameText;
    private BitmapFont creditsWebText;
    private GlyphLayout creditsNameTextLayout;
    private GlyphLayout creditsWebTextLayout;


    boolean wasPlayed = false;
    long startTime = 0;
    AdHandler handler;

    public GameoverState(final GameStateManager gsm, int score, AdHandler adHandler) {
        super(gsm);
        // All positions below are in these camera units, not pixels.
        cam.setToOrtho(false, 240, 400);

        this.handler = adHandler;

        reachedScore = score;

        background = new Texture("background1.jpg");
        nelsonHead = new Texture("gameover.png");
        nelsonHeadSprite = new Sprite(nelsonHead);
        nelsonHeadSize = new Size(50, 60);
        // Centers the 50×60 head at x 95 and lifts it 40 units, to y 210.
        nelsonHeadPos = new Vector2(cam.viewportWidth / 2 - nelsonHeadSize.getWidth() / 2, cam.viewportHeight / 2 - nelsonHeadSize.getHeight() / 2 + 40);


        gameOverSound = Gdx.audio.newMusic(Gdx.files.internal("plans1.mp3"));


        //CREATE BUTTONS
        playBtn = new Texture("replay.png");
        playBtnSprite = new Sprite(playBtn);
        // With the 5% offset the button lands at x 95, y 155, below the head.
        playBtnSize = new Size(50, 50);
        // 5% of the 400-unit camera height is 20.
        playBtnPos = new Vector2(cam.viewportWidth / 2 - playBtnSize.getWidth() / 2, cam.viewportHeight / 2 - playBtnSize.getHeight() / 2 - getPercentegeHeight(5));


        //ADD FONTS
        title = new BitmapFont();
        highScoreType = new BitmapFont();
        fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("FiraSans-Regular.otf"));
        final FreeTypeFontGenerator fancyFontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("fancy.ttf"));

        FreeTypeFontGenerator.FreeTypeFontParameter titleParameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        titleParameter.size = 20;
        titleParameter.color = new Color(255, 223, 0, 1);
        // The default BitmapFonts are disposed before FreeType fonts replace them; the fancy
        // generator is freed at once since only the title uses it.
        title.dispose();
        title = fancyFontGenerator.generateFont(titleParameter);
        fancyFontGenerator.dispose();
        titleParameter.size = 20;
        highScoreType.dispose();
        // scoreType and highScoreType are one font object, so dispose frees it once through
        // highScoreType.
        scoreType = highScoreType = fontGenerator.generateFont(titleParameter);

        titleLayout = new GlyphLayout(title, "GAME OVER");
        scoreTypeLayout = new GlyphLayout(highScoreType, "Scor: " + reachedScore);
        highScoreTypeLayout = new GlyphLayout(highScoreType, "Best: " + MyGame.highscore);


        // Each generateFont call makes a separate font that dispose must free; fontGenerator stays
        // alive until dispose.
        creditsNameText = fontGenerator.generateFont(titleParameter);
        creditsWebText = fontGenerator.generateFont(titleParameter);
        creditsNameTextLayout = new GlyphLayout(creditsNameText, "by Demo Studio");
        creditsWebTextLayout = new GlyphLayout(creditsNameText, "");

        startTime = TimeUtils.nanoTime();

        Gdx.input.setInputProcessor(this);
        if (!wasPlayed) {
            playGameOverSound();
            wasPlayed = true;
        }
    }

    public static int getRandom(int start, int end) {
        // end is exclusive and end - start must be positive, or nextInt throws; getRandom(0, 4)
        // yields 0 to 3.
        return new Random().nextInt(end - start) + start;
    }

    public void playGameOverSound() {
        // Frees the clip loaded in the constructor before the field is reassigned, so one Music is
        // held at a time.
        gameOverSound.dispose();
        int value = getRandom(0, 4);
        if (value == 0) {
            gameOverSound = Gdx.audio.newMusic(Gdx.files.internal("pfai.mp3"));
        } else if (value == 1) {
            gameOverSound = Gdx.audio.newMusic(Gdx.files.internal("baaaa.mp3"));
        } else if (value == 2) {
            gameOverSound = Gdx.audio.newMusic(Gdx.files.internal("asaceva.mp3"));
        } else if (value == 3) {
            gameOverSound = Gdx.audio.newMusic(Gdx.files.internal("plans1.mp3"));
        } else {
            gameOverSound = Gdx.audio.newMusic(Gdx.files.internal("nurade.mp3"));
        }

        // touchDown checks isPlaying on this clip, so replay waits for it to end.
        gameOverSound.play();
    }

    @Override
    protected void handleInput() {

    }

    @Override
    public void update(float dt) {

    }

    public int getPercentegeHeight(int perc){
        // The cast applies to viewportHeight before the multiply; 8% of 400 gives 32, placing the
        // score at y 368.
        return (int) cam.viewportHeight*perc/100;
    }

    @Override
    public void render(SpriteBatch sb) {
        sb.setProjectionMatrix(cam.combined);
        // Called every frame, so the banner stays hidden while this screen is shown, and the input
        // comes back here after the replaced PlayState's dispose clears it.
        handler.showAds(false);
        Gdx.input.setInputProcessor(this);
        sb.begin();
        sb.draw(background, 0, 0, cam.viewportWidth, cam.viewportHeight);
        // Title baseline is 200 + 150 = 350 units; the best score sits 25 below it at 325.
        title.draw(sb, titleLayout, cam.viewportWidth / 2 - (titleLayout.width / 2), cam.viewportHeight / 2 + (cam.viewportHeight / 2 * 3 / 4));
        highScoreType.draw(sb, highScoreTypeLayout, cam.viewportWidth / 2 - (highScoreTypeLayout.width / 2), cam.viewportHeight / 2 + (cam.viewportHeight / 2 * 3 / 4) - 25);
        scoreType.draw(sb, scoreTypeLayout, cam.viewportWidth / 2 - (scoreTypeLayout.width / 2), cam.viewportHeight-getPercentegeHeight(8));
        sb.draw(nelsonHeadSprite, nelsonHeadPos.x, nelsonHeadPos.y, nelsonHeadSize.getWidth(), nelsonHeadSize.getHeight());
        sb.draw(playBtnSprite, playBtnPos.x, playBtnPos.y, playBtnSize.getWidth(), playBtnSize.getHeight());
        creditsNameText.draw(sb, creditsNameTextLayout, cam.viewportWidth / 2 - creditsNameTextLayout.width / 2, 20);
        sb.end();
    }

    @Override
    public void dispose() {
        background.dispose();
        playBtn.dispose();
        title.dispose();
        highScoreType.dispose();
        fontGenerator.dispose();
        nelsonHead.dispose();
        creditsNameText.dispose();
        creditsWebText.dispose();
        gameOverSound.dispose();
        // Unregisters so a disposed state no longer receives input.
        Gdx.input.setInputProcessor(null);
        System.out.println("Gameover State Disposed");
    }

    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Input.Keys.BACK) {
            // With AndroidLauncher as handler, the interstitial shows only if it has already
            // loaded, and closing it finishes the activity; returning false leaves the key
            // unconsumed.
            handler.showInterstitialAd(true);
        }
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        if (!gameOverSound.isPlaying()) {
            // gsm.set swaps this state for a fresh PlayState that gets the same AdHandler.
            gsm.set(new PlayState(gsm, handler));
        }
        // Returns true even when the touch is ignored, so the event stops here.
        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return true;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return true;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
