/*
 * Android entry point that hosts the libGDX game in a RelativeLayout with a bottom banner, and
 * implements AdHandler so game code can toggle the banner and trigger the interstitial. The game
 * calls these methods from its render thread, so each one only posts a message to a Handler built
 * in the constructor, and the view work runs when that message is handled.
 */
package flappy.nelson.mondialu;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AndroidLauncher extends AndroidApplication implements  AdHandler {
	private static final String TAG = "AndroidLauncher";
	private InterstitialAd mInterstitialAd;

	private final int SHOW_ADS = 1;
	private final int HIDE_ADS = 0;
	protected AdView adView;


	Handler handler;

	public AndroidLauncher() {

		// The no-argument Handler binds to the constructing thread's looper, the main thread for
		// an Activity, so visibility changes run on the UI thread.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case SHOW_ADS: {
						adView.setVisibility(View.VISIBLE);

						break;
					}

					case HIDE_ADS: {
						adView.setVisibility(View.GONE);
						break;
					}
				}
			}
		};


		interstitalHandler = new Handler() {
			public void handleMessage(Message msg) {
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}
			}
		};
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mInterstitialAd = new AdsManager(this).loadInterstitialAd(getString(R.string.nelsonInterstitial));
		// Closing the interstitial ends the activity, so showing it acts as the way out of the
		// game.
		mInterstitialAd.setAdListener(new AdListener(){
			@Override
			public void onAdClosed() {
				finish();
			}
		});

		adView = new AdView(this);

		// Create a gameView and a Layout
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		RelativeLayout layout = new RelativeLayout(this);
		View gameView = initializeForView(new MyGame(this), cfg);
		// The game view is added first so the banner that GetAd adds draws over its bottom edge;
		// the returned layout becomes the whole screen.
		layout.addView(gameView);
		setContentView(new AdsManager(this).GetAd(adView, layout, getString(R.string.nelsonBottom), AdSize.SMART_BANNER));
	}

	@Override
	public void showAds(boolean show) {
		handler.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);
	}

	Handler interstitalHandler;

	@Override
	public void showInterstitialAd(boolean show) {
		// Every call posts the same message; if the interstitial has not finished loading,
		// handling it does nothing and nothing retries.
		interstitalHandler.sendEmptyMessage(1);
	}
}
