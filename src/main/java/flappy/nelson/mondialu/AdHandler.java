/*
 * Callbacks the game uses to show or hide banner and interstitial ads.
 */
package flappy.nelson.mondialu;

public interface AdHandler {
    public void showAds(boolean show);

    public void showInterstitialAd(boolean show);
}
