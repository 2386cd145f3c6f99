// Stand-in for Google Mobile Ads, which no registry here serves: an ad service is not rebuilt.
package com.google.android.gms.ads;

/**
 * The size of a banner, in dp. FULL_WIDTH and AUTO_HEIGHT follow the screen. The stand-in draws
 * nothing, so it keeps no size.
 */
public class AdSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, AUTO_HEIGHT);

    /**
     * Both sizes are dropped in this stub, while the real AdSize keeps them.
     */
    public AdSize(int width, int height) {
    }
}
