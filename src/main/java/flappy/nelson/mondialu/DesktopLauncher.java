/*
 * Opens a 480x800 window capped at 60 frames a second, picks the game from the first argument, and
 * hands it to the LWJGL3 backend. MyGame gets an AdHandler that only writes to the log.
 */
package flappy.nelson.mondialu;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Starts the game in a desktop window. The argument FlappyNelson starts the one-class game instead.
 */
public class DesktopLauncher {
	private static final String TAG = "DesktopLauncher";

	public static void main(String[] arg) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Nelson Mondialu");
		config.setWindowedMode(480, 800);
		// The states move everything by a fixed step a frame, as on a 60 Hz phone.
		config.setForegroundFPS(60);
		ApplicationListener game;
		if (arg.length > 0 && arg[0].equals("FlappyNelson")) {
			game = new FlappyNelson();
		} else {
			game = new MyGame(new AdHandler() {
				// The states ask every frame, so only a change is logged.
				private Boolean shown;

				@Override
				public void showAds(boolean show) {
					// shown starts as null, so the first call always logs. After that only a
					// change logs: the calls true, true, false give two lines, for the first true
					// and for the false.
					if (shown == null || shown != show) {
						Gdx.app.log(TAG, "no ad service on the desktop: banner " + (show ? "shown" : "hidden"));
					}
					shown = show;
				}

				@Override
				public void showInterstitialAd(boolean show) {
					// The show argument is ignored, and every call logs, with no check for
					// repeats.
					Gdx.app.log(TAG, "no ad service on the desktop: interstitial asked for");
				}
			});
		}
		// The Lwjgl3Application constructor runs the game loop itself and returns only once the
		// window has closed.
		new Lwjgl3Application(game, config);
	}
}
