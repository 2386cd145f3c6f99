/*
 * Builds AdMob banner views inside a given layout and loads interstitial ads, starting each
 * request as soon as the view or ad is created. The Activity constructor initializes the Mobile
 * Ads SDK with the app id resource; the fragment constructor only stores a view and context. The
 * banner methods take their Context from the Activity when one was given, otherwise from the
 * stored context. ShowMobileAd builds on GetAd by listening for a no-fill failure and swapping in
 * a smaller banner.
 */
package flappy.nelson.mondialu;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class AdsManager {

    private Activity activity;
    private Context context;
    View view;
    private boolean isLoadedFromFragment = false;


    // Constructor when you using it from [ Fragment ]

    AdsManager(View view, Context context, boolean isLoadedFromFragment) {
        // activity stays null on this path, so the banner methods fall back to the stored context,
        // and anything that reads activity needs the other constructor.
        this.view = view;
        this.context = context;
        this.isLoadedFromFragment = isLoadedFromFragment;
    }


    // Constructor when you using it from [ Activity ]

    AdsManager(Activity activity) {
        this.activity = activity;
        MobileAds.initialize(activity, activity.getString(R.string.appId));
    }


    // Banner ads

    public AdView GetAd(LinearLayout layout, String adUnitId, AdSize adSize) {
        // When built from an Activity, its application context overwrites the stored one;
        // otherwise the context given to the fragment constructor is used.
        if (activity != null) {
            context = activity.getApplicationContext();
        }
        AdView adView = new AdView(context.getApplicationContext());
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(adSize);
        // The view is attached before the request is built and loading starts at once; the caller
        // gets the view back to add a listener or destroy it.
        layout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        return adView;
    }

    public AdView GetAd(RelativeLayout layout, String adUnitId, AdSize adSize) {
        if (activity != null) {
            context = activity.getApplicationContext();
        }
        AdView adView = new AdView(context.getApplicationContext());
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(adSize);
        layout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        return adView;
    }

    public RelativeLayout GetAd(final AdView finalAdView, final RelativeLayout layout, String adUnitId, AdSize adSize) {
        // Once a load succeeds the banner hides itself, so it stays hidden until something sets it
        // visible, as AndroidLauncher does on showAds(true).
        finalAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                finalAdView.setVisibility(View.GONE);
            }
        });
        finalAdView.setAdSize(AdSize.SMART_BANNER);
        // Size and unit id come from SMART_BANNER and the nelsonBottom string resource, read
        // through activity, so this overload needs the Activity constructor.
        finalAdView.setAdUnitId(activity.getString(R.string.nelsonBottom));
        AdRequest.Builder builder = new AdRequest.Builder();
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pins the banner to the bottom edge, drawn over any view added to the layout earlier.
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adParams.setMargins(0,0,0,0);
        layout.addView(finalAdView, adParams);
        finalAdView.loadAd(builder.build());
        return layout;
    }

    public void ShowMobileAd(final LinearLayout layout, final String adsId) {
        try {
            final AdView adView = GetAd(layout, adsId, new AdSize(AdSize.FULL_WIDTH, AdSize.AUTO_HEIGHT));
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    switch (errorCode) {
                        // With no fill, the full-width view is swapped for a standard BANNER. The
                        // replacement has no listener, so a second failure is not retried.
                        case AdRequest.ERROR_CODE_NO_FILL:
                            layout.removeView(adView);
                            adView.destroy();
                            GetAd(layout,adsId,AdSize.BANNER);

                            break;
                    }
                }
            });

        } catch (Exception err) {

        }
    }


    // Interstitial ads

    public InterstitialAd loadInterstitialAd(String adId) {
        // Loading finishes asynchronously, so callers must check isLoaded() before show(); this
        // also reads activity and needs the Activity constructor.
        final InterstitialAd mInterstitialAd = new InterstitialAd(activity);
        mInterstitialAd.setAdUnitId(adId);
        AdRequest.Builder builder = new AdRequest.Builder();
        mInterstitialAd.loadAd(builder.build());
        return mInterstitialAd;
    }


}
