/*
 * Starts AndroidLauncher under Robolectric and checks the views it builds and how it answers the
 * game's requests for ads. Every test runs the activity lifecycle through setup and then drains
 * the main looper. The ad views post their loaded callbacks there, so the ads are ready before the
 * test acts. The tests read the activity's adView field directly.
 */
package flappy.nelson.mondialu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.surfaceview.GLSurfaceView20;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    private AndroidLauncher start() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        // Runs the Runnables posted by loadAd, so every onAdLoaded callback has fired before the
        // caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }

    @Test
    public void startShowsTheGameWithTheBannerOverItHiddenOnceLoaded() {
        AndroidLauncher launcher = start();
        ViewGroup content = launcher.findViewById(android.R.id.content);
        RelativeLayout layout = (RelativeLayout) content.getChildAt(0);
        // Index 1 is drawn after index 0, which places the banner over the game's surface.
        assertEquals(2, layout.getChildCount());
        assertTrue(layout.getChildAt(0) instanceof GLSurfaceView20);
        assertSame(launcher.adView, layout.getChildAt(1));
        assertEquals(View.GONE, launcher.adView.getVisibility());
    }

    @Test
    public void bannerIsShownAndHiddenWhenTheGameAsks() {
        AndroidLauncher launcher = start();
        launcher.showAds(true);
        // The looper is drained after each request, so any work posted to the main thread has run
        // before visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, launcher.adView.getVisibility());
        launcher.showAds(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, launcher.adView.getVisibility());
    }

    @Test
    public void interstitialClosesAndFinishesTheActivity() {
        AndroidLauncher launcher = start();
        assertFalse(launcher.isFinishing());
        launcher.showInterstitialAd(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.isFinishing());
    }
}
