/*
 * Shows the start screen on a 240 by 400 camera: a title, the stored high score, a head image that
 * swaps between two textures once per second, a play button and a credits line, over looping
 * background music. The constructor loads the assets and fonts, and render draws them. Render also
 * registers this object as the input processor, so touchDown can only fire once frames are being
 * drawn. Touching the play button stops the music and hands control to a new PlayState through the
 * state manager. dispose frees what the constructor and updateNelsonHead loaded.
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
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.Random;

public class MenuState extends State implements InputProcessor {

    private Music music;
    /**
     * Nanosecond timestamp of the last head swap; render compares against it to swap the image
     * once per second.
     */
    long startTime=0;
    /**
     * Reused buffer for touch coordinates, so touchDown does not allocate a vector on each tap.
     */
    Vector3 tp = new Vector3();
    AdHandler handler;

    private Texture background;

    private Texture nelsonHead;
    private Sprite nelsonHeadSprite;
    private Size nelsonHeadSize;
    private Vector2 nelsonHeadPos;

    private Texture playBtn;
    private Sprite playBtnSprite;
    private Size playBtnSize;
    private Vector2 playBtnPos;

    private BitmapFont title;
    private BitmapFont highScoreType;
    private FreeTypeFontGenerator fontGenerator;
    private GlyphLayout titleLayout;
    private GlyphLayout highScoreTypeLayout;
    private BitmapFont creditsNameText;
    private GlyphLayout creditsNameTextLayout;



    public MenuState(GameStateManager gsm, AdHandler adHandler) {
        super(gsm);
        cam.setToOrtho(false, 240, 400);
        handler = adHandler;
        playBackgroundMusic();
        background = new Texture("background1.jpg");
        nelsonHead = new Texture("nelson1.png");
        nelsonHeadSprite = new Sprite(nelsonHead);
        nelsonHeadSize = new Size(50, 60);
        // Centres the 50 by 60 head horizontally and lifts it 40 units: x = 120 - 25 = 95, y = 200
        // - 30 + 40 = 210.
        nelsonHeadPos = new Vector2(cam.viewportWidth / 2 - (nelsonHeadSize.getWidth()/ 2), cam.viewportHeight /2 - (nelsonHeadSize.getHeight() / 2) + 40);
        playBtn = new Texture("play.png");
        playBtnSprite = new Sprite(playBtn);
        playBtnSize = new Size(50, 50);
        // Centres the 50 by 50 button: x = 95, y = 200 - 25 = 175; touchDown hit-tests the same
        // rectangle.
        playBtnPos = new Vector2(cam.viewportWidth / 2 - (playBtnSize.getWidth() / 2), cam.viewportHeight /2 - (playBtnSize.getHeight() /2));

        //Initialize title text
        title = new BitmapFont();
        highScoreType = new BitmapFont();

        // Kept as a field because it generates two fonts here and is disposed only in dispose();
        // the second generator below is local and is freed as soon as the title font exists.
        fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("FiraSans-Regular.otf"));
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fancy.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = 20;
        parameter.color = new Color(255, 223, 0, 1);
        // The default fonts created above are disposed before being replaced, so their resources
        // are not left allocated.
        title.dispose();
        title = generator.generateFont(parameter);
        generator.dispose();

        // The same parameter object, colour included, is reused for the high score and credits
        // fonts.
        parameter.size = 20;
        highScoreType.dispose();
        highScoreType = fontGenerator.generateFont(parameter);

        // text render for title
        titleLayout = new GlyphLayout(title, "Nelson Mondialu");
        // Built once from MyGame.highscore, so a new record only appears when a fresh MenuState is
        // constructed.
        highScoreTypeLayout = new GlyphLayout(highScoreType, "Highscore: " + MyGame.highscore);

        // credits line
        creditsNameText = fontGenerator.generateFont(parameter);
        creditsNameTextLayout = new GlyphLayout(creditsNameText, "by Example Studio");

        startTime = TimeUtils.nanoTime();
        // Input stays off and ads stay visible only until the first render call, which registers
        // this state and hides the ads.
        Gdx.input.setInputProcessor(null);
        handler.showAds(true);
    }

    /**
     * Returns a value from min up to max - 1, because nextInt excludes its bound; getRandom(0, 2)
     * gives 0 or 1. max must exceed min or nextInt throws IllegalArgumentException.
     */
    public static int getRandom(int min, int max) {
        int randomNumber = new Random().nextInt(max - min) + min;
        Gdx.app.log("number", String.valueOf(randomNumber));
        return randomNumber;
    }

    public void playBackgroundMusic(){
        // Picks a track by the random value; the chosen Music is held in the field and released in
        // dispose().
        int randomNumber = getRandom(0 ,2);
        if (randomNumber == 0)
            music = Gdx.audio.newMusic(Gdx.files.internal("background_music.mp3"));
        else if (randomNumber == 1)
            music = Gdx.audio.newMusic(Gdx.files.internal("auzitinuma.mp3"));
        else music = Gdx.audio.newMusic(Gdx.files.internal("trompeta.mp3"));
        // Looping keeps the track going for as long as the menu stays up; touchDown stops it
        // before switching state.
        music.setLooping(true);
        music.setVolume(0.5f);
        music.play();
        music.play();
    }

    @Override
    protected void handleInput() {

    }

    @Override
    public void update(float dt) {

    }

    @Override
    public void render(SpriteBatch spriteBatch) {
        spriteBatch.setProjectionMatrix(cam.combined);
        // Runs every frame: hides the ads and re-registers this object as the input processor,
        // replacing the constructor's null.
        handler.showAds(false);
        Gdx.input.setInputProcessor(this);
        spriteBatch.begin();
        // More than 1,000,000,000 ns means at least a second has passed; resetting startTime after
        // the swap starts the next one-second interval.
        if(TimeUtils.timeSinceNanos(startTime) > 1000000000 )// every second, flip the head image
        {
            updateNelsonHead();
            startTime = TimeUtils.nanoTime();
        }
        spriteBatch.draw(background,0,0,cam.viewportWidth,cam.viewportHeight);
        // The title's x centres its measured width; y = 200 + 200 * 3 / 4 = 350, and the high
        // score line sits 25 units lower at 325.
        title.draw(spriteBatch, titleLayout, cam.viewportWidth / 2 - titleLayout.width / 2, cam.viewportHeight /2 + (cam.viewportHeight/2) * 3 /4);
        highScoreType.draw(spriteBatch, highScoreTypeLayout, cam.viewportWidth / 2 - highScoreTypeLayout.width / 2, (cam.viewportHeight/2) + (cam.viewportHeight/2) * 3 / 4 - 25);
        spriteBatch.draw(nelsonHeadSprite, nelsonHeadPos.x, nelsonHeadPos.y, nelsonHeadSize.getWidth(), nelsonHeadSize.getHeight());
        spriteBatch.draw(playBtnSprite, playBtnPos.x, playBtnPos.y, playBtnSize.getWidth(), playBtnSize.getHeight());
        // The credits line is centred horizontally near the bottom edge, at y = 20.
        creditsNameText.draw(spriteBatch, creditsNameTextLayout, cam.viewportWidth / 2 - (creditsNameTextLayout.width / 2), 20);
        spriteBatch.end();
    }

    public void updateNelsonHead(){
        // The old texture is disposed first, but its TextureData is still read below for the file
        // path. A path containing mirror switches back to nelson1.png; any other path switches to
        // nelson1_mirror.png.
        nelsonHead.dispose();
        if (((FileTextureData)nelsonHead.getTextureData()).getFileHandle().path().contains("mirror"))
            nelsonHead = new Texture("nelson1.png");
        else
            nelsonHead = new Texture("nelson1_mirror.png");
        // A new Sprite is needed because the old one refers to the disposed texture; size and
        // position are rebuilt with the constructor's values.
        nelsonHeadSprite = new Sprite(nelsonHead);
        nelsonHeadSize = new Size(50, 60);
        nelsonHeadPos = new Vector2(cam.viewportWidth / 2 - (nelsonHeadSize.getWidth()/ 2), cam.viewportHeight /2 - (nelsonHeadSize.getHeight() / 2) + 40);
    }

    @Override
    public void dispose() {
        music.dispose();
        background.dispose();
        playBtn.dispose();
        title.dispose();
        highScoreType.dispose();
        fontGenerator.dispose();
        nelsonHead.dispose();
        creditsNameText.dispose();
        // Unregisters input so events no longer reach this state once its resources are released.
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public boolean keyDown(int keycode) {
        // BACK only requests an interstitial; returning false leaves the key unhandled for any
        // other processor.
        if(keycode == Input.Keys.BACK){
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
        // Reads the pointer from Gdx.input rather than the parameters. It is unprojected from
        // screen pixels, y downward, into the 240 by 400 world so it can be compared with
        // playBtnPos.
        cam.unproject(tp.set(Gdx.input.getX(), Gdx.input.getY(),0));
        Rectangle playRect = new Rectangle(playBtnPos.x, playBtnPos.y, playBtnSize.getWidth(), playBtnSize.getHeight());
        if(playRect.contains(tp.x, tp.y)){
            // The menu music is stopped before switching so it does not keep playing under the
            // next state.
            music.stop();
            gsm.set(new PlayState(gsm, handler));
        }
        // Every touch is reported as handled, whether or not it hit the button.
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
