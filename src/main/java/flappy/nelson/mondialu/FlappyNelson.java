/*
 * Runs a Flappy-style game loop in which each render call draws the frame, advances the bird and
 * tubes, and then tests collisions. gameState drives it: 0 waits for a first touch, 1 plays, and 2
 * shows the game-over image until a touch arrives once the game-over music has stopped. Four tubes
 * scroll left and are moved to the back of the line with a new random height, while scoringTube
 * tracks which one must cross the screen center next. The bird's two textures are reloaded on each
 * point, so its look follows the score in steps of ten.
 */
package flappy.nelson.mondialu;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;

import java.util.Random;

public class FlappyNelson extends ApplicationAdapter {
    private SpriteBatch batch;
    private Texture background;
    private Texture[] birds;
    private Texture gameOver;
    private int flapState = 0;
    private float birdY = 0;
    private float velocity = 0;
    private int gameState = 0;
    private float gravity = 1.2f;
    private float gap = 400;
    private Sound wingSound;
    private Sound passSound;
    Music gameOverSound;
    Sound nelsonRas;

    int score = 0;
    int scoringTube = 0;

    BitmapFont font;

    private Texture topTube, bottomTube;

    float tubeVelocity = 6;
    int nrOfTubes = 4;

    float[] tubeXPosition = new float[nrOfTubes];
    float[] tubeOffset = new float[nrOfTubes];
    float distanceBetweenTubes;

    Rectangle[] topTubeRectangles;
    Rectangle[] bottomTubeRectangles;
    Circle birdCirle;

    @Override
    public void create() {
        batch = new SpriteBatch();
        background = new Texture("background1.jpg");


        birds = new Texture[2];
        birds[0] = new Texture("nelson1.png");
        birds[1] = new Texture("nelson2.png");
        gameOver = new Texture("gameover.png");

        ///SOUNDS
        wingSound = Gdx.audio.newSound(Gdx.files.internal("wing.ogg"));
        passSound = Gdx.audio.newSound(Gdx.files.internal("datata.mp3"));
        gameOverSound = Gdx.audio.newMusic(Gdx.files.internal("plans1.mp3"));
        nelsonRas = Gdx.audio.newSound(Gdx.files.internal("ras1.mp3"));





        topTube = new Texture("toptube1.png");
        bottomTube = new Texture("bottomtube1.png");
        maxTubeOffset = Gdx.graphics.getHeight()/2-gap/2 - 100;
        // Integer math first: a 1080-pixel-wide screen gives 810 pixels between tubes.
        distanceBetweenTubes = Gdx.graphics.getWidth() * 3 / 4;
        randomGenerator = new Random();
        topTubeRectangles = new Rectangle[nrOfTubes];
        bottomTubeRectangles = new Rectangle[nrOfTubes];
        birdCirle = new Circle();
        font = new BitmapFont();
        font.setColor(Color.WHITE);
        font.getData().setScale(5);
        startGame();
    }

    Random randomGenerator;
    float maxTubeOffset;

    public void startGame() {
        birdY = Gdx.graphics.getHeight() / 2 - birds[0].getHeight() / 2;

        for (int i = 0; i < nrOfTubes; i++) {
            // nextFloat() is in [0,1), so offsets fall within ±(height - gap - 200)/2; a
            // 1920-pixel screen gives ±660, the same as maxTubeOffset.
            tubeOffset[i] = (randomGenerator.nextFloat() - 0.5f) * (Gdx.graphics.getHeight() - gap - 200);
            // Tube i starts one screen width right of the centered spot plus i spacings, so every
            // tube begins off screen and in left-to-right order, which scoringTube depends on.
            tubeXPosition[i] = Gdx.graphics.getWidth() / 2 - topTube.getWidth() / 2 + Gdx.graphics.getWidth() + i * distanceBetweenTubes;
            // Empty rectangles at the origin do not reach the bird circle at mid-screen, so no
            // collision fires before drawTubes places real ones.
            topTubeRectangles[i] = new Rectangle();
            bottomTubeRectangles[i] = new Rectangle();
        }
    }


    @Override
    public void render() {
        batch.begin();
        drawBackground();

        if (gameState == 1) {
            updateBirdPosition();
            drawTubes();
            drawBird();
            font.draw(batch, String.valueOf(score), 100, 200);
        } else if (gameState == 0) {
            drawBird();
            if (Gdx.input.justTouched()) {
                gameState = 1;
            }
        } else if (gameState == 2) {
            batch.draw(gameOver, Gdx.graphics.getWidth() / 2 - gameOver.getWidth() / 2, Gdx.graphics.getHeight() / 2 - gameOver.getHeight() / 2);
            if (Gdx.input.justTouched()) {
                // A touch while the game-over music plays is ignored; restart waits for it to
                // finish.
                if (!gameOverSound.isPlaying()){
                    restartGame();
                }

            }
        }

        // flapState flips every frame, so the two bird textures alternate at the frame rate, and
        // the circle below uses the same one.
        if (flapState == 0) {
            flapState = 1;
        } else {
            flapState = 0;
        }

        batch.end();



        birdCirle.set(Gdx.graphics.getWidth() / 2, birdY + birds[flapState].getHeight() / 2, birds[flapState].getWidth() / 2);

        for (int i = 0; i < nrOfTubes; i++) {

            // In state 2 the rectangles keep their last positions, so this can keep firing each
            // frame; wasPlayed stops the music from restarting.
            if(Intersector.overlaps(birdCirle, topTubeRectangles[i]) || Intersector.overlaps(birdCirle, bottomTubeRectangles[i])){
                gameState = 2;
                if (!wasPlayed){
                    gameOverSound.play();
                    wasPlayed = true;
                }
            }

        }
    }
    boolean wasPlayed = false;

    public void restartGame(){
        wasPlayed = false;
        // Goes straight back to playing, skipping the touch-to-start state.
        gameState = 1;
        score = 0;
        scoringTube = 0;
        velocity = 0;
        // Reloading the first pair resets the bird to its score-0 look.
        birds[0].dispose();
        birds[1].dispose();
        birds[0] = new Texture("nelson1.png");
        birds[1] = new Texture("nelson2.png");
        startGame();
    }

    public void drawBird() {
        batch.draw(birds[flapState], Gdx.graphics.getWidth() / 2 - birds[flapState].getWidth() / 2, birdY);
    }

    public void drawTubes(){
        // Only one tube is tested per frame: score rises when the tube at scoringTube moves its
        // left edge past the screen center, then the index wraps from 3 to 0, matching the order
        // tubes pass.
        if (tubeXPosition[scoringTube] < Gdx.graphics.getWidth() / 2 && gameState != 0) {
            score++;
            setTextureBasedOnScore(score);
            passSound.play(1);
            if (scoringTube < nrOfTubes - 1) {
                scoringTube++;
            } else {
                scoringTube = 0;
            }
        }

        for (int i = 0; i < nrOfTubes; i++) {
            if (tubeXPosition[i] < -topTube.getWidth()) {
                // Four spacings of 810 is 3240 pixels, which puts the recycled tube right behind
                // the last one; it does not move on this frame.
                tubeXPosition[i] += nrOfTubes * distanceBetweenTubes;
                tubeOffset[i] = (randomGenerator.nextFloat() - 0.5f) * (Gdx.graphics.getHeight() - gap - 200);
            } else {
                tubeXPosition[i] -= tubeVelocity;
            }

            batch.draw(topTube, tubeXPosition[i], Gdx.graphics.getHeight() / 2 + gap / 2 + tubeOffset[i]);
            batch.draw(bottomTube, tubeXPosition[i], Gdx.graphics.getHeight() / 2 - gap / 2 - bottomTube.getHeight() + tubeOffset[i]);

            // Hit boxes are trimmed by 30 pixels on the gap side of each tube, so grazing the
            // opening does not end the run; new rectangles are allocated every frame.
            topTubeRectangles[i] = new Rectangle(tubeXPosition[i], Gdx.graphics.getHeight() / 2 + gap / 2 + tubeOffset[i] + 30, topTube.getWidth(), topTube.getHeight());
            bottomTubeRectangles[i] = new Rectangle(tubeXPosition[i], Gdx.graphics.getHeight() / 2 - gap / 2 - bottomTube.getHeight() + tubeOffset[i], bottomTube.getWidth(), bottomTube.getHeight() - 30);
        }
    }

    public void setTextureBasedOnScore(int score) {
        // The old pair is disposed before the new one loads, so every point reloads two textures
        // from disk.
        birds[0].dispose();
        birds[1].dispose();
        if ((score >= 0) && (score < 10)) {
            birds[0] = new Texture("nelson1.png");
            birds[1] = new Texture("nelson2.png");
        } else if ((score >= 10) && (score < 20)) {
            birds[0] = new Texture("nelson3.png");
            birds[1] = new Texture("nelson4.png");
        } else if ((score >= 20) && (score < 30)) {
            birds[0] = new Texture("nelson5.png");
            birds[1] = new Texture("nelson6.png");
        } else if ((score >= 30) && (score < 40)) {
            birds[0] = new Texture("nelson7.png");
            birds[1] = new Texture("nelson8.png");
        } else if (score >= 40) {
            birds[0] = new Texture("nelson9.png");
            birds[1] = new Texture("nelson10.png");
        }

        // Called only after score++, so the sound plays at 10, 20, 30 and every later multiple of
        // 10, which includes each score where the texture pair changes.
        if (score%10==0){
            nelsonRas.play(1);
        }
    }

    public void drawBackground() {
        batch.draw(background, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    public void updateBirdPosition() {

        if (Gdx.input.justTouched()) {
            // birdY -= velocity, so negative velocity moves up: a tap lifts 20 pixels per frame at
            // first, and gravity of 1.2 per frame turns the bird downward after 17 frames (20 /
            // 1.2 ≈ 16.7).
            velocity = -20;
            wingSound.play(1);
        }
        // The ground test runs before moving, so birdY can end one step below zero; this path sets
        // game over without starting gameOverSound.
        if (birdY > 0) {
            velocity += gravity;
            birdY -= velocity;
        } else {
            gameState = 2;
        }
    }

    @Override
    public void dispose() {
        batch.dispose();
        background.dispose();
        birds[0].dispose();
        birds[1].dispose();
        gameOver.dispose();
        topTube.dispose();
        bottomTube.dispose();
        wingSound.dispose();
        passSound.dispose();
        gameOverSound.dispose();
        nelsonRas.dispose();
        font.dispose();
    }
}
