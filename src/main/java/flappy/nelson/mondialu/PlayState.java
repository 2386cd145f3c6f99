/*
 * Runs one round of a tap-to-fly game on a 240 by 400 camera, advancing all movement once per
 * rendered frame inside render rather than in update. gameState drives the round: 0 waits for the
 * first touch, 1 applies gravity, scrolls four recycled tube pairs and counts score, and 2 saves a
 * beaten high score and replaces this state with a GameoverState. The head stays at x = 120 while
 * the tubes and three background panels slide left. Collisions test a circle around the head
 * against per-tube rectangles rebuilt each frame. Taps are polled through Gdx.input.justTouched,
 * so the InputProcessor touch methods return false.
 */
package flappy.nelson.mondialu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;

import java.util.Random;

public class PlayState extends State implements InputProcessor {
    /**
     * birdY is the sprite's bottom edge; velocity is subtracted from it each frame, so positive
     * values fall and negative values rise.
     */
    private float birdY = 0, velocity = 0;
    /**
     * 0 means waiting for the first touch, 1 playing and 2 round over; render branches on it.
     */
    private int gameState = 0;
    private float gravity = 0.2f;
    private float gap = 160;
    /**
     * scoringTube indexes the next tube that can award a point; it cycles from 0 to nrOfTubes - 1
     * in the order the tubes pass the centre.
     */
    int score = 0, scoringTube = 0;
    /**
     * Units per frame that the tubes move left; drawTubes adds 0.001 on each playing frame, and
     * the backgrounds move at half this speed.
     */
    float tubeVelocity = 1.5f;
    int nrOfTubes = 4;
    /**
     * These arrays are sized from nrOfTubes at field initialisation, so changing nrOfTubes later
     * would not resize them.
     */
    float[] tubeXPosition = new float[nrOfTubes];
    float[] tubeOffset = new float[nrOfTubes];
    boolean wasPlayed = false;
    float[] backgroundXPosition;
    AdHandler handler;

    private Texture background;
    private Texture bird;
    private Sprite nelsonHeadSprite;
    private Size nelsonHeadSize;
    private Texture gameOver;
    private Sound wingSound;
    private Sound passSound;

    Sound nelsonRas;
    private int highscore;

    private Texture topTube;
    Sprite topTubeSprite;
    Size topTubeSize;
    private Texture bottomTube;
    Sprite bottomTubeSprite;
    Size bottomTubeSize;
    float maxTubeOffset, distanceBetweenTubes;
    Random randomGenerator;

    Rectangle[] topTubeRectangles;
    Rectangle[] bottomTubeRectangles;
    Circle birdCirle;

    ShapeRenderer shapeRenderer;

    BitmapFont font;


    protected PlayState(GameStateManager gsm, AdHandler adHandler) {
        super(gsm);
        backgroundXPosition = new float[3];
        cam.setToOrtho(false, 240, 400);
        handler = adHandler;
        background = new Texture("background2.jpg");
        bird = new Texture("nelson1.png");
        nelsonHeadSprite = new Sprite(bird);
        nelsonHeadSize = new Size(50, 60);
        gameOver = new Texture("gameover.png");

        wingSound = Gdx.audio.newSound(Gdx.files.internal("wing.ogg"));
        passSound = Gdx.audio.newSound(Gdx.files.internal("datata.mp3"));
        nelsonRas = Gdx.audio.newSound(Gdx.files.internal("ras1.mp3"));
        Preferences prefs = Gdx.app.getPreferences("gamePreferences");
        // getInteger returns 0 when no highScore key has been saved yet.
        highscore = prefs.getInteger("highScore");

        topTube = new Texture("toptube1.png");
        topTubeSprite = new Sprite(topTube);
        topTubeSize = new Size(50, cam.viewportHeight /2);
        bottomTube = new Texture("bottomtube1.png");
        bottomTubeSprite = new Sprite(bottomTube);
        bottomTubeSize = new Size(50, cam.viewportHeight /2);
        maxTubeOffset = cam.viewportHeight /2 - gap / 2 - 100;
        // One viewport width, 240, separates consecutive tubes, so the four pairs span 960 units
        // before they recycle.
        distanceBetweenTubes = cam.viewportWidth;

        randomGenerator = new Random();

        topTubeRectangles = new Rectangle[nrOfTubes];
        bottomTubeRectangles = new Rectangle[nrOfTubes];

        birdCirle = new Circle();
        shapeRenderer = new ShapeRenderer();
        font = new BitmapFont();
        font.setColor(Color.WHITE);
        font.getData().setScale(1);
        startGame();
    }

    public static int getRandom(int min, int max) {
        return new Random().nextInt(max - min) + min;
    }

    private void startGame(){
        // Starts the head at three quarters height: 400 * 3 / 4 = 300.
        birdY = (cam.viewportHeight * 3) /4;

        for(int i=0; i < nrOfTubes; i++){
            // The offset falls in [-120, 120): nextFloat - 0.5 lies in [-0.5, 0.5), multiplied by
            // 400 - 160 = 240. It moves the gap's centre away from y = 200.
            tubeOffset[i] = (randomGenerator.nextFloat() - 0.5f) * (cam.viewportHeight - gap );
            // Tube i starts at 120 - width / 2 + 240 + i * 240, so the first pair is centred one
            // screen to the right and the others follow 240 apart.
            tubeXPosition[i] = cam.viewportWidth / 2 - topTubeSprite.getWidth() / 2 + cam.viewportWidth + i * distanceBetweenTubes;

            // Empty rectangles let the collision loop in render run before drawTubes first fills
            // them, while gameState is still 0.
            topTubeRectangles[i] = new Rectangle();
            bottomTubeRectangles[i] = new Rectangle();

        }
        // Three panels at 0, 240 and 480 cover the screen plus two widths of scroll.
        for(int i = 0; i < 3; i++){
            backgroundXPosition[i] = i * cam.viewportWidth;
        }
    }

    @Override
    public void render(SpriteBatch spriteBatch) {
        spriteBatch.setProjectionMatrix(cam.combined);
        // Each frame re-registers input and shows ads, so these settings follow whichever state is
        // being rendered.
        Gdx.input.setInputProcessor(this);
        handler.showAds(true);

        spriteBatch.begin();

        drawBackground(spriteBatch);

        if (gameState == 1) {
            updateBirdPosition();
            drawTubes(spriteBatch);
            drawBird(spriteBatch);
            font.draw(spriteBatch, "Scor: " + score, 10, cam.viewportHeight - 10);
        } else if (gameState == 0) {
            drawBird(spriteBatch);
            // The touch that starts the round only changes state; updateBirdPosition first runs on
            // the next frame, when justTouched is false again, so that touch does not flap.
            if(Gdx.input.justTouched()) {
                gameState = 1;
            }
        } else if (gameState == 2) {
            // The record is written only when this round beat the stored high score. flush
            // persists it, and MyGame.highscore lets the menu show it.
            Preferences prefs = Gdx.app.getPreferences("gamePreferences");
            if(score > highscore){
                prefs.putInteger("highScore", score);
                MyGame.highscore = score;
                prefs.flush();
            }
            gsm.set(new GameoverState(gsm, score, handler));
        }
        spriteBatch.end();
        //collisions

        birdCirle.set(cam.viewportWidth / 2, birdY + nelsonHeadSprite.getHeight()/2, nelsonHeadSprite.getWidth() / 2);
        for(int i =0; i< nrOfTubes;i++){
            // Any overlap sets gameState to 2, which render acts on in the next frame.
            if( Intersector.overlaps(birdCirle, topTubeRectangles[i]) || Intersector.overlaps(birdCirle, bottomTubeRectangles[i]) ){
                gameState = 2;
            }
        }
    }

    private void drawBird(SpriteBatch spriteBatch) {
        // x subtracts half of the texture's width, while the sprite is drawn 50 by 60.
        spriteBatch.draw(nelsonHeadSprite, cam.viewportWidth / 2 - bird.getWidth() / 2, birdY , nelsonHeadSize.getWidth() , nelsonHeadSize.getHeight());
    }

    private void drawTubes(SpriteBatch spriteBatch){

        tubeVelocity += 0.001;
        // A point is earned when the scoring tube's left edge passes x = 120. With scoringTube at
        // 3, the next point comes from tube 0, because recycled tubes rejoin the line behind tube
        // 3.
        if( tubeXPosition[scoringTube] < cam.viewportWidth / 2 && gameState !=0){
            score++;
            setTextureBasedOnScore(score);
            // The pass sound plays on even scores only.
            if(score % 2 == 0)
                passSound.play(1);
            if(scoringTube < nrOfTubes - 1 )
                scoringTube++;
            else{
                scoringTube = 0;
            }
        }
        for(int i = 0; i < nrOfTubes; i++){
            // A tube fully past the left edge jumps 4 * 240 = 960 units right, behind the last
            // pair, and gets a new random gap height; it does not move on that frame.
            if(tubeXPosition[i] < -topTubeSprite.getWidth()){
                tubeXPosition[i] += nrOfTubes * distanceBetweenTubes;
                tubeOffset[i] = (randomGenerator.nextFloat() - 0.5f) * (cam.viewportHeight - gap );

            }else{
                tubeXPosition[i] -= tubeVelocity;
            }
            // The top tube's bottom sits at 200 + 80 + offset and the bottom tube's top at 200 -
            // 80 + offset, leaving the 160-unit gap centred on 200 + offset.
            spriteBatch.draw(topTubeSprite, tubeXPosition[i], cam.viewportHeight /2 + gap / 2 + tubeOffset[i]);//top tube
            spriteBatch.draw(bottomTubeSprite, tubeXPosition[i], cam.viewportHeight /2 - gap / 2 - bottomTubeSprite.getHeight() + tubeOffset[i]);//bottom tube

            // Hit boxes start 50 units in from the tube's left edge and are 50 narrower. The top
            // box is raised 70 units and the bottom box lowered 10, so with offset 0 the top box
            // begins at y = 350 and the bottom box ends at y = 110.
            topTubeRectangles[i] = new Rectangle(tubeXPosition[i] + 50, cam.viewportHeight /2 + gap / 2 + tubeOffset[i] + 70, topTubeSprite.getWidth() - 50, topTubeSprite.getHeight());
            bottomTubeRectangles[i] = new Rectangle(tubeXPosition[i] + 50, cam.viewportHeight /2 - gap / 2 - bottomTubeSprite.getHeight() + tubeOffset[i]-10, bottomTubeSprite.getWidth() - 50, bottomTubeSprite.getHeight());
        }
    }
    private void setTextureBasedOnScore(int score) {
        // Runs on every point, so the texture is disposed and reloaded even when the score stays
        // within the same band of ten.
        bird.dispose();
        // Bands of ten pick the image: 0-9, 10-19, 20-29, 30-39, and 40 or more.
        if (score >= 0 && score < 10)
            bird = new Texture("nelson1.png");
        else if (score >= 10 && score < 20)
            bird = new Texture("nelson3.png");
        else if (score >= 20 && score < 30)
            bird = new Texture("nelson5.png");
        else if (score >= 30 && score < 40)
            bird = new Texture("nelson7.png");
        else if(score >= 40)
            bird = new Texture("nelson9.png");

        // The extra sound plays at 10, 20, 30 and each further multiple of ten; 0 never arrives
        // here because the call follows score++.
        if(score % 10 == 0)
            nelsonRas.play(1);

        // The sprite must be recreated because the previous one refers to the disposed texture.
        nelsonHeadSprite = new Sprite(bird);
        nelsonHeadSize = new Size(50, 60);
    }

    private void drawBackground(SpriteBatch spriteBatch) {
        for(int i = 0; i < 3; i++){
            // A panel past -240 jumps 3 * 240 - 10 = 710 units right. At -240.5 it lands at 469.5,
            // overlapping the panel ahead of it, which ends at 479.5, by 10 units.
            if(backgroundXPosition[i] < -cam.viewportWidth){
                backgroundXPosition[i] += cam.viewportWidth * 3 - 10;
            }else{
                backgroundXPosition[i] -= tubeVelocity / 2;
            }
            spriteBatch.draw(background,backgroundXPosition[i],0,cam.viewportWidth,cam.viewportHeight);
        }
    }

    private void updateBirdPosition() {
        // A touch sets velocity to -4.5. After gravity, the first frame rises 4.3 units, and the
        // head keeps rising for 22 frames until velocity turns positive.
        if(Gdx.input.justTouched()){
            velocity = -4.5f;
            wingSound.play(1);
        }
        // Physics run only while birdY is above 0; reaching the bottom ends the round.
        if(birdY > 0){
            velocity += gravity;
            birdY -= velocity;
        }
        else
            gameState = 2;
    }

    @Override
    protected void handleInput() {

    }

    @Override
    public void update(float dt) {
    }

    @Override
    public void dispose() {
        // Frees each texture, sound, font and renderer this state created; the sprites hold no
        // resource of their own.
        background.dispose();
        gameOver.dispose();
        bird.dispose();
        shapeRenderer.dispose();
        font.dispose();
        wingSound.dispose();
        passSound.dispose();
        nelsonRas.dispose();
        topTube.dispose();
        bottomTube.dispose();
        Gdx.input.setInputProcessor(null);
        System.out.println("Play State Disposed");
    }

    @Override
    public boolean keyDown(int keycode) {
        // BACK requests an interstitial without consuming the key.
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
        // Touch events are left unhandled; render polls Gdx.input.justTouched instead.
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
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
