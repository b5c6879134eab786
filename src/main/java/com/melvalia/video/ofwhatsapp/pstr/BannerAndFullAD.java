/*
 * Creates and loads the app's AdMob ads: a smart banner added to a FrameLayout the caller
 * supplies, and an interstitial that is shown as soon as it finishes loading. The ad objects and
 * the banner's Handler are kept in static fields. Each call therefore replaces the previous
 * instance, and VideoDisplayActivity reads these fields in onDestroy to tear the banner down.
 * isNetworkAvailable lets callers skip loading while the device is offline.
 */
package com.melvalia.video.ofwhatsapp.pstr;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;

public class BannerAndFullAD {
	
	static com.google.android.gms.ads.AdView adView;
	static InterstitialAd interstitialAd;
	static Handler bannerHandler;

	public static void LoadBannerAd(final FrameLayout frame,
			final Context c) {

		// The frame becomes visible only when a message with what 121 reaches this handler, which
		// is passed to BannerAdListner below. Returning false lets the Handler's own handleMessage
		// run as well.
		bannerHandler = new Handler(new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				if (msg.what == 121)
					frame.setVisibility(View.VISIBLE);
				return false;
			}
		});

		adView = new com.google.android.gms.ads.AdView(c);
		adView.setAdUnitId(c.getResources().getString(R.string.admob_banner));
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdListener(new BannerAdListner(c,bannerHandler));
		FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
		frame.addView(adView, adParams);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		System.out.println("admob called");
	}

	public static boolean isNetworkAvailable(Context c) {
		ConnectivityManager connectivityManager = (ConnectivityManager) c
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no active network, so that case counts
		// as offline.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	public static void loadFullScreenAd(final Context c) {
		interstitialAd = new InterstitialAd(c);
		interstitialAd
				.setAdUnitId(c.getResources().getString(R.string.admob_intersitials));
		interstitialAd.loadAd(new AdRequest.Builder().build());
		
		
		
		interstitialAd.setAdListener(new FullAdListener(c)
		{
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				
			}
			
		});
		
		
	}
	
}
